/*
 * Wires an add-to-favorites song screen's views into the activity's fields and routes every click
 * to its single onClickView handler. The constructor looks up each view in the given source by ID,
 * checks its type and assigns it to the activity. Six of the views also get a debounced click
 * listener, and those views are kept in fields of this binding so the listeners can be reached
 * later. unbind depends on target still being set: it throws once target is null.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.addsong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelin.musicplayer.mp3player.R;

public class ActivityAddSongFavorite_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; the null check in unbind uses it to tell whether bindings were
     * already cleared.
     */
    public ActivityAddSongFavorite target;

    /**
     * Only views that carry a click listener are kept here; the lookups without a listener are
     * assigned to the activity and not stored.
     */
    public View btnBackView;
    public View edtSearchView;
    public View btnSearchView;
    public View btnSortView;
    public View ckbSelectAllView;
    public View btnContinueView;

    /**
     * Runs the lookups in a fixed order, and the first missing or mistyped view stops the binding
     * with an exception, so later fields stay unassigned.
     */
    public ActivityAddSongFavorite_ViewBinding(final ActivityAddSongFavorite activity, View source) {
        this.target = activity;

        View view;
        // findRequiredView throws IllegalStateException when the ID is absent from source, and it
        // puts the description string into that message.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClickView'");
        // castView throws if the found view is not an ImageButton, so a layout change to another
        // widget type fails here.
        activity.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first one's frame
        // has passed, so a quick double tap calls onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edtSearch, "field 'edtSearch' and method 'onClickView'");
        activity.edtSearch = Utils.castView(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        edtSearchView = view;
        // The search text field also sends its taps to onClickView, so the handler must tell it
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        activity.toolbarOption = Utils.findRequiredViewAsType(source, R.id.toolbarOption, "field 'toolbarOption'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickView'");
        activity.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", ImageButton.class);
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSort, "field 'btnSort' and method 'onClickView'");
        activity.btnSort = Utils.castView(view, R.id.btnSort, "field 'btnSort'", ImageButton.class);
        btnSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ckbSelectAll, "field 'ckbSelectAll' and method 'onClickView'");
        // The select-all control is bound as an ImageButton, not a CheckBox, so any checked state
        // has to be kept by the activity.
        activity.ckbSelectAll = Utils.castView(view, R.id.ckbSelectAll, "field 'ckbSelectAll'", ImageButton.class);
        ckbSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        activity.rvAddSongToFavorite = Utils.findRequiredViewAsType(source, R.id.rvAddSongToFavorite, "field 'rvAddSongToFavorite'", RecyclerView.class);
        // The field name and the layout ID differ here: rvSearchSong is filled from
        // rvSearchSongFavorite.
        activity.rvSearchSong = Utils.findRequiredViewAsType(source, R.id.rvSearchSongFavorite, "field 'rvSearchSong'", RecyclerView.class);
        activity.viewSelectAll = Utils.findRequiredViewAsType(source, R.id.viewSelectAll, "field 'viewSelectAll'", LinearLayout.class);
        activity.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        // btnContinue is the only one of the six clickable views typed as a plain Button.
        view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onClickView'");
        activity.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
    }

    /** Clears the bound fields and the click listeners; a second call throws. */
    @Override
    public void unbind() {
        // A second unbind call fails here, before any field is touched.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.target.btnBack = null;
        this.target.edtSearch = null;
        this.target.toolbarOption = null;
        this.target.btnSearch = null;
        this.target.btnSort = null;
        this.target.ckbSelectAll = null;
        this.target.rvAddSongToFavorite = null;
        this.target.rvSearchSong = null;
        this.target.viewSelectAll = null;
        this.target.coordinator = null;
        this.target.btnContinue = null;
        for (View view : new View[]{btnBackView, edtSearchView, btnSearchView, btnSortView, ckbSelectAllView, btnContinueView}) {
            view.setOnClickListener(null);
        }
        btnBackView = edtSearchView = btnSearchView = btnSortView = ckbSelectAllView = btnContinueView = null;
    }
}
