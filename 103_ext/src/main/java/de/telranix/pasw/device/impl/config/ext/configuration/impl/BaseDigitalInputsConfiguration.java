/*
 * Base for digital-input configuration that passes each lifecycle call (commit, change and failure
 * checks, reset, defaults, copy) on from the item itself to the S0 settings of every input type
 * returned by getInputs(), skipping inputs whose getS0InSettings returns null. Load and save walk
 * the same inputs and, for each one, handle its input type, its S0 settings and any tariff energy
 * type set, all under the single save ID "Device_DigitalInputs". Subclasses supply getInputs,
 * getInputType and getS0InSettings. Tariff handling stays off unless getTariffEnergyTypes is
 * overridden, since the base returns null and an empty selectable set.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class BaseDigitalInputsConfiguration extends AbstractConfigurationItem
        implements IDigitalInputsConfiguration {

    public String getDisplayName() {
        return Bundle.Device_DigitalInputs();
    }

    /**
     * Empty by default, matching getTariffEnergyTypes returning null, so no input offers tariff
     * energy types unless a subclass overrides both.
     */
    public Set<Values> getSelectableTariffEnergyTypes(Types types) { return Collections.emptySet(); }

    /**
     * Returning a non-null element for an input makes loadConfig and saveConfig include that
     * input's tariff set; null skips it.
     */
    public Element<Set<Values>> getTariffEnergyTypes(Types type) { return null; }

    public String getS0InSettingsHint(Types types) {
        return "";
    }

    @Override
    public void commit() {
        super.commit();
        for(Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).commit();
            }
        }
    }

    @Override
    public boolean hasChanged() {
        // The item's own state is checked first, then OR-ed with each input; the compound |= still
        // calls hasChanged on every remaining input after the result is already true.
        boolean result = super.hasChanged();
        for(Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                result |= getS0InSettings(type).hasChanged();
            }
        }
        return result;
    }

    @Override
    public boolean hasFailure() {
        boolean result = super.hasFailure();
        for(Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                result |= getS0InSettings(type).hasFailure();
            }
        }
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        for(Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).reset();
            }
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for(Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).resetToDefaults();
            }
        }
    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);

        // Sub-settings are copied only when the source is also a digital-inputs configuration, and
        // only for this object's own inputs; the source is asked for the same Types, and whatever
        // it returns, null included, is handed to assign.
        if(item instanceof IDigitalInputsConfiguration) {
            for(Types type : getInputs()) {
                IS0InSettings otherS0In = ((IDigitalInputsConfiguration)item).getS0InSettings(type);
                if (getS0InSettings(type) != null) {
                    getS0InSettings(type).assign(otherS0In);
                }
            }
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for(Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).initWithDefaults();
            }
        }
    }

    // ** Load/Save section
    public String getSaveID() {
        return "Device_DigitalInputs";
    }

    @Override
    public void loadConfig(IConfigReader reader,List<Message> errList) {
        // The input type enum is read first, then the S0 settings, then the tariff set; each
        // element is found by its own name under the shared save ID.
        for(Types type : getInputs()) {
            reader.loadEnumElement(getSaveID(), getInputType(type),IDigitalInputsConfiguration.InputType.class);

            if (getS0InSettings(type) != null) {
                loadS0InSettings(reader, getS0InSettings(type));
            }
            Element<Set<Values>> tariffEnergyTypesEle = getTariffEnergyTypes(type);
            if (tariffEnergyTypesEle != null) {
                Set<Values> readset = reader.loadEnumSet(getSaveID(), tariffEnergyTypesEle.getName(), Values.class);
                // The loaded values are copied into a fresh EnumSet, so the element always holds
                // an EnumSet, whatever set type the reader returns.
                Set<Values> values = EnumSet.noneOf(Values.class);
                values.addAll(readset);
                tariffEnergyTypesEle.setValue(values);
            }
        }
    }

    private void loadS0InSettings(IConfigReader reader, IS0InSettings s0InSettings) {
        // Pulse weight, value type and the two user-defined strings are keyed by their element
        // names, so this list has to stay in step with saveS0InSettings.
        reader.loadDoubleElement(getSaveID(), s0InSettings.getS0InPulseWeight());
        reader.loadEnumElement(getSaveID(), s0InSettings.getS0InValueType(), InputValueType.class);
        reader.loadStringElement(getSaveID(), s0InSettings.getS0InUsrDefTypeString());
        reader.loadStringElement(getSaveID(), s0InSettings.getS0InUsrDefUnitString());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for(Types type : getInputs()) {
            writer.saveEnumElement(getSaveID(), getInputType(type));

            if (getS0InSettings(type) != null) {
                saveS0InSettings(writer, getS0InSettings(type));
            }

            Element<Set<Values>> tariffEnergyTypesEle = getTariffEnergyTypes(type);
            if (tariffEnergyTypesEle != null) {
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
