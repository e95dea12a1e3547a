/*
 * Holds one enum setting that says which voltage reference applies. The setting is kept only on
 * the Main input and stored under the save ID Device_RelevantVoltage. The element is created with
 * the item's property change support and registered with putElement in the constructor. Loading
 * goes through readRelevantVoltage, which reads into a separate element and falls back to LN. That
 * method is public, so NominalVoltageVLNVersion can learn the stored setting before loading its
 * own values. validate always succeeds, and the hint is one fixed localized text for every input.
 */
package de.telranix.pasw.device.pqa.configuration.nominalValues;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.pqa.configuration.tools.NominalHelper;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.List;
import java.util.Set;

public class RelevantVoltageConfig extends AbstractConfigurationItem
        implements IRelevantVoltage, IConfigItemDefaultSetter, IConfigItemFactory<IRelevantVoltage> {

    /**
     * Stores the selected relevant voltage in the saved config.
     */
    private final Element<RelevantVoltage> m_RelevantVoltage
            = new Element<>("IRelevantVoltage.RELEVANTVOLTAGE", getPropertyChangeSupport());

    public RelevantVoltageConfig() {
        //Remember this for storing it in the config
        putElement(m_RelevantVoltage);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_RelevantVoltage();
    }

    @Override
    public boolean validate() {
        // There is no constraint to check, so any stored setting is accepted.
        return true;
    }

    @Override
    public Set<Input> getInputs() {
        return NominalHelper.getVoltageInputs();
    }


    @Override
    public Element<RelevantVoltage> getRelevantVoltage(Input input) {
        // Any input other than Main yields null, so callers must ask for Main. setDefaults,
        // loadConfig and saveConfig all do.
        return Input.Main.equals(input) ? m_RelevantVoltage : null;
    }


    @Override
    public String getHint(Input input) {
        return Bundle.Device_RelevantVoltConfig_PowerQuality_Hint();
    }

    @Override
    public void setDefaults() {
        // LN is the default, matching the fallback in readRelevantVoltage.
        getRelevantVoltage(Input.Main).setDefaultValue(RelevantVoltage.LN);
    }

    @Override
    public String getSaveID() {
        return "Device_RelevantVoltage";
    }

    /**
     * Reads the config and returns the relevant voltage setting, LN if none is stored.
     * This method is used in other configuration items to prepare
     * depending settings for load and save.
     */
    public RelevantVoltage readRelevantVoltage(IConfigReader reader, List<Message> errList) {
        //Separate element with the same name, so the current value stays untouched
        Element<RelevantVoltage> relevantVoltageCopy = new Element<>(getRelevantVoltage(Input.Main).getName());
        // Cleared, so any non-null value after loading came from the reader. Otherwise the LN
        // fallback below applies.
        relevantVoltageCopy.setValue(null);
        reader.loadEnumElement(getSaveID(), relevantVoltageCopy, RelevantVoltage.class);
        if (relevantVoltageCopy.getValue() != null) {
            return relevantVoltageCopy.getValue();
        } else {
            return RelevantVoltage.LN;
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // errList is passed through, but readRelevantVoltage does not use it.
        getRelevantVoltage(Input.Main).setValue(readRelevantVoltage(reader, errList));
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Writes the live element. NominalVoltageVLNVersion.saveConfig reads the same element to
        // choose its scaling.
        writer.saveEnumElement(getSaveID(), getRelevantVoltage(Input.Main));
    }

    @Override
    public Class<IRelevantVoltage> getConfigClass() {
        return IRelevantVoltage.class;
    }

    @Override
    public IRelevantVoltage getItem() {
        return this;
    }

}
