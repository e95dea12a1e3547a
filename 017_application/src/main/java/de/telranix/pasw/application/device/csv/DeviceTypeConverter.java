package de.telranix.pasw.application.device.csv;

import java.util.HashMap;
import java.util.Map;

/**
 * This class transforms two directional the names of the device types
 */
public final class DeviceTypeConverter {

    /**
     * One map holds both directions, each CSV name mapped to its PASW name and back. So no CSV
     * name may equal a PASW name of another type, or one entry overwrites the other.
     */
    private static final Map<String, String> MAP = new HashMap<>();

    static {
        insertAssosiation("JanitzaUMG510", "UMG510");
        insertAssosiation("JanitzaUMG511", "UMG511");
        insertAssosiation("JanitzaUMG604", "UMG604");
        insertAssosiation("JanitzaUMG605", "UMG605");
        insertAssosiation("JanitzaUMG605us", "UMG605US");
        insertAssosiation("JanitzaUMG96S", "UMG96S");
        insertAssosiation("JanitzaUMG103", "UMG103");
        insertAssosiation("JanitzaUMG104", "UMG104");
        insertAssosiation("JanitzaUMG507", "UMG507");
        insertAssosiation("JanitzaUMG508", "UMG508");
        insertAssosiation("TelranixPRODATA", "Prodata");
        insertAssosiation("TelranixPROPHI", "ProPhi");
        insertAssosiation("JanitzaUMG503", "UMG503");
        insertAssosiation("JanitzaUMG505", "UMG505");
        insertAssosiation("TelranixEM35", "EM 3-5");
        insertAssosiation("ZZGenericModbus", "GenericModbus");
    }

    /**
     * A later call with an already used name replaces the earlier mapping for that key.
     */
    private static void insertAssosiation(final String csvName, final String paswName) {
        MAP.put(paswName, csvName);
        MAP.put(csvName, paswName);
    }

    private DeviceTypeConverter() {

    }

    /**
     * Converts the CSV deviceType to the PASW DeviceType
     *
     * @param csvName
     *              the csv deviceType
     * @return the paswDeviceType
     */
    public static String convertCSVToPASW(final String csvName) {
        // Returns null for any name not registered in the static block.
        return MAP.get(csvName);
    }

    /**
     * Converts the PASW deviceType to the CSV DeviceType
     *
     * @param paswName
     *              the PASW deviceType
     * @return the csvDeviceType
     */
    public static String convertPASWtoCSV(final String paswName) {
        // Uses the same two-way map, so a CSV name passed here yields its PASW name.
        return MAP.get(paswName);
    }

}
