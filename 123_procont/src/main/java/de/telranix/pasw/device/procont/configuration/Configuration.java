/*
 * Builds the PROCONT device configuration by registering its items under their interface types on
 * the BaseConfiguration. The identity, IP and firmware activation items are always registered, and
 * each is first passed through initConfiguration. The no-recording item is registered as it is.
 * The load group item is added only when the device's unique name is neither PROCONT-EMC nor
 * PROCONT-LMC-008-IO. initConfiguration first lets an item set its own defaults, if it can, and
 * then calls initWithDefaults, so the defaults exist before initialization applies them.
 */
package de.telranix.pasw.device.procont.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirmwareActivationConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILoadGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INoRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.procont.configuration.identity.Identity;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of the Device Type 'PROCONT'. Supplements the
 * {@link BaseConfiguration} with 'PROCONT'-specific configuration items.
 */
public class Configuration extends BaseConfiguration {

    private static final Logger LOGGER = Logger.getLogger(Configuration.class.getName());

    public Configuration(IDevice device) {

        addConfigurationItem(IIdentity.class, initConfiguration(new Identity(device)));
        addConfigurationItem(IIPConfiguration.class, initConfiguration(new IPConfiguration(device)));
        addConfigurationItem(IFirmwareActivationConfiguration.class, initConfiguration(new FirmwareActivationConfiguration(device)));
        // Registered without initConfiguration, so neither setDefaults nor initWithDefaults is
        // called for this item.
        addConfigurationItem(INoRecordingConfiguration.class, new NoRecordingConfiguration());

        // Für die EMC / LMC-008-IO Geräte wird keine Lastgruppen-
        // Konfiguration benötigt
        IDeviceInformation deviceInfo = device.getDeviceInformation();
        // The device information must already be available here, because a null unique name would
        // make the equals calls throw.
        String deviceName = deviceInfo.getUniqueName();
        if (!deviceName.equals("PROCONT-EMC") && !deviceName.equals("PROCONT-LMC-008-IO")) {
            addConfigurationItem(ILoadGroupConfiguration.class, initConfiguration(new LoadGroupConfiguration(device)));
        }
    }

    /**
     * Placeholder item that only marks the device as supporting INoRecordingConfiguration: it has
     * an empty display name, always validates, and neither saves nor loads anything.
     */
    private static class NoRecordingConfiguration extends AbstractConfigurationItem implements INoRecordingConfiguration {

        @Override
        public String getDisplayName() {
            return "";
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
            return "NO_RECORDING_CONFIG";
        }

    }

    @Override
    protected String getDeviceType() {
        return "PROCONT";
    }

    /**
     * Items that do not implement IConfigItemDefaultSetter are still initialized and only a
     * warning is logged. The same instance is returned so that the call can be nested inside
     * addConfigurationItem.
     */
    private IConfigurationItem initConfiguration(IConfigurationItem configuration) {
        if (configuration instanceof IConfigItemDefaultSetter) {
            IConfigItemDefaultSetter writer = (IConfigItemDefaultSetter) configuration;
            writer.setDefaults();
        } else {
            LOGGER.log(Level.WARNING, String.format("ConfigItem %s implementiert nicht IConfigItemDefaultSetter.", configuration.getClass().getSimpleName()));
        }
        configuration.initWithDefaults();
        return configuration;
    }

}
