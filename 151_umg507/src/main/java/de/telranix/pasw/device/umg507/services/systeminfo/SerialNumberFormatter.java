package de.telranix.pasw.device.umg507.services.systeminfo;

import java.util.Map;
import java.util.function.Function;

/**
 * Stellt Methoden bereit um aus dem gelesenen 32-Bit-Wert die Seriennummer
 * zurueckzugeben.
 */
public class SerialNumberFormatter implements Function<Map<ESystemInformation, Integer>, String> {

    private final static SerialNumberFormatter INSTANCE = new SerialNumberFormatter();
    /**
     * The upper 16 bits form the first group and the lower 16 bits the second.
     */
    private static final int SERENUMRADIX = 65536;

    private SerialNumberFormatter() {
    }

    public static SerialNumberFormatter getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(Map<ESystemInformation, Integer> deviceInfoMap) {
        String result;
        if (deviceInfoMap == null) {
            result = "";
        } else {
            int serenum = deviceInfoMap.get(ESystemInformation.SerialNumber);
            result = getSerialNumberString(serenum);
        }
        return result;
    }

    /**
     * Formatiert die Seriennummer
     *
     * @param serenum die Seriennummer
     *
     * @return Seriennummer im Format XXXX-XXXX
     */
    public static String getSerialNumberString(final int serenum) {
        // 0x00050007 (327687) gives "0005-0007". A group above 9999 prints more than four digits.
        return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
    }
}
