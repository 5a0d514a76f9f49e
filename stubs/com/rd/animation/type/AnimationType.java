// Stand-in for PageIndicatorView's AnimationType (com.rd, not served here): the stand-in draws every type alike.
package com.rd.animation.type;

public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
