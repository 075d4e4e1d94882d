package analytics.core;

import analytics.api.Account;

/**
 * Ticked by every message of the processing thread: while a session runs, it saves the current
 * account's play time once a minute, so little is lost if the process dies.
 */
public final class SessionTimer {
    public static final long INTERVAL_MS = 60000L;
    private static long lastSaved;

    public static void tick() {
        long now = System.currentTimeMillis();
        if (AppContext.sessionState == 1 && Account.current != null && now - lastSaved >= INTERVAL_MS) {
            lastSaved = now;
            Account.current.updateGameDuration();
        }
    }
}
