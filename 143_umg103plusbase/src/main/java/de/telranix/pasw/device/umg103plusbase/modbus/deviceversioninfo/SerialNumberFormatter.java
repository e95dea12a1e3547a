package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

/**
 * Formats serial numbers for display.
 */
public final class SerialNumberFormatter {

    private static final int SERENUMRADIX = 10000;

    private SerialNumberFormatter() {
    }

    /**
     * Splits at four decimal digits: 12345678 gives "1234-5678", 50001 gives "0005-0001".
     */
    public static String getSerialNumberString(int serenum) {
        return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
    }
}
