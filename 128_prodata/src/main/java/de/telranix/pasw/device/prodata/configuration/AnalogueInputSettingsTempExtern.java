/*
 * Configures an external temperature input: which thermo sensor type is attached, and a test mode
 * value. A static pair of maps translates each supported sensor type to the numeric id used in
 * communication, and back again. The package-private converters use those maps, and
 * getThermoSensorTypes exposes the supported types in insertion order. Validation only checks the
 * argument's type and otherwise returns true.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IAnalogueInputSettings;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ThermoSensorType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Configuration of external temperature channels.
 */
public class AnalogueInputSettingsTempExtern extends BaseAnalogInputSettings  {

    //map data for internal mapping from type to typeid and back form typeid to type
    /** listing of all sensortypes, with additional id used in communication */
    private static final Map<ThermoSensorType, Integer> SENSORTYPES2ID_MAP;

    /**
     * Reverse of SENSORTYPES2ID_MAP, derived from it in the static block.
     */
    private static final Map<Integer, ThermoSensorType> ID2SENSORTYPES_MAP;

    static {
      final Map<ThermoSensorType, Integer> sensorTypesToIds = new LinkedHashMap<>(); // Keep insertion order!
      final Map<Integer, ThermoSensorType> idsToSensorTypes = new LinkedHashMap<>(); // Keep insertion order!
      sensorTypesToIds.put(ThermoSensorType.PT100, 0);
      sensorTypesToIds.put(ThermoSensorType.PT200, 1);
      sensorTypesToIds.put(ThermoSensorType.PT500, 2);
      sensorTypesToIds.put(ThermoSensorType.PT1000, 3);
      sensorTypesToIds.put(ThermoSensorType.NTC10k, 5);
      sensorTypesToIds.put(ThermoSensorType.KTY83, 6);
      // Test is inserted last, so it comes last when the types are listed, even though its id 4
      // lies between PT1000 (3) and NTC10k (5).
      sensorTypesToIds.put(ThermoSensorType.Test, 4);

      // Inverts the forward map. The ids are distinct, so no entry is lost; a repeated id would
      // let the later type overwrite the earlier one.
      for (final Map.Entry<ThermoSensorType, Integer> entry : sensorTypesToIds.entrySet()) {
            final ThermoSensorType type = entry.getKey();
            final int intvalue = entry.getValue();
            idsToSensorTypes.put(intvalue, type);
      }
      // Both maps are read-only once the class is initialised.
      SENSORTYPES2ID_MAP = Collections.unmodifiableMap(sensorTypesToIds);
      ID2SENSORTYPES_MAP = Collections.unmodifiableMap(idsToSensorTypes);
    }

    /** Sensor Type. */
    private final Element<ThermoSensorType> m_ThermoMessType;

    /** Test mode value. */
    private final Element<Integer> m_TestModeValues;

    /**
     * Constructor with the input.
     * @param input input
     */
    public AnalogueInputSettingsTempExtern(final Types input) {
        super(input);

        this.m_ThermoMessType = new Element<>("ANALOGVAL_THERM_MESSIN"+input.name(), this.getPropertyChangeSupport());
        // PT100 is the default sensor, with id 0 in the table above.
        this.m_ThermoMessType.setDefaultValue(ThermoSensorType.PT100);
        this.putElement(this.m_ThermoMessType.getName(), this.m_ThermoMessType);

        this.m_TestModeValues = new Element<>("ANALOGVAL_THERM_TESTMODEVALUE"+input.name(), this.getPropertyChangeSupport());
        this.putElement(this.m_TestModeValues);
        // The test mode value defaults to 0.
        this.m_TestModeValues.setDefaultValue(0);

    }

    static int convertSensortype2Id(final ThermoSensorType sensortype) {
        // Unboxing the Integer throws NullPointerException for null or for a type missing from the
        // map.
        return AnalogueInputSettingsTempExtern.SENSORTYPES2ID_MAP.get(sensortype);
    }

    static ThermoSensorType convertId2Sensortype(final int id) {
        // An unknown id such as 7 yields null rather than an exception.
        return AnalogueInputSettingsTempExtern.ID2SENSORTYPES_MAP.get(id);
    }


    @Override
    public Set<ThermoSensorType> getThermoSensorTypes() {
        // A read-only key set of the unmodifiable map, iterated as PT100, PT200, PT500, PT1000,
        // NTC10k, KTY83, Test.
        return AnalogueInputSettingsTempExtern.SENSORTYPES2ID_MAP.keySet();
    }

    @Override
    public Element<ThermoSensorType> getThermoSensorType() {
        return this.m_ThermoMessType;
    }

    @Override
    public Element<Integer> getTestModeValue() {
        return this.m_TestModeValues;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public boolean validate(final IConfigurationItem confItem) {
        Boolean result = true;
        if (!(confItem instanceof IAnalogueInputSettings)) {
            // Nothing beyond the type is validated, so the result is true whenever no exception is
            // thrown.
            throw new IllegalArgumentException("Must be of Type 'IAnalogueInputSettings'");
        }
        return result;
    }
}
