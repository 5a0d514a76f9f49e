/*
 * Attaches the lyrics browser activity's web view, loading bar, save prompt, copy tooltip, preview
 * text and buttons to its fields. Four clickable views, the cancel, save, back and accept-tooltip
 * buttons, get click listeners that all forward to the same target.OnClick. The activity and each
 * clickable view are also held in this object's fields. Any required id missing from the layout
 * makes the constructor throw.
 */
package com.cydelin.musicplayer.mp3player.ui.lyrics;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelin.musicplayer.mp3player.R;
import com.beardedhen.androidbootstrap.BootstrapProgressBar;

public class ActivityBrowserLyrics_ViewBinding implements Unbinder {
  public ActivityBrowserLyrics target;
  public View cancelSaveView;
  public View saveLyricView;
  public View backView;
  public View acceptTooltipView;

  public ActivityBrowserLyrics_ViewBinding(final ActivityBrowserLyrics target, View source) {
    this.target = target;
    target.webviewLyric = Utils.findRequiredViewAsType(source, R.id.webViewLyric, "field 'webviewLyric'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", BootstrapProgressBar.class);
    target.viewAskSaveLyric = Utils.findRequiredViewAsType(source, R.id.askSaveLyric, "field 'viewAskSaveLyric'", ConstraintLayout.class);
    target.tooltipCopy = Utils.findRequiredViewAsType(source, R.id.tooltipCopy, "field 'tooltipCopy'", LinearLayout.class);
    target.tvPreviewLyric = Utils.findRequiredViewAsType(source, R.id.tvPreviewLyric, "field 'tvPreviewLyric'", TextView.class);
    // This variable is reused for each clickable lookup. The same view both fills the target field
    // and receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancelSave, "field 'btnCancelSave' and method 'OnClick'");
    target.btnCancelSave = Utils.castView(view, R.id.btnCancelSave, "field 'btnCancelSave'", TextView.class);
    cancelSaveView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through because one OnClick handles every button.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveLyric, "field 'btnSaveLyric' and method 'OnClick'");
    target.btnSaveLyric = Utils.castView(view, R.id.btnSaveLyric, "field 'btnSaveLyric'", TextView.class);
    saveLyricView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'OnClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The accept-tooltip button has no field on the activity. It is only found, stored here, and
    // given the shared click handler.
    view = Utils.findRequiredView(source, R.id.btnAcceptTooltip, "method 'OnClick'");
    acceptTooltipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
