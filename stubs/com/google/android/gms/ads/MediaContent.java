// Stand-in for Google Mobile Ads' MediaContent (not served here).
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
