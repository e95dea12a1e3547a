package de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;

/**
 * Serial number formatter for the UI. <br>
 * Format: xxxx-yyyy
 *
 */
public class SerialNumberFormatter implements IItemFormatter {

    private final static SerialNumberFormatter INSTANCE = new SerialNumberFormatter();

    private static final int SERENUMRADIX = 10_000;

    private SerialNumberFormatter() {
    }

    /**
     * Returns the instance of this singleton.
     *
     * @return SerialNumberFormatter
     */
    public static SerialNumberFormatter getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(Map<ESystemInformation, Long> deviceInfoMap) {
        // Long::intValue cuts the value to int before it is formatted.
        return Optional.ofNullable(deviceInfoMap).
                map(infoMap -> infoMap.get(ESystemInformation.SerialNumber)).
                map(Long::intValue).
                map(SerialNumberFormatter::getSerenumString).
                orElse("");
    }

    /**
     *
     * @param serenum the raw serial number
     * @return the formatted decimal serial number string in the form of xxxx-yyyy
     */
    public static String getSerenumString(int serenum) {
        // Splits the value into two decimal groups of four digits. 12345678 gives "1234-5678" and
        // 5 gives "0000-0005". Values above 99999999 widen the first group: 123456789 gives
        // "12345-6789".
        return String.format("%04d-%04d", (serenum / SERENUMRADIX), (serenum % SERENUMRADIX));
    }
}
