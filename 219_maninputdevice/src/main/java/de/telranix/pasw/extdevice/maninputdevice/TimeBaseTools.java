package de.telranix.pasw.extdevice.maninputdevice;

/**
 * Helper for formatting time bases.
 */
public final class TimeBaseTools {

    private static final int SECONDSPERHOUR = 60 * 60;
    private static final int SECONDSPERMINUTE = 60;

    private TimeBaseTools() {

    }

    /**
     * Transforms the provided timebase in seconds into a more human readable
     * timebase string.
     *
     * @param timebase The timebase in seconds.
     * @return The formatted timebase string.
     */
    public static String getTimebaseString(final int timebase) {
        final String timebasestring;
        // The bounds are strict. 7200 gives "2 hours" and 900 gives "15 minutes". Exactly 3600
        // gives "60 minutes" and exactly 60 gives "60 seconds". Zero and negative values always
        // fall through to seconds.
        if (0 == (timebase % SECONDSPERHOUR) && timebase > SECONDSPERHOUR) {
            timebasestring = String.format("%d %s", (timebase / SECONDSPERHOUR), Bundle.DataInputTimebaseUnitHours());
        } else if (0 == (timebase % SECONDSPERMINUTE) && timebase > SECONDSPERMINUTE) {
            timebasestring = String.format("%d %s", (timebase / SECONDSPERMINUTE), Bundle.DataInputTimebaseUnitMinutes());
        } else {
            timebasestring = String.format("%d %s", timebase, Bundle.DataInputTimebaseUnitSeconds());
        }
        return timebasestring;
    }

}
