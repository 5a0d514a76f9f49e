package app.ui.main.listeners;

import e.h.b.d.a.r;

/**
 * Declares no members; all behavior is inherited from r.a_2.
 */
public final class AdListenerAdapter extends r.a_2 {
}
