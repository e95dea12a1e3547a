/*
 * Manages the S0 input configuration as a composite. Beside the item's own elements, each input
 * from getInputs may have an S0 settings sub-item and an input value medium sub-item. Every
 * lifecycle call (commit, reset, resetToDefaults, initWithDefaults, assign) runs first on the base
 * item and then on each non-null sub-item of every input. hasChanged and hasFailure combine the
 * base result with those of all sub-items. Persistence walks the same inputs and handles the
 * sub-items' elements plus each input's frequency timebase, user-defined timebase and tariff
 * control input. The per-input getters here return null or an empty set; a subclass overrides them
 * for inputs that have the feature.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.InputValueUnit;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class BaseS0InputConfiguration extends AbstractConfigurationItem implements IS0InputConfiguration {
    @Override
    public String getDisplayName() {
        return Bundle.Device_S0Input();
    }

    public abstract void setDefaults();

    @Override
    public String getS0InSettingsHint(Types type) {
        return "";
    }

    /**
     * Null means the input has no S0 settings; each loop in this class checks for null before
     * using the result.
     */
    @Override
    public IS0InSettings getS0InSettings(Types type) {
        return null;
    }

    @Override
    public IInputValueMediumConfig getInputValueMediumConfig(Types type) {
        return null;
    }

    @Override
    public Set<FreqTimebase> getFreqTimebases(Types type) {
        return Collections.emptySet();
    }

    @Override
    public Element<FreqTimebase> getFreqTimebase(Types type) {
        return null;
    }

    @Override
    public Element<Double> getUserdefFreqTimebase(Types type) {
        return null;
    }

    @Override
    public Set<Types> getTariffControlInputs(Types type) {
        return Collections.emptySet();
    }

    @Override
    public Element<Types> getTariffControlInput(Types type) {
        return null;
    }

    @Override
    public void commit() {
        // The base item's own elements are committed before those of the sub-items.
        super.commit();
        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).commit();
            }
            if (getInputValueMediumConfig(type) != null) {
                getInputValueMediumConfig(type).commit();
            }
        }
    }

    @Override
    public boolean hasChanged() {
        // Uses |= rather than ||, so hasChanged is still called on every sub-item after one has
        // returned true. The result is true if any part has changed.
        boolean result = super.hasChanged();

        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                result |= getS0InSettings(type).hasChanged();
            }
            if (getInputValueMediumConfig(type) != null) {
                result |= getInputValueMediumConfig(type).hasChanged();
            }
        }
        return result;
    }

    @Override
    public boolean hasFailure() {
        // Same combination as hasChanged: true if the base item or any sub-item reports a failure.
        boolean result = super.hasFailure();

        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                result |= getS0InSettings(type).hasFailure();
            }
            if (getInputValueMediumConfig(type) != null) {
                result |= getInputValueMediumConfig(type).hasFailure();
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
            if (getInputValueMediumConfig(type) != null) {
                getInputValueMediumConfig(type).reset();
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
            if (getInputValueMediumConfig(type) != null) {
                getInputValueMediumConfig(type).resetToDefaults();
            }
        }
    }

    @Override
    public void assign(final IConfigurationItem item) {
        super.assign(item);
        // The base assign runs for any item, but sub-items are copied only from another
        // IS0InputConfiguration. The other side's sub-item is passed on even when it is null.
        if (item instanceof IS0InputConfiguration) {
            IS0InputConfiguration otherS0InpCfg = (IS0InputConfiguration) item;

            for (Types type : getInputs()) {
                assignSubItem(getS0InSettings(type), otherS0InpCfg.getS0InSettings(type));
                assignSubItem(getInputValueMediumConfig(type), otherS0InpCfg.getInputValueMediumConfig(type));
            }
        }
    }

    private <T extends IConfigurationItem> void assignSubItem(final T thisSubItem, final T otherSubItem) {
        // Only this side is checked; an input without the sub-item here is skipped.
        if (thisSubItem != null) {
            thisSubItem.assign(otherSubItem);
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for (Types type : getInputs()) {
            if (getS0InSettings(type) != null) {
                getS0InSettings(type).initWithDefaults();
            }
            if (getInputValueMediumConfig(type) != null) {
                getInputValueMediumConfig(type).initWithDefaults();
            }
        }
    }

    @Override
    public String getSaveID() {
        return "Device_S0Input";
    }

    /**
     * Protected hook that lets a subclass change how the S0 settings pulse weight is read. The
     * medium configuration's pulse weight is read directly and does not pass through it.
     */
    protected void loadS0Weight(final IConfigReader reader, final Element<Double> s0WeightEle) {
        reader.loadDoubleElement(getSaveID(), s0WeightEle);
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // Frequency timebase, user-defined timebase and tariff control input are read for every
        // input, whether or not it has sub-items.
        for (Types type : getInputs()) {
            IS0InSettings s0InSettings = getS0InSettings(type);

            if (s0InSettings != null) {
                loadS0Weight(reader, s0InSettings.getS0InPulseWeight());
                // The enum class is passed so the stored text can be turned back into a constant
                // of that type.
                reader.loadEnumElement(getSaveID(), s0InSettings.getS0InValueType(), InputValueType.class);
                reader.loadStringElement(getSaveID(), s0InSettings.getS0InUsrDefTypeString());
                reader.loadStringElement(getSaveID(), s0InSettings.getS0InUsrDefUnitString());
            }
            IInputValueMediumConfig inpValMedCfg = getInputValueMediumConfig(type);

            if (inpValMedCfg != null) {
                reader.loadEnumElement(getSaveID(), inpValMedCfg.getInputValueMedium(), InputValueMedium.class);
                reader.loadEnumElement(getSaveID(), inpValMedCfg.getInputValueUnit(), InputValueUnit.class);
                reader.loadStringElement(getSaveID(), inpValMedCfg.getInputValueUserdefUnit());
                reader.loadDoubleElement(getSaveID(), inpValMedCfg.getS0InPulseWeight());
            }
            reader.loadEnumElement(getSaveID(), getFreqTimebase(type), FreqTimebase.class);
            reader.loadDoubleElement(getSaveID(), getUserdefFreqTimebase(type));
            reader.loadEnumElement(getSaveID(), getTariffControlInput(type), Types.class);
        }
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        // Writes the same elements that loadConfig reads, all under the one save ID.
        for (Types type : getInputs()) {
            IS0InSettings s0InSettings = getS0InSettings(type);

            if (s0InSettings != null) {
                writer.saveEnumElement(getSaveID(), s0InSettings.getS0InValueType());
                writer.saveStringElement(getSaveID(), s0InSettings.getS0InUsrDefTypeString());
                writer.saveStringElement(getSaveID(), s0InSettings.getS0InUsrDefUnitString());
                saveS0Weight(writer, s0InSettings.getS0InPulseWeight());
            }
            IInputValueMediumConfig inpValMedCfg = getInputValueMediumConfig(type);

            if (inpValMedCfg != null) {
                writer.saveEnumElement(getSaveID(), inpValMedCfg.getInputValueMedium());
                writer.saveEnumElement(getSaveID(), inpValMedCfg.getInputValueUnit());
                writer.saveStringElement(getSaveID(), inpValMedCfg.getInputValueUserdefUnit());
                writer.saveDoubleElement(getSaveID(), inpValMedCfg.getS0InPulseWeight());
            }
            writer.saveEnumElement(getSaveID(), getFreqTimebase(type));
            writer.saveDoubleElement(getSaveID(), getUserdefFreqTimebase(type));
            writer.saveEnumElement(getSaveID(), getTariffControlInput(type));
        }
    }

    /**
     * Write counterpart of loadS0Weight; a subclass overriding one will usually need to override
     * the other so saved weights load back.
     */
    protected void saveS0Weight(final IConfigWriter writer, final Element<Double> s0WeigthEle) {
        writer.saveDoubleElement(getSaveID(), s0WeigthEle);
    }
}
