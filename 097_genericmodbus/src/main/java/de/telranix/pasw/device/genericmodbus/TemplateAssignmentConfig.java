package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.genericmodbus.action.ConfigureTemplatesAction;
import de.telranix.pasw.device.genericmodbus.configuration.ModbusTemplateAssignItem;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.plugin.ui.deviceconfig.IDeviceConfigPlugin;
import de.telranix.pasw.plugin.ui.deviceconfig.IPluginConfigItem;

//~--- classes ----------------------------------------------------------------

/**
 * Underlying structure for configuring a template for a device.
 *
 * This object configures the {@link ModbusTemplateAssignItem}.
 *
 */
public class TemplateAssignmentConfig implements IDeviceConfigPlugin {

    /** Reference to the underlying template manager */
    private final ModbusTemplateConfig m_ModbusTemplateConfig;

    /** Reference to the ConfigureTemplatesAction */
    private final ConfigureTemplatesAction m_ConfigAction;


    //~--- constructors -------------------------------------------------------

    /**
     * Creates a new instance of this class.
     *
     * @param config Reference to underlying configuration
     * @param action Reference to the configuration action of the templates
     */
    public TemplateAssignmentConfig(ModbusTemplateConfig config, ConfigureTemplatesAction action) {
        // The same config and action are handed to the menu built by TemplateEditUISupport, so the
        // menu and the per-device item work on one template configuration.
        m_ModbusTemplateConfig = config;
        m_ConfigAction         = action;
    }


    //~--- methods ------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public IPluginConfigItem getConfigurationItem(de.telranix.pasw.database.DeviceInformation information,
            IConfiguration context) {
        // Calling the ConfigurationItem only when the device is a GenericModbus
        ModbusTemplateAssignItem item = null;
        // Only devices of this plugin's Device class get an item. Any other device, or a null
        // device, yields null.
        if(information.getDevice() instanceof Device) {
            item = new ModbusTemplateAssignItem(information, m_ModbusTemplateConfig, m_ConfigAction);
        }
        return item;
    }
}
