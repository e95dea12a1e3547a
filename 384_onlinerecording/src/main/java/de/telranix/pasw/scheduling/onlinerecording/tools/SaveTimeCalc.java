package de.telranix.pasw.scheduling.onlinerecording.tools;

/**
 * Beinhaltet die Berechnungen die sich um den Zeitpunkt zum Speichern
 * drehen.
 *
 */
public final class SaveTimeCalc {

    private SaveTimeCalc() {
    }

    /**
     * Liefert true wenn der aktuelle Zeitpunkt eine neuen Speichervorgang
     * ausführen darf.
     *
     * @param timebase Aufnahmeintervall der Werte (in Sekunden)
     * @param lastSaveTime Zeit der letzten Speicherung (in Millisekunden)
     * @param timeMinute (in Minuten)
     */
    public static boolean isTimeForNextSave(int timebase, long lastSaveTime, long timeMinute) {
        // A timebase under 60 seconds gives 0 minutes, and the divisions below throw
        // ArithmeticException.
        int timeBaseInMinute = timebase / 60;
        long lastSaveMinute = lastSaveTime / 1000 / 60;
        // Example: timebase 900 gives 15 minutes, and a last save at minute 62 gives expected
        // minute 60 and next minute 75, so this returns true from minute 75 on.
        long expLastSaveMinute = (lastSaveMinute / timeBaseInMinute) * timeBaseInMinute;
        long expNextSaveMinute = expLastSaveMinute + timeBaseInMinute;
        return timeMinute >= expNextSaveMinute;
    }

    /**
     * Liefert den exakten Zeitpunkt (in Nanosekunden) in der unter Berücksichtigung des
     * Speichertaktes gespeichert werden sollte.
     *
     * @param timebaseInSeconds Speichertakt in Sekunden
     * @param timeInNanos aktuelle Zeit (in Nanosekunden) die auf den Speichertakt
     * korrigiert werden soll
     * @return auf den Speichertakt abgerundeter Zeitpunkt (in Nanosekunden)
     */
    public static long getExpectedSaveTime(int timebaseInSeconds, long timeInNanos) {
        int timeBaseInMinute = timebaseInSeconds / 60;
        long timeInMinute = timeInNanos / (60 * 1000 * 1000 * 1000L);
        // Example: timebase 300 with a time inside minute 17 rounds down to minute 15, which is
        // returned as 15 * 60e9 ns.
        long expectedSaveTimeInMinute = (timeInMinute / timeBaseInMinute) * timeBaseInMinute;
        return expectedSaveTimeInMinute * (60 * 1000 * 1000 * 1000L);
    }
}
