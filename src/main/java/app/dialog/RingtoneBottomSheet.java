/*
 * Bottom sheet offering three ringtone actions: set, delete and share. onViewCreated wires its
 * three buttons to RingtoneClickListener with action codes 0, 1 and 2. Each code calls the
 * matching RingtoneListener method and then dismisses the sheet. Views come from an id-keyed cache
 * that onDestroyView empties.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ui.ViewIds;

import java.util.HashMap;

public final class RingtoneBottomSheet extends BottomSheetDialogFragment {
    public HashMap viewCache;
    /**
     * Receives the chosen action; RingtoneClickListener reads this field directly.
     */
    public final RingtoneListener listener;

    // Looks each view up once and keeps it by id until the view is destroyed.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            // With no view yet, or after it is destroyed, null is returned and the lookup is not
            // cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views of a destroyed hierarchy from being returned after the
        // view is recreated.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public RingtoneBottomSheet(RingtoneListener ringtoneListener) {
        this.listener = ringtoneListener;
    }

    /**
     * The codes passed here must match the branches in RingtoneClickListener: 0 set, 1 delete, 2
     * share.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((TextView) findCachedView(ViewIds.btnSetRingtone)).setOnClickListener(new RingtoneClickListener(0, this));
        ((TextView) findCachedView(ViewIds.btnDeleteRingtone)).setOnClickListener(new RingtoneClickListener(1, this));
        ((TextView) findCachedView(ViewIds.btnShareRingtone)).setOnClickListener(new RingtoneClickListener(2, this));
    }

    @Override
    public int getTheme() {
        return com.cydelin.musicplayer.mp3player.R.style.CustomBottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.cydelin.musicplayer.mp3player.R.layout.layout_bottom_sheet_ringtone, viewGroup, false);
    }

    public interface RingtoneListener {
        void onDeleteRingtone();

        void onSetRingtone();

        void onShareRingtone();
    }
}
