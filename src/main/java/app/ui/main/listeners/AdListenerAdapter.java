package app.ui.main.listeners;

import com.google.android.gms.ads.VideoController;

/**
 * Declares no members; all behavior is inherited from VideoController.VideoLifecycleCallbacks.
 */
public final class AdListenerAdapter extends VideoController.VideoLifecycleCallbacks {
}
