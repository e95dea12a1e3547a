package de.telranix.pasw.device.prodata2.configuration.temperaturemonitor;

import de.telranix.pasw.device.core.config.ext.api.configuration.ThermoSensorType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides helper methods to get a {@linkplain ThermoSensorType} object from an
 * internal int value (0-3) and the other way around.
 *
 */
public final class SensorTypeHelper {
    private SensorTypeHelper() {}

    private static final Map<Integer, ThermoSensorType> INT2SENSORTYPE;
    private static final Map<ThermoSensorType, Integer> SENSORTYPE2INT;

    static {
        // There are constant int values used for representation of the
        // ThermoSensorTypes in the device
        final Map<Integer, ThermoSensorType> map1 = new HashMap<>(4);
        // EnumMap for the reverse direction, since the keys are enum constants.
        final Map<ThermoSensorType, Integer> map2 = new EnumMap<>(ThermoSensorType.class);

        // Codes and types must stay one-to-one. A repeated code or type would overwrite an entry
        // in one map only and leave the two tables disagreeing.
        addSensorType(map1, map2, 0, ThermoSensorType.PT100);
        addSensorType(map1, map2, 1, ThermoSensorType.PT1000);
        addSensorType(map1, map2, 2, ThermoSensorType.KTY83);
        addSensorType(map1, map2, 3, ThermoSensorType.KTY84);

        // Both tables are read-only after class initialisation, so callers cannot change the
        // mapping.
        INT2SENSORTYPE = Collections.unmodifiableMap(map1);
        SENSORTYPE2INT = Collections.unmodifiableMap(map2);
    }

    private static void addSensorType(Map<Integer, ThermoSensorType> map1, Map<ThermoSensorType, Integer> map2,
        int code, ThermoSensorType sensorType) {
        map1.put(code, sensorType);
        map2.put(sensorType, code);
    }

    /**
     * Converts the given <i>value</i> to the corresponding ThermoSensorType. <br/>
     * Note that the given thermoSensorValue is numbered 0-3, not 1-4.
     *
     * @param thermoSensorValue  the value of the ThermoSensor, numbered 0-3.
     *
     * @return the {@linkplain ThermoSensorType} that corresponds to the given
     *         value.
     */
    public static ThermoSensorType convertIntValue2ThermoSensorType(int thermoSensorValue) {
        // Returns null for any value outside 0-3 rather than throwing.
        return INT2SENSORTYPE.get(thermoSensorValue);
    }

    /**
     * Converts the given <i>sensorType</i> to its corresponding numerical <i>value</i> -- 0 representing PT-100,
     * 1 representing PT1000, etc.
     *
     * @param sensorType
     *            the ThermoSensorType to be converted to an integer-value
     *
     * @return int
     */
    public static int convertThermoSensorType2IntValue(ThermoSensorType sensorType) {
        // A null type, or one with no code in the table, makes get return null and intValue throw
        // NullPointerException.
        return SENSORTYPE2INT.get(sensorType).intValue();
    }

}
