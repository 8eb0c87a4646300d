package app.player.presentation;

/** The guide's first window: from the current half hour, two hours long. */
public class EpgPresenter {
    public static final long HALF_HOUR = 30 * 60 * 1000L;
    public final long currentTime = System.currentTimeMillis();
    public final long startTime = currentTime - currentTime % HALF_HOUR;
    public final long endTime = startTime + 4 * HALF_HOUR;
}
