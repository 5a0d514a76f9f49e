// Stand-in for the shortened name of com.google.android.material.bottomsheet.BottomSheetDialogFragment: a subclass
// whose shortened members hand on to the real ones, and whose real hooks call the shortened ones its subclasses
// override. The field R is getView().
package e.h.b.e.s;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class e_2 extends BottomSheetDialogFragment {
    /** getView(), kept in step as the view is created and destroyed */
    public View R;

    /** onCreateView */
    public View j0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** onViewCreated */
    public void A0(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** onDestroyView */
    public void l0() {
        super.onDestroyView();
        R = null;
    }

    /** getTheme */
    public int Y0() {
        return super.getTheme();
    }

    /** requireContext */
    public final Context I0() {
        return requireContext();
    }

    /** dismiss */
    public void d1() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return j0(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        R = view;
        A0(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        l0();
    }

    @Override
    public int getTheme() {
        return Y0();
    }
}
