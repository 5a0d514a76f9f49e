// Stand-in for Google Mobile Ads' VideoController (not served here): the video of a native ad, which never loads.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return videoLifecycleCallbacks;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        videoLifecycleCallbacks = callbacks;
    }

    /**
     * Always false here; the SDK reports whether the ad has video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
