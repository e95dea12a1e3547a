/*
 * Persists each digital output's settings under one save id. loadConfig and saveConfig walk
 * getOutputs in the same order and handle the same fields for each output: polarity, output type,
 * event source set, trailing time, two minimum activity times, S0 weighting and S0 value type.
 * After the loop, each handles a single S0 pulse width for Types.Overall. By default there is no
 * output type hint, no pulse width element and an empty pulse width unit.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.EventOutSourceEvent;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.List;
import java.util.Set;

public abstract class BaseDigitalOutputsConfiguration extends AbstractConfigurationItem implements IDigitalOutputsConfiguration {

    @Override
    public String getDisplayName() {
        return Bundle.Device_DigitalOutputs();
    }

    @Override
    public String getOutputTypeHint(final Types type) {
        return null;
    }

    @Override
    public Element<Integer> getS0PulseWidth(final Types type) {
        return null;
    }

    @Override
    public String getS0PulseWidthUnit(final Types type) {
        return "";
    }

    private String getSaveID() {
        return "Device_DigitalOutputs";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types type : getOutputs()) {
            reader.loadEnumElement(getSaveID(), getOutputPolarity(type), IDigitalOutputsConfiguration.DigitalOutputPolarity.class);
            reader.loadEnumElement(getSaveID(), getOutputType(type), IDigitalOutputsConfiguration.DigitalOutputType.class);
            if (getEventOutSourceEvents(type) != null) {
                final Element<Set<EventOutSourceEvent>> ele = getEventOutSourceEvents(type);
                final Set<EventOutSourceEvent> set = ele.getValue();
                final Set<EventOutSourceEvent> readset = reader.loadEnumSet(getSaveID(), ele.getName(), EventOutSourceEvent.class);
                // The element's existing set is cleared and refilled in place rather than
                // replaced, so the element keeps the same value object.
                set.clear();
                set.addAll(readset);
                // Because the set changed in place, an explicit event announces it. Old 0 and new
                // 1 differ, so PropertyChangeSupport does fire it; it suppresses events whose old
                // and new values are equal and non-null.
                getPropertyChangeSupport().firePropertyChange("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG" + type.name(), 0, 1);
            }
            reader.loadIntegerElement(getSaveID(), getEventOutTrailingtime(type));
            reader.loadIntegerElement(getSaveID(), getEventOutMinActivitytime(type));
            reader.loadDoubleElement(getSaveID(), getEventOutMinActivitytime2(type));
            reader.loadDoubleElement(getSaveID(), getS0OutWertigkeit(type));
            if (getS0OutValueType(type) != null) {
                final Element<ValueType> ele = getS0OutValueType(type);
                // The value type is read and written by element name through loadVtype and
                // saveVtype rather than through the generic element methods.
                final ValueType vtype = reader.loadVtype(getSaveID(), ele.getName());
                ele.setValue(vtype);
            }
        }
        // Pulse width is a single setting rather than one per output, read once under
        // Types.Overall; with the default getS0PulseWidth this passes null.
        reader.loadIntegerElement(getSaveID(), getS0PulseWidth(Types.Overall));
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Types type : getOutputs()) {
            writer.saveEnumElement(getSaveID(), getOutputPolarity(type));
            writer.saveEnumElement(getSaveID(), getOutputType(type));
            // The event set is written only when both the element and its value exist.
            if ((getEventOutSourceEvents(type) != null) && (getEventOutSourceEvents(type).getValue() != null)) {
                final Element<Set<EventOutSourceEvent>> ele = getEventOutSourceEvents(type);
                writer.saveEnumSet(getSaveID(), ele.getName(), ele.getValue());
            }
            writer.saveIntegerElement(getSaveID(), getEventOutTrailingtime(type));
            writer.saveIntegerElement(getSaveID(), getEventOutMinActivitytime(type));
            writer.saveDoubleElement(getSaveID(), getEventOutMinActivitytime2(type));
            writer.saveDoubleElement(getSaveID(), getS0OutWertigkeit(type));
            if (getS0OutValueType(type) != null) {
                final Element<ValueType> ele = getS0OutValueType(type);
                ValueType vtype = ele.getValue();
                writer.saveVtype(getSaveID(), ele.getName(), vtype);
            }
        }
        writer.saveIntegerElement(getSaveID(), getS0PulseWidth(Types.Overall));
    }
}
