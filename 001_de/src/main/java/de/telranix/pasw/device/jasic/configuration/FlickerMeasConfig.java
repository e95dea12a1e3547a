package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the {@link IFlickerMeasConfig} for embedded devices.
 */
public class FlickerMeasConfig extends AbstractConfigurationItem implements IFlickerMeasConfig {

    /** The node for the flicker measurement setting. */
    public static final String CONFIG_FLICKERSETTING = "_flicker_system";

    /** The mapping of the config int values to the setting. */
    private static final Map<Integer, FlickerSetting> ID2SETTING;

    /** The mapping of the setting to the config int values. */
    private static final Map<FlickerSetting, Integer> SETTING2ID;

    /** All configuration modes for this item. */
    private static final Set<FlickerSetting> MODES = Collections.unmodifiableSet(EnumSet
        .allOf(FlickerSetting.class));

    static {
        // ID2SETTING and SETTING2ID must stay exact inverses, or a saved id reads back as a
        // different setting.
        Map<Integer, FlickerSetting> tempMap = new HashMap<Integer, FlickerSetting>(4);
        tempMap.put(0, FlickerSetting.SETTING_230V_50HZ);
        tempMap.put(1, FlickerSetting.SETTING_120V_50HZ);
        tempMap.put(2, FlickerSetting.SETTING_230V_60HZ);
        tempMap.put(3, FlickerSetting.SETTING_120V_60HZ);
        ID2SETTING = Collections.unmodifiableMap(tempMap);

        Map<FlickerSetting, Integer> tempSetting = new HashMap<FlickerSetting, Integer>(4);
        tempSetting.put(FlickerSetting.SETTING_230V_50HZ, 0);
        tempSetting.put(FlickerSetting.SETTING_120V_50HZ, 1);
        tempSetting.put(FlickerSetting.SETTING_230V_60HZ, 2);
        tempSetting.put(FlickerSetting.SETTING_120V_60HZ, 3);
        SETTING2ID = Collections.unmodifiableMap(tempSetting);
    }

    /** The setting of the flicker measurement. */
    private final Element<FlickerSetting> m_Setting;

    /**
     * Instantiates a new embedded flicker meas config.
     */
    public FlickerMeasConfig() {
        // The default is 230 V / 50 Hz; no initial value is set until a configuration is loaded.
        Element<FlickerSetting> setting = new Element<FlickerSetting>("FLICKER_SETTINGS", getPropertyChangeSupport());
        setting.setDefaultValue(FlickerSetting.SETTING_230V_50HZ);
        putElement(setting);
        m_Setting = setting;
    }

    @Override
    public String getDisplayName() {
        return ResourceTool.getResource("Device.FlickerMeasConfig");
    }

    public void setDefaults() {
        m_Setting.setDefaultValue(FlickerSetting.SETTING_230V_50HZ);
    }

    @Override
    public boolean validate(IConfigurationItem configItem) {
        boolean valid = true;
        // Validates against the argument's config modes, not this item's own MODES. Passing any
        // other type throws instead of returning false.
        if (configItem instanceof IFlickerMeasConfig) {
            IFlickerMeasConfig userConfig = (IFlickerMeasConfig) configItem;
            // A null setting is invalid as well as one outside the allowed modes.
            if ((m_Setting.getValue() == null) || (!userConfig.getConfigModes().contains(m_Setting.getValue()))) {
                valid = false;
                String message = ResourceTool.getResource("FlickerMeasConfig.NoValidSetting");
                m_Setting.setFailure(true, message);
            }
            else {
                m_Setting.resetFailure();
            }
        }
        else {
            throw new IllegalArgumentException("Must be of Type 'IFlickerMeasConfig'");
        }
        return valid;
    }

    @Override
    public Element<FlickerSetting> getConfigMode() {
        return m_Setting;
    }

    @Override
    public Set<FlickerSetting> getConfigModes() {
        return MODES;
    }

    /**
     * Loads the configuration of this item from the configuration text.
     * 
     * @param configurationItem
     *            The device configuration to which this item belongs to.
     * @param configurationText
     *            The text representation of the configuration.
     */
    public static void loadFlickerMeasConfig(IConfiguration configurationItem, ConfigurationText configurationText) {
        if (configurationItem.hasConfigurationItem(IFlickerMeasConfig.class)) {
            IFlickerMeasConfig flickerMeasConfig = configurationItem
                .getConfigurationItem(IFlickerMeasConfig.class);
            // Only non-negative ids are applied. An id outside 0..3 maps to null, which becomes
            // the initial value.
            int flickerSetting = configurationText.findLastInt(CONFIG_FLICKERSETTING);
            if (flickerSetting >= 0) {
                flickerMeasConfig.getConfigMode().setInitialValue(ID2SETTING.get(flickerSetting));
            }
        }
    }

    /**
     * Saves the configuration of the item into the configuration text.
     * 
     * @param configurationItem
     *            The device configuration which holds the flicker configuration (item).
     * @param configurationText
     *            The text representation of the configuration.
     */
    public static void saveFlickerMeasConfig(IConfiguration configurationItem, ConfigurationText configurationText) {
        if (configurationItem.hasConfigurationItem(IFlickerMeasConfig.class)) {
            Element<FlickerSetting> flicModeElement = configurationItem
                .getConfigurationItem(IFlickerMeasConfig.class).getConfigMode();
            // Nothing is written for a null setting or one without an id, so the existing entry
            // stays unchanged.
            if ((flicModeElement.getValue() != null) && (SETTING2ID.get(flicModeElement.getValue()) != null)) {
                configurationText.setIntEntry(CONFIG_FLICKERSETTING, (SETTING2ID.get(flicModeElement.getValue())));
            }
        }
    }

    /**
     * The same key is used by loadConfig and saveConfig; changing it stops previously saved
     * configurations from loading.
     */
    private String getSaveID() {
        return "Device_FlickerMeas";
    }

    @Override
    public void loadConfig(IConfigReader configReader, List<Message> configurationErrors) {
        configReader.loadEnumElement(getSaveID(), getConfigMode(), FlickerSetting.class);
    }

    @Override
    public void saveConfig(IConfigWriter configWriter) {
        configWriter.saveEnumElement(getSaveID(), getConfigMode());
    }
}
