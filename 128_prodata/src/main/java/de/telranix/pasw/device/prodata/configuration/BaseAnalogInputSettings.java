/*
 * Settings for an analogue input that has only a scaling value: one Double element, default 1.0,
 * stored through putElement under its name. The other IAnalogueInputSettings getters return null.
 * File load and save pass every getter's result, so a subclass that overrides a getter also gets
 * that element persisted, under the single save id.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IAnalogueInputSettings;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ThermoSensorType;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;

import java.util.List;
import java.util.Set;

public class BaseAnalogInputSettings extends AbstractConfigurationItem implements
        IAnalogueInputSettings {

    private final Element<Double> m_Scaling;

    public BaseAnalogInputSettings(Types input) {

        // The name ends with the input's enum name, e.g. ANALOGVAL_SCALINGINTVALUETemp_intern, so
        // each input's scaling element has a distinct name.
        Element<Double> ele = new Element<Double>("ANALOGVAL_SCALINGINTVALUE" + input.name(),
                getPropertyChangeSupport());
        m_Scaling = ele;
        this.putElement(ele.getName(), ele);
        ele.setDefaultValue(1.0);
        // Initial value equals the default, so a new instance starts with scaling 1.0.
        ele.setInitialValue(ele.getDefaultValue());

    }

    public String getDisplayName() {
        return "";
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        Boolean result = true;
        // Only the argument's type is checked; no element values are, so any
        // IAnalogueInputSettings yields true.
        if (!(confItem instanceof IAnalogueInputSettings)) {
            throw new IllegalArgumentException("Must be of Type 'IAnalogueInputSettings'");
        }
        return result;
    }

    @Override
    public Element<Double> getCurrentScaleStart() {
        return null;
    }

    @Override
    public Element<Double> getCurrentScaleEnd() {
        return null;
    }

    @Override
    public Element<Double> getScaledvalueScaleStart() {
        return null;
    }

    @Override
    public Element<Double> getScaledvalueScaleEnd() {
        return null;
    }

    @Override
    public Element<String> getPhysicalUnit() {
        return null;
    }

    public Set<ThermoSensorType> getThermoSensorTypes() {
        return null;
    }

    @Override
    public Element<ThermoSensorType> getThermoSensorType() {
        return null;
    }

    @Override
    public Element<Integer> getTestModeValue() {
        return null;
    }

    @Override
    public Element<Double> getScalingIntegervalue() {
        return m_Scaling;
    }

    @Override
    public Element<ValueType> getValueType() {
        // AnalogueInputsConfiguration tests this for null, writing a zero entry on save and
        // skipping the value on load.
        return null;
    }

    /**
     * Constant for every instance, so every input is stored under the same save id.
     */
    private String getSaveID() {
        return "Device_AnalogInput";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {

        // Nine elements in the same order as saveConfig; in this class eight of those passed are
        // null.
        reader.loadDoubleElement(getSaveID(), getCurrentScaleStart());
        reader.loadDoubleElement(getSaveID(), getCurrentScaleEnd());
        reader.loadDoubleElement(getSaveID(), getScaledvalueScaleStart());
        reader.loadDoubleElement(getSaveID(), getScaledvalueScaleEnd());
        reader.loadStringElement(getSaveID(), getPhysicalUnit());
        reader.loadEnumElement(getSaveID(), getThermoSensorType(), ThermoSensorType.class);
        reader.loadIntegerElement(getSaveID(), getTestModeValue());
        reader.loadDoubleElement(getSaveID(), getScalingIntegervalue());
        reader.loadVtypeElement(getSaveID(), getValueType());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveDoubleElement(getSaveID(), getCurrentScaleStart());
        writer.saveDoubleElement(getSaveID(), getCurrentScaleEnd());
        writer.saveDoubleElement(getSaveID(), getScaledvalueScaleStart());
        writer.saveDoubleElement(getSaveID(), getScaledvalueScaleEnd());
        writer.saveStringElement(getSaveID(), getPhysicalUnit());
        writer.saveEnumElement(getSaveID(), getThermoSensorType());
        writer.saveIntegerElement(getSaveID(), getTestModeValue());
        writer.saveDoubleElement(getSaveID(), getScalingIntegervalue());
        writer.saveVtypeElement(getSaveID(), getValueType());
    }
}
