/*
 * Read-only configuration item that exposes the device's firmware option information as text.
 * Nothing is validated, saved or loaded, and the class-S activation elements are not provided. The
 * only live data comes from the device's ISystemInfoService, which is fetched anew on each
 * getFirmwareActivationText call. The item also acts as its own factory, returning itself typed as
 * IFirmwareActivationConfiguration.
 */
package de.telranix.pasw.device.procont.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirmwareActivationConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmwareActivationConfiguration extends AbstractConfigurationItem
        implements IFirmwareActivationConfiguration, IConfigItemFactory<IFirmwareActivationConfiguration> {

    private final IDevice m_Device;

    public FirmwareActivationConfiguration(IDevice device) {
        m_Device = device;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
    }

    @Override
    public String getSaveID() {
        return "DEVICE_FirmwareActivation";
    }

    @Override
    public Element<String> getIEC61000_4_30_CLASS_S_Activation() {
        return null;
    }

    @Override
    public Element<Boolean> getIEC61000_4_30_CLASS_S_ActivationState() {
        return null;
    }

    @Override
    public String getFirmwareActivationText() {
        // Asks the device for its system info service. When none is available, a localized text
        // saying that no information exists is returned instead of null.
        try {
            ISystemInfoService systemInfoService = m_Device.getService(ISystemInfoService.class);
            if (systemInfoService == null) {
                return Bundle.Configuration_Procont_FirmwareActivation_NoInformationAvailable();
            }
            try {
                return systemInfoService.getSystemInfoItem(SystemInfoBaseItems.FIRMWARE_OPTIONS.getSystemInfoItem());
            } finally {
                systemInfoService.closeService();
            }
        } catch (IOException ex) {
            Logger.getLogger(FirmwareActivationConfiguration.class.getName()).log(Level.WARNING, "Error loading firmware option system info item", ex);
        }
        return null;
    }

    @Override
    public Class<IFirmwareActivationConfiguration> getConfigClass() {
        return IFirmwareActivationConfiguration.class;
    }

    @Override
    public IFirmwareActivationConfiguration getItem() {
        return this;
    }

}
