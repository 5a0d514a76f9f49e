/*
 * Receives the time picker's results for the sleep timer. A chosen duration is sent to
 * MusicPlayerService through startService, announced in a long toast, and the dialog is dismissed;
 * cancel only dismisses.
 */
package app.dialog.timer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.widget.TimePickerView;

public final class SleepTimerListener implements TimePickerView.Listener {

    public final Context context;
    public final android.app.Dialog dialog;

    public SleepTimerListener(Context context, android.app.Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void startSleepTimer(@org.jetbrains.annotations.NotNull String time, long minutes) {
        android.content.Intent intent = new android.content.Intent(context, com.cydelin.musicplayer.mp3player.service.MusicPlayerService.class);
        intent.setAction("com.cydelin.musicplayer.mp3player.set_timmer");
        // The extra key matches the action string and the minutes travel as a long, so the service
        // needs a long getter to read them.
        intent.putExtra("com.cydelin.musicplayer.mp3player.set_timmer", minutes);
        context.startService(intent);
        // time is the picker's display text, shown on the line below the message.
        android.widget.Toast.makeText(context, context.getString(com.cydelin.musicplayer.mp3player.R.string.music_has_stop) + "\n" + time, android.widget.Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
