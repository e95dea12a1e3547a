package de.telranix.pasw.device.umg96pamid.modbus.storage;

public final class StartTimeUtils {

    private StartTimeUtils() {
    }

    // Rounds down to the start of the 900-unit interval that ends at intervalEnd.
    public static long calcIntervalStart(long intervalEnd) {
        // Subtracting 1 keeps an end on a boundary in the interval it closes: 1800 gives 900, 1801
        // gives 1800.
        return (intervalEnd - 1) / 900L * 900L;
    }
}
