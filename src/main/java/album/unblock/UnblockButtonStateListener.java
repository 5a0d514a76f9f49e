/*
 * Mirrors the unblock adapter's selection flag onto one button: true enables it with the unlock
 * background, false disables it with the cancel background.
 */
package album.unblock;

import android.widget.Button;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.album.adapter.UnblockAlbumsAdapter;

public final class UnblockButtonStateListener implements UnblockAlbumsAdapter.OnSelectionChangedListener {
    public final Button button;

    public UnblockButtonStateListener(Button button){
        this.button = button;
    }

    @Override
    public final void updateButtonState(boolean state) {
        // Enabled state and background change together on every call, so the two always match.
        this.button.setEnabled(state);
        if (state) {
            this.button.setBackgroundResource(R.drawable.bg_unlock_folder);
        } else {
            this.button.setBackgroundResource(R.drawable.bg_cancel);
        }
    }
}
