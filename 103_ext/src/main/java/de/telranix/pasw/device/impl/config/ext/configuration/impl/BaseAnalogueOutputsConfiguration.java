/*
 * Combines the item's own elements with one analogue output settings object per output returned by
 * getOutputs(). Each lifecycle method (commit, reset, resetToDefaults, initWithDefaults, assign)
 * first runs the inherited pass over the element map and then repeats the call on every output's
 * settings, looked up through getAnalogueOutputSettings. Loading and saving only go to the
 * per-output settings, so elements put into this item's own map are not persisted here.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;

/**
 * Skeletal implementation for {@link IAnalogueOutputsConfiguration}
 */
public abstract class BaseAnalogueOutputsConfiguration extends AbstractConfigurationItem
        implements IAnalogueOutputsConfiguration {

    public String getDisplayName() {
        return Bundle.Device_AnalogOutput();
    }

    /**
     * Optional special hint. Returning null means there will be no special hint.
     *
     * @return the special hint or null
     */
    public String getSpecialHint() {
        return null;
    }

    @Override
    public boolean validate() {

        boolean result = true;

        // Uses &= rather than an early return, so every output is validated and updates its own
        // failure state even after an earlier output has failed.
        for (Types output : getOutputs()) {
            IAnalogueOutputSettings settings = getAnalogueOutputSettings(output);
            result &= settings.validate();
        }

        return result;
    }

    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();

        // The outputs are only checked when the item's own elements are unchanged, and the loop
        // stops at the first changed output.
        if (!result) {
            for (Types output : getOutputs()) {
                IAnalogueOutputSettings settings = getAnalogueOutputSettings(output);
                if (settings.hasChanged()) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void commit() {

        super.commit();
        for (Types type : getOutputs()) {
            getAnalogueOutputSettings(type).commit();
        }
    }

    @Override
    public void reset() {

        super.reset();
        for (Types type : getOutputs()) {
            getAnalogueOutputSettings(type).reset();
        }
    }

    @Override
    public void resetToDefaults() {

        super.resetToDefaults();
        for (Types type : getOutputs()) {
            getAnalogueOutputSettings(type).resetToDefaults();
        }
    }


    @Override
    public void initWithDefaults() {

        super.initWithDefaults();
        for (Types type : getOutputs()) {
            getAnalogueOutputSettings(type).initWithDefaults();
        }
    }

    @Override
    public void assign(IConfigurationItem item) {
        // The inherited assign copies the values of same-named map elements; the per-output
        // settings are copied only when the source is also an analogue outputs configuration.
        super.assign(item);

        if (item instanceof BaseAnalogueOutputsConfiguration) {
            BaseAnalogueOutputsConfiguration otherItem = (BaseAnalogueOutputsConfiguration)item;

            // Settings are paired by output type, taken from this item's output list, so each
            // target output is assigned from the source's settings for the same type.
            for (Types type : getOutputs()) {
                getAnalogueOutputSettings(type).assign(otherItem.getAnalogueOutputSettings(type));
            }
        }

    }


    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The error list is handed on unchanged to every output's settings.
        for (Types type : getOutputs()) {
            getAnalogueOutputSettings(type).loadConfig(reader, errList);
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Types type : getOutputs()) {
            getAnalogueOutputSettings(type).saveConfig(writer);
        }
    }

}
