/*
 * Reads and writes the device configuration over Modbus. A configuration is built from the device
 * information and the active modules, then extended by every config item injector found in the
 * global lookup. Loading fills it from the device and then reads the identity. Saving stores the
 * identity locally and then writes the configuration and identity to the device. Services are
 * fetched from the device and closed in finally blocks, progress is shown as a one-unit task, and
 * per-item failures become error messages while exceptions become one logged warning.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg806.configuration.Configuration;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;
import de.telranix.pasw.device.umg806.modbus.services.serialization.ConfigurationSerializer;
import de.telranix.pasw.device.umg806.modbus.services.serialization.IdentitySerializer;
import de.telranix.pasw.device.umg806.services.IModuleService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ConfigurationServiceModbus extends BaseService implements IConfigurationService {

    private static final Logger LOGGER = Logger.getLogger(ConfigurationServiceModbus.class.getName());

    /**
     * A configuration service for modbus connection types
     *
     * @param device The current device.
     */
    public ConfigurationServiceModbus(final IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        // Built the same way as in getConfiguration but without reading the device, so every item
        // keeps its default.
        return getConfigurationWithDefaultConfigItems();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        // Defaults come first and are then overwritten with device values. Read errors are sent as
        // messages rather than thrown, so a partly loaded configuration can be returned.
        Configuration config = getConfigurationWithDefaultConfigItems();
        updateConfiguration(config);
        return config;
   }

    @Override
    public void saveConfiguration(final IConfiguration config) {
        // One unit of work, marked done in finally so the progress ends even after an error.
        final Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);

        // The identity is stored locally before the device is contacted, so it is kept even if the
        // Modbus write below fails.
        IdentitySaver.saveIdentity(getDevice(), config.getConfigurationItem(IIdentity.class));
        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            final List<String> errorMessages = saveAndReturnErrorMessages(config, modbusService);
            // Any identity write error is appended to the configuration errors, which requires the
            // returned list to accept additions.
            new IdentitySerializer().saveAndReturnErrorMessage(config, modbusService)
                    .ifPresent(errorMessages::add);

            // Each collected error becomes its own error message. An exception anywhere in the try
            // produces a single warning instead.
            if (!errorMessages.isEmpty()) {
                errorMessages.forEach(message -> sendMessage(new Message(
                    MessageType.Error,
                    message)
                ));
            }
        } catch (Exception e) {
            showErrMessage(
                    de.telranix.pasw.device.umg806.modbus.services.Bundle.ConfigurationService_ErrorSendingDeviceConfiguration(),
                    e);
        } finally {
            modbusService.closeService();
            task.setWorkDone(task.getWorkload());
        }
    }

    /** May be overridden by subclasses */
    protected List<String> saveAndReturnErrorMessages(final IConfiguration config,
                                                      final IModbusService modbusService)
          throws IOException {
        // Hook for subclasses to change how items are written to the device; the default delegates
        // to the shared serializer.
        return ConfigurationSerializer.saveAndReturnErrorMessages(config, modbusService);
    }

    @Override
    public void updateConfiguration(final IConfiguration config) {
        // Unlike saving, the work is marked done outside a finally. This step is still reached on
        // a read error because loadConfiguration catches its own exceptions.
        final Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        loadConfiguration(config);
        task.setWorkDone(task.getWorkload());
    }

    /**
     * Load the configuration from the device.
     *
     * @param config the configuration to fill.
     */
    private void loadConfiguration(final IConfiguration config) {
        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // Item errors are collected first, and the identity error, if any, is appended after
            // them.
            List<String> errorMessages = loadAndReturnErrorMessages(config, modbusService);

            loadIdentity(config, modbusService).ifPresent(errorMessages::add);

            if (!errorMessages.isEmpty()) {
                errorMessages.forEach(message -> sendMessage(new Message(
                    MessageType.Error,
                    message)
                ));
            }
        } catch (Exception e) {
            showErrMessage(
                    de.telranix.pasw.device.umg806.modbus.services.Bundle.ConfigurationService_ErrorReadingDeviceConfiguration(),
                    e);
        } finally {
            modbusService.closeService();
        }
    }

    /** May be overridden by subclasses */
    protected List<String> loadAndReturnErrorMessages(final IConfiguration config,
                                                      final IModbusService modbusService)
        throws IOException {
        // Hook for subclasses to change how items are read from the device; the default delegates
        // to the shared serializer.
        return ConfigurationSerializer.loadAndReturnErrorMessages(config, modbusService);
    }

    /**
     * Load the identity from the device.
     *
     * @param config the configuration to fill.
     */
    private Optional<String> loadIdentity(final IConfiguration config, final IModbusService modbusService) {
        final IIdentityService identityService = getDevice().getService(IIdentityService.class);
        // Without an identity service the identity is neither read nor compared, and no error is
        // reported.
        if (identityService == null) {
            Logger.getLogger(ConfigurationServiceModbus.class.getName()).log(Level.INFO,
                    "IdentityService is null, OKAY IN UNIT TEST");
            return Optional.empty();
        }
        Optional<String> errorMessage = Optional.empty();
        try {
            // An empty result means the identity was read into config, and only then is it
            // compared with the stored name and description.
            errorMessage = new IdentitySerializer().loadAndReturnErrorMessage(config, modbusService);
            if (!errorMessage.isPresent()) {
                final IIdentity identity = config.getConfigurationItem(IIdentity.class);

                if (!identity.getName().getValue().equals(identityService.getShortName())
                        || !identity.getDescription().getValue().equals(identityService.getDescription())) {
                    // Loaded identity differs from the stored one -> store the loaded identity
                    IdentitySaver.saveIdentity(getDevice(), identity);
                }
            }
        } catch (Exception e) {
            // The warning is sent, but errorMessage keeps the value it had before the failure. The
            // caller may therefore receive no error text for this case.
            showErrMessage(
                    de.telranix.pasw.device.umg806.modbus.services.Bundle.ConfigurationService_ErrorReadingDeviceConfiguration(),
                    e);
        } finally {
            identityService.closeService();
        }
        return errorMessage;
    }

    private Configuration getConfigurationWithDefaultConfigItems() {
        final IModuleService moduleService = getDevice().getService(IModuleService.class);
        try {
            final Configuration config = createConfiguration(moduleService);

            // Every injector registered in the default lookup adds its items to the same
            // configuration, each one given the current device.
            final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(
                    IConfigItemInjector.class);
            injectors.stream().forEach(itemInjector -> itemInjector.injectConfigItems(config, getDevice()));
            return config;
        } finally {
            // Closed even when creation or an injector throws. Such an exception is not caught
            // here and reaches the caller.
            moduleService.closeService();
        }

    }

    /**
     * Create the configuration for this device.
     *
     * @param moduleService Access to the module service is needed to check which
     * modules are connected and installed
     * @return The configurations which fit to this device
     */
    protected Configuration createConfiguration(final IModuleService moduleService) {
        try {
            // If this throws an IOException, the configuration is built without device information
            // instead of failing.
            final IDeviceInfo deviceInfo = new LoaderDeviceInfo(getDevice()).get();
            return new Configuration(getDevice(),
                                     moduleService.isEI1ModuleActive(),
                                     moduleService.isED1ModuleActive(),
                                     deviceInfo);
        } catch (IOException ex) {
            // The fallback uses only the two module flags. The failure is logged but not shown to
            // the user.
            LOGGER.log(Level.WARNING, "Device informations could not be loaded!", ex);
            return new Configuration(getDevice(),
                                     moduleService.isEI1ModuleActive(),
                                     moduleService.isED1ModuleActive());
        }
    }

    /**
     * Log the error and show a warning message with the exception.
     *
     * @param errmsg Message to log and show
     * @param exc Exception whose message is shown
     */
    private void showErrMessage(final String errmsg, final Exception exc) {
        // Logged as severe, yet shown to the user as a warning that carries the exception.
        Logger.getLogger(ConfigurationServiceModbus.class.getName()).log(Level.SEVERE, errmsg, exc);
        sendMessage(new Message(
            MessageType.Warning,
            errmsg,
            exc)
        );
    }
}
