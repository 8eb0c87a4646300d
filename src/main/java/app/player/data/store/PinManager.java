package app.player.data.store;

import java.util.HashSet;
import java.util.Set;

/**
 * The parental PIN state of this process: the PIN, whether it was entered, and the locked groups.
 */
public final class PinManager {
    private static final PinManager INSTANCE = new PinManager();

    public String pin;
    public boolean pinPending;
    public boolean unlocked;
    public Set<String> lockedGroups = new HashSet<>();

    public static PinManager getInstance() {
        return INSTANCE;
    }
}
