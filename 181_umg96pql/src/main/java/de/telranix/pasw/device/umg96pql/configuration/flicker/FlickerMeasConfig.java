/*
 * Configuration item that holds one enum element, the flicker setting, chosen from four voltage
 * and frequency combinations. The constructor registers the element with the base item and
 * attaches a validation listener, so changes to the element drive validation. validate checks the
 * value against the supported set. saveConfig and loadConfig move the element through the writer
 * and reader under one save ID. isEnabled makes the item available only where class S is activated
 * for the device and firmware release.
 */
package de.telranix.pasw.device.umg96pql.configuration.flicker;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ClassSCheck;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FlickerMeasConfig extends AbstractConfigurationItem implements IFlickerMeasConfig,
                                                                            IConfigItemDefaultSetter, IConfigItemFactory<IFlickerMeasConfig> {

    /**
     * Insertion order is kept, so getConfigModes returns the settings in the order listed here.
     */
    private static final Set<FlickerSetting> SUPPORTED_FLICKER_MODES = new LinkedHashSet<>(
            Arrays.asList(FlickerSetting.SETTING_230V_50HZ,
            FlickerSetting.SETTING_120V_50HZ,
            FlickerSetting.SETTING_230V_60HZ,
            FlickerSetting.SETTING_120V_60HZ));
    private final Element<FlickerSetting> m_FlickerMode = new Element<>("FLICKER_SETTINGS");

    public FlickerMeasConfig() {
        // The listener is attached before the element is handed to the base item, so every later
        // value change reaches validation.
        m_FlickerMode.addPropertyChangeListener(new ValidationListener(this));
        putElement(m_FlickerMode);
    }

    public static boolean isEnabled(final IDevice device, final float fwRelease) {
        return ClassSCheck.isClassSActivated(device, fwRelease);
    }

    @Override
    public Class<IFlickerMeasConfig> getConfigClass() {
        return IFlickerMeasConfig.class;
    }

    @Override
    public IFlickerMeasConfig getItem() {
        return this;
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_FlickerMeasConfig_Name();
    }

    @Override
    public boolean validate() {
        // Passes only when the current setting is one of the four members of
        // SUPPORTED_FLICKER_MODES.
        return CheckTools.validateOneFromSet(m_FlickerMode, SUPPORTED_FLICKER_MODES);
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        writer.saveEnumElement(getSaveID(), m_FlickerMode);
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // The enum class lets the reader turn the stored value back into a FlickerSetting
        // constant.
        reader.loadEnumElement(getSaveID(), m_FlickerMode, FlickerSetting.class);
    }

    @Override
    public void setDefaults() {
        // 230 V at 50 Hz is the value an item starts from once defaults are applied.
        m_FlickerMode.setDefaultValue(FlickerSetting.SETTING_230V_50HZ);
    }

    @Override
    public Set<FlickerSetting> getConfigModes() {
        return SUPPORTED_FLICKER_MODES;
    }

    @Override
    public Element<FlickerSetting> getConfigMode() {
        return m_FlickerMode;
    }

    @Override
    public String getSaveID() {
        // saveConfig and loadConfig both use this key, so changing it stops earlier saved
        // configurations from being found on load.
        return "Device_Flicker";
    }
}
