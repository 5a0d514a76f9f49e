package app.ui.base;

public abstract class PauseHookRingtoneFragment extends BaseFragment {

    /**
     * onPauseHook runs twice per call, once inside super.l0 and once here.
     */
    @Override
    public void l0() {
        super.l0();
        onPauseHook();
    }

    @Override
    public void onPauseHook() {
    }
}
