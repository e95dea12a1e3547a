package de.telranix.pasw.device.umg96el.modbus.services.systeminfo;

import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.ESystemInformation;

import java.util.Map;
import java.util.Optional;

/**
 * Serial number formatter for the UI. <br>
 * Format: xxxx-yyyy
 */
public class SerialNumberFormatter implements IItemFormatter {

    private static final SerialNumberFormatter INSTANCE = new SerialNumberFormatter();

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

    /**
     * The map holds the serial number as unsigned decimal text; it is cut back to int before it
     * is formatted. A null map or a missing entry gives "".
     */
    @Override
    public String apply(Map<ESystemInformation, String> deviceInfoMap) {
        return Optional.ofNullable(deviceInfoMap).
                map(infoMap -> infoMap.get(ESystemInformation.SerialNumber)).
                map(Long::valueOf).
                map(Long::intValue).
                map(SerialNumberFormatter::getSerenumString).
                orElse("");
    }

    /**
     * @param serenum the raw serial number
     * @return the formatted decimal serial number string in the form of xxxx-yyyy
     */
    public static String getSerenumString(int serenum) {
        return de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.SerialNumberFormatter.getSerenumString(serenum);
    }
}
