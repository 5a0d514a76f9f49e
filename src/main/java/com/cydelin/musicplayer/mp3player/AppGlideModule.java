package com.cydelin.musicplayer.mp3player;

/**
 * The app's Glide module.
 */
public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {}
