package app.ui.base;

public abstract class PauseHookRingtoneFragment extends BaseFragment {

    /**
     * onPauseHook runs twice per call, once inside super.onDestroyView and once here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onPauseHook();
    }

    @Override
    public void onPauseHook() {
    }
}
