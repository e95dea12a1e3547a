/*
 * Creates, for each type from getTypes(), a sensor-type element and, only when the constructor is
 * asked to, a temperature-offset element, keeping each kind in its own EnumMap and registering
 * them in the inherited element store. Load and save go through the getters for four settings per
 * type. The test-mode and integer-scaling getters return null here, and the offset getter returns
 * null when no offset elements were made, so those nulls reach the reader and writer unless a
 * subclass overrides the getters.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.configuration.ThermoSensorType;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.values.SingleValue;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of an IThermoMessConfiguration contribution.
 *
 */
public abstract class BaseThermoMessConfiguration extends AbstractConfigurationItem implements IThermoMessConfiguration {

    private final Map<Types, Element<ThermoSensorType>> m_ThermoMessTypes = new EnumMap<>(Types.class);
    private final Map<Types, Element<SingleValue>> m_TempMeasOffsets = new EnumMap<>(Types.class);

    /**
     * The no-argument form creates no offset elements.
     */
    public BaseThermoMessConfiguration() {
        this(false);
    }

    public BaseThermoMessConfiguration(boolean hasTempOffset) {
        for (Types type : getTypes()) {
            createElement("THERM_MESSIN", type, m_ThermoMessTypes);
            if (hasTempOffset) {
                createElement("PROP_TEMPMEASOFFSET", type, m_TempMeasOffsets);
            }
        }
    }

    /**
     * The element name is propName plus the type's constant name, e.g. "THERM_MESSIN" for a type
     * named X gives "THERM_MESSINX"; the element goes into the given map and the shared store.
     */
    private <T> void createElement(String propName, Types conn, Map<Types, Element<T>> eleMap) {
        Element<T> ele = new Element<>(propName + conn.name());
        eleMap.put(conn, ele);
        putElement(ele);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_ThermoMess();
    }

    @Override
    public Element<ThermoSensorType> getThermoMessType(Types type) {
        return m_ThermoMessTypes.get(type);
    }

    @Override
    public Element<Integer> getTestModeValue(Types type) {
        return null;
    }

    @Override
    public Element<SingleValue> getTempMeasOffset(Types conn) {
        return m_TempMeasOffsets.get(conn);
    }

    @Override
    public Element<Double> getScalingIntegervalue(Types type) {
        return null;
    }

    private String getSaveID() {
        return "Device_ThermoMess";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types type : getTypes()) {
            reader.loadEnumElement(getSaveID(), getThermoMessType(type), ThermoSensorType.class);
            reader.loadIntegerElement(getSaveID(), getTestModeValue(type));
            reader.loadDoubleElement(getSaveID(), getScalingIntegervalue(type));
            // The value type passed here is built from Temperature and the current type, while the
            // save call below takes no such type.
            reader.loadSingleValueElement(getSaveID(), getTempMeasOffset(type),
                    ValueType.valueOf(Values.Temperature, type));
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Types type : getTypes()) {
            writer.saveEnumElement(getSaveID(), getThermoMessType(type));
            writer.saveIntegerElement(getSaveID(), getTestModeValue(type));
            writer.saveDoubleElement(getSaveID(), getScalingIntegervalue(type));
            writer.saveSingleValueElement(getSaveID(), getTempMeasOffset(type));
        }
    }
}
