/*
 * Base for digital input configurations whose inputs may each carry S0 input settings. Each
 * lifecycle operation (commit, change and failure checks, reset, defaults, assign) first runs the
 * superclass version and then repeats it on each input's S0 settings where getS0InSettings returns
 * non-null. loadConfig and saveConfig walk getInputs in the same order and handle the same fields
 * in the same sequence under one save id: input type, then the four S0 settings, then the tariff
 * energy set. By default no tariff energy element exists, so that part is skipped unless a
 * subclass supplies one.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class BaseDigitalInputsConfiguration extends AbstractConfigurationItem implements IDigitalInputsConfiguration {

    @Override
    public String getDisplayName() {
        return Bundle.Device_DigitalInputs();
    }

    @Override
    public Set<Values> getSelectableTariffEnergyTypes(Types type) {
        // Default: no tariff energy types are selectable, which matches getTariffEnergyTypes
        // returning null; the load and save paths skip a null element.
        return Collections.emptySet();
    }

    @Override
    public Element<Set<Values>> getTariffEnergyTypes(Types type) {
        return null;
    }

    @Override
    public String getS0InSettingsHint(Types type) {
        return "";
    }

    @Override
    public void commit() {
        super.commit();
        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).commit();
            }
        }
    }

    @Override
    public boolean hasChanged() {
        // The non-short-circuit |= queries every input's settings, so the result is true if the
        // item itself or any S0 settings report a change; hasFailure combines failures the same
        // way.
        boolean result = super.hasChanged();
        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                result |= getS0InSettings(type).hasChanged();
            }
        }
        return result;
    }

    @Override
    public boolean hasFailure() {
        boolean result = super.hasFailure();
        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                result |= getS0InSettings(type).hasFailure();
            }
        }
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).reset();
            }
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).resetToDefaults();
            }
        }
    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);
        // Only an IDigitalInputsConfiguration can supply S0 settings to copy; for any other item
        // only the superclass assign runs. Settings are matched by input type, taken from this
        // item's own input list.
        if (item instanceof IDigitalInputsConfiguration) {
            for (Types type : getInputs()) {
                IS0InSettings otherS0In = ((IDigitalInputsConfiguration) item).getS0InSettings(type);
                if (getS0InSettings(type) != null) {
                    getS0InSettings(type).assign(otherS0In);
                }
            }
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).initWithDefaults();
            }
        }

    }

    /**
     * Shared by loadConfig and saveConfig, so both address the same section.
     */
    private String getSaveID() {
        return "Device_DigitalInputs";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types type : getInputs()) {
            // Read order must match the write order in saveConfig: input type, then S0 settings,
            // then the tariff energy set.
            reader.loadEnumElement(getSaveID(), getInputType(type), InputType.class);
            if (getS0InSettings(type) != null) {
                loadS0InSettings(reader, getS0InSettings(type));
            }
            final Element<Set<Values>> tariffEnergyTypesEle = getTariffEnergyTypes(type);
            if (tariffEnergyTypesEle != null) {
                // @formatter:off
                Set<Values> readset =
                    reader.loadEnumSet(
                          getSaveID()
                        , tariffEnergyTypesEle.getName()
                        , Values.class);
                // @formatter:on
                Set<Values> values = EnumSet.noneOf(Values.class);
                // The loaded entries are copied into a new EnumSet, which becomes the element's
                // value, so the element does not hold the reader's set.
                values.addAll(readset);
                tariffEnergyTypesEle.setValue(values);
            }
        }
    }

    private void loadS0InSettings(IConfigReader reader, IS0InSettings s0InSettings) {
        // Field order is pulse weight, value type, user-defined type string, user-defined unit
        // string; saveS0InSettings writes them in this same order.
        reader.loadDoubleElement(getSaveID(), s0InSettings.getS0InPulseWeight());
        reader.loadEnumElement(getSaveID(), s0InSettings.getS0InValueType(), InputValueType.class);
        reader.loadStringElement(getSaveID(), s0InSettings.getS0InUsrDefTypeString());
        reader.loadStringElement(getSaveID(), s0InSettings.getS0InUsrDefUnitString());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Types type : getInputs()) {
            writer.saveEnumElement(getSaveID(), getInputType(type));
            if (getS0InSettings(type) != null) {
                saveS0InSettings(writer, getS0InSettings(type));
            }
            final Element<Set<Values>> tariffEnergyTypesEle = getTariffEnergyTypes(type);
            if (tariffEnergyTypesEle != null) {
                // Written under the element's own name, which loadConfig uses as the key to read
                // it back.
                writer.saveEnumSet(getSaveID(), tariffEnergyTypesEle.getName(), tariffEnergyTypesEle.getValue());
            }
        }
    }

    private void saveS0InSettings(IConfigWriter writer, IS0InSettings s0InSettings) {
        writer.saveDoubleElement(getSaveID(), s0InSettings.getS0InPulseWeight());
        writer.saveEnumElement(getSaveID(), s0InSettings.getS0InValueType());
        writer.saveStringElement(getSaveID(), s0InSettings.getS0InUsrDefTypeString());
        writer.saveStringElement(getSaveID(), s0InSettings.getS0InUsrDefUnitString());
    }
}
