/*
 * Bridges a device's configuration model to the IConfigurationSerializer given to the constructor.
 * Saving hands the configuration and this service's message sink to the serializer. Loading first
 * triggers a device-structure refresh and waits for it, then lets the serializer fill the model.
 * Failures in these steps are caught, logged and sent as a user message instead of being rethrown.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;
import de.telranix.pasw.device.umg801.services.devicestructure.DeviceStructureUpdateCaller;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation for configuration update and load for UMG801.
 */
public abstract class AbstractConfigurationService extends BaseConfigurationService {

    /**
     * Used by all three public methods for the actual reading and writing; it is final, so it is
     * never replaced after construction.
     */
    private final IConfigurationSerializer serializer;

    /**
     * Constructor.
     *
     * @param device device information.
     * @param serializer the serializer to use for storing the settings.
     */
    protected AbstractConfigurationService(
            final IDevice device,
            final IConfigurationSerializer serializer
    ) {
        super(device);
        this.serializer = serializer;
    }

    @Override
    public void saveConfiguration(final IConfiguration configuration) {
        try {
            // The sendMessage method reference lets the serializer report progress and results
            // through this service's own message channel.
            this.serializer.save(
                    configuration,
                    AbstractConfigurationService.this::sendMessage
            );
        } catch (final Exception ex) {
            final String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            this.showErrMessage(errmsg, ex);
        }
    }

    @Override
    public void updateConfiguration(final IConfiguration iConfiguration) {
        // Stays null until acquisition succeeds, so the finally block closes the OPC service only
        // when it was actually obtained; it is held open across both the structure refresh and the
        // load.
        IOpcService opcService = null;
        try {
            opcService = getDevice().getService(IOpcService.class);
            // The refresh blocks until it completes, so the serializer's load only starts
            // afterwards; a failure here skips the load and is reported with the same
            // reading-error text.
            this.updateDeviceStructure();
            this.serializer.load(iConfiguration);
        } catch (final Exception ex) {
            final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            this.showErrMessage(errmsg, ex);
        } finally {
            if (opcService != null) {
                opcService.closeService();
            }
        }
    }

    @Override
    public void updateConfiguration(
            final IConfiguration iConfiguration,
            final Set<Class<? extends IConfigurationItem>> configItems
    ) {
        IOpcService opcService = null;
        try {
            opcService = getDevice().getService(IOpcService.class);
            this.updateDeviceStructure();
            // Same sequence as the full update, but the given configuration item classes are
            // passed on to the serializer along with the configuration.
            this.serializer.load(iConfiguration, configItems);
        } catch (final Exception ex) {
            final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            this.showErrMessage(errmsg, ex);
        } finally {
            if (opcService != null) {
                opcService.closeService();
            }
        }
    }

    /**
     * Fires a will-read-configuration event for this device and blocks until the structure update
     * finishes; the logger is handed over as a supplier rather than created up front.
     */
    private void updateDeviceStructure() {
        DeviceStructureUpdateCaller.performUpdateAndWaitForCompletion(
                DeviceEvent.willReadConfiguration(this.getDevice()),
                () -> Logger.getLogger(AbstractConfigurationService.class.getName())
        );
    }

    private void showErrMessage(final String errmsg, final Exception exc) {
        // A WrongFirmwareException becomes a warning message and any other exception an error,
        // while the log entry is WARNING in both cases; for example, text X for a device named D
        // yields "X (D)".
        final MessageType msgtype = exc instanceof WrongFirmwareException ? MessageType.Warning : MessageType.Error;
        final String errString = String.format("%s (%s)", errmsg, getDeviceName());
        Logger.getLogger(AbstractConfigurationService.class.getName()).log(Level.WARNING, errString, exc);
        this.sendMessage(new Message(msgtype, errString, exc));
    }
}
