/*
 * Assembles the configuration of one device by creating its identity, input name, serial port,
 * measurement circuit and password items and registering each under its interface type. Every item
 * first gets its defaults through setDefaultIfNeeded, and all but the password item then run
 * initWithDefaults. The device reference is kept only to report the device type.
 */
package de.telranix.pasw.device.emd485shared.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.emd485shared.configuration.password.SimplePasswordConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Configuration extends BaseConfiguration {
    private static final Logger LOGGER = Logger.getLogger(Configuration.class.getName());
    private final IDevice m_Device;

    public Configuration(IDevice device) {
        m_Device = device;
        addConfigurationItem(IIdentity.class, initConfiguration(new Identity(device)));
        addConfigurationItem(IInputNameMapperConfig.class, initConfiguration(new InputNameMapperConfig(device)));
        addConfigurationItem(ISerialPortConfiguration.class, initConfiguration(new SerialPortConfiguration()));
        addConfigurationItem(IMeasCircuitConfig2.class, initConfiguration(new MeasCircuitUIConfig()));
        // Passwort-Item wird ohne initWithDefaults() angelegt
        addConfigurationItem(ISimplePassword.class, initConfiguration(new SimplePasswordConfig(device), false));
    }

    /**
     * Overridable step used for the first four items; because the constructor calls it, a subclass
     * override runs before the subclass's own fields are initialized.
     */
    protected IConfigurationItem initConfiguration(IConfigurationItem configuration) {
        setDefaultIfNeeded(configuration);
        configuration.initWithDefaults();
        return configuration;
    }

    /**
     * Same sequence as the one-argument variant when the flag is true; with false the item only
     * receives its default values.
     */
    private IConfigurationItem initConfiguration(IConfigurationItem configuration, boolean initWithDefault) {
        setDefaultIfNeeded(configuration);
        if (initWithDefault) {
            configuration.initWithDefaults();
        }
        return configuration;
    }

    /**
     * Items that do not implement IConfigItemDefaultSetter get no defaults, only a WARNING log
     * entry; the supplier lambda builds the message only when that level is logged.
     */
    private void setDefaultIfNeeded(IConfigurationItem configuration) {
        if (configuration instanceof IConfigItemDefaultSetter)
            ((IConfigItemDefaultSetter) configuration).setDefaults();
        else
            LOGGER.log(Level.WARNING, () -> String.format("ConfigItem %s implementiert nicht IConfigItemDefaultSetter.", configuration.getClass().getSimpleName()));
    }

    @Override
    protected String getDeviceType() {
        return m_Device.getDeviceInformation().getUniqueName();
    }

}
