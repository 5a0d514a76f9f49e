/*
 * Keeps the unblock button in step with the adapter's selection state. A valid state enables it
 * with the unlock background, and an invalid one disables it with the cancel background.
 */
package app.artist.menu;

import android.widget.Button;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.artist.adapter.UnblockArtistAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class UnblockButtonStateListener
    implements UnblockArtistAdapter.OnStateChangeListener
{
    public final Button button;

    public UnblockButtonStateListener(final Button button) {
        this.button = button;
    }

    @Override
    public final void onStateChanged(final boolean validState) {
        Button button;

        button = this.button;
        // Throws a null-pointer exception naming the button if none was passed in.
        Intrinsics.checkNotNullExpressionValue(button, "btnUnBlockFolder");
        button.setEnabled(validState);

        button = this.button;
        // The background follows the same flag as the enabled state.
        if (validState) {
            button.setBackgroundResource(
                R.drawable.bg_unlock_folder
            );
        }
        else {
            button.setBackgroundResource(
                R.drawable.bg_cancel
            );
        }
    }

}
