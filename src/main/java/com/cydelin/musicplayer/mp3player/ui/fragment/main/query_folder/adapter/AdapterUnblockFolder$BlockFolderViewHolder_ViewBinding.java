/*
 * Looks up the folder-name text view and the unlock checkbox in an inflated row and assigns them
 * to the holder's fields; findRequiredViewAsType throws if an id is absent from the row or the
 * view has another type.
 */
package com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelin.musicplayer.mp3player.R;

public class AdapterUnblockFolder$BlockFolderViewHolder_ViewBinding implements Unbinder {
  public AdapterUnblockFolder$BlockFolderViewHolder_ViewBinding(AdapterUnblockFolder.BlockFolderViewHolder target,
      View source) {
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tvFolder, "field 'tvFolder'", TextView.class);
    target.ckbUnlock = Utils.findRequiredViewAsType(source, R.id.ckbUnlock, "field 'ckbUnlock'", CheckBox.class);
  }

  @Override
  public void unbind() {
  }
}
