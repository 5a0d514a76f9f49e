package app.event;

/** Asks the player screen to close its open dialog. */
public class CloseDialogEvent {
}
