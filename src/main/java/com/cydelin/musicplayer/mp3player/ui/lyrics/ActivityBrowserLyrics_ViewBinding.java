package com.cydelin.musicplayer.mp3player.ui.lyrics;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.cydelin.musicplayer.mp3player.R;
import com.beardedhen.androidbootstrap.BootstrapProgressBar;

import t.b.b;
import t.b.c;

public class ActivityBrowserLyrics_ViewBinding implements Unbinder {
  public ActivityBrowserLyrics target;
  /**
   * These fields hold the views that carry click listeners.
   */
  public View cancelSaveView;
  public View saveLyricView;
  public View backView;
  public View acceptTooltipView;

  /**
   * All four clickable views route to the same target.OnClick, which has to tell them apart by the
   * view it receives.
   */
  public ActivityBrowserLyrics_ViewBinding(final ActivityBrowserLyrics target, View source) {
    this.target = target;
    target.webviewLyric = c.c(source, R.id.webViewLyric, "field 'webviewLyric'", WebView.class);
    target.loadingView = c.c(source, R.id.loadingView, "field 'loadingView'", BootstrapProgressBar.class);
    target.viewAskSaveLyric = c.c(source, R.id.askSaveLyric, "field 'viewAskSaveLyric'", ConstraintLayout.class);
    target.tooltipCopy = c.c(source, R.id.tooltipCopy, "field 'tooltipCopy'", LinearLayout.class);
    target.tvPreviewLyric = c.c(source, R.id.tvPreviewLyric, "field 'tvPreviewLyric'", TextView.class);
    View view;
    view = c.b(source, R.id.btnCancelSave, "field 'btnCancelSave' and method 'OnClick'");
    target.btnCancelSave = c.a(view, R.id.btnCancelSave, "field 'btnCancelSave'", TextView.class);
    cancelSaveView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = c.b(source, R.id.btnSaveLyric, "field 'btnSaveLyric' and method 'OnClick'");
    target.btnSaveLyric = c.a(view, R.id.btnSaveLyric, "field 'btnSaveLyric'", TextView.class);
    saveLyricView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = c.b(source, R.id.btnBack, "field 'btnBack' and method 'OnClick'");
    target.btnBack = c.a(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.OnClick(clicked);
      }
    });
    // btnAcceptTooltip gets only a click handler; no field on the target is assigned for it.
    view = c.b(source, R.id.btnAcceptTooltip, "method 'OnClick'");
    acceptTooltipView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Clears nothing, so the listeners stay attached and the target stays referenced.
   */
  @Override
  public void unbind() {
  }
}
