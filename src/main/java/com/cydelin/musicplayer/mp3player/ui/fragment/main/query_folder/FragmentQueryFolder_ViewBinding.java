/*
 * Assigns a FragmentQueryFolder's view fields from views found by id under a given root view,
 * using ButterKnife lookups. All binding happens in the constructor, so the target's fields are
 * set once it returns.
 */
package com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelin.musicplayer.mp3player.R;

public class FragmentQueryFolder_ViewBinding implements Unbinder {
  public FragmentQueryFolder_ViewBinding(FragmentQueryFolder target, View view) {
    target.rvQuickFolder = Utils.findRequiredViewAsType(view, R.id.rvQuickFolder, "field 'rvQuickFolder'", RecyclerView.class);
    target.rvFolder = Utils.findRequiredViewAsType(view, R.id.rvFolder, "field 'rvFolder'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(view, R.id.emptyView, "field 'emptyView'", TextView.class);
    // Bound as a plain View with no type check, unlike the other three fields.
    target.anchorPopup = Utils.findRequiredView(view, R.id.anchorPopup, "field 'anchorPopup'");
  }

  /**
   * Does nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
