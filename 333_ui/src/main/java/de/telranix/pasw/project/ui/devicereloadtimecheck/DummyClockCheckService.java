/*
 * Gives a device's current time in epoch seconds: it reads the device's time difference to UTC
 * from its time set configuration and adds it to the system's current epoch second. A missing
 * configuration, a missing item or a missing value all reach the caller as IOException.
 */
package de.telranix.pasw.project.ui.devicereloadtimecheck;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.time.Instant;
import java.util.Collections;

/**
 * Clock check for devices without an own {@link IClockCheckService}: reads the device's time
 * difference to UTC from its time set configuration and adds it to the current time.
 */
public class DummyClockCheckService extends BaseService implements IClockCheckService {

    public DummyClockCheckService(IDevice device) {
        super(device);
    }

    @Override
    public long fetchDeviceTimeSeconds() throws IOException {
        // The configuration service is closed in the finally block on every path, including the
        // exceptions.
        IConfigurationService cfgService = getDevice().getService(IConfigurationService.class);
        try {
            // Only the time set configuration item is requested.
            IConfiguration config = cfgService.getConfiguration(Collections.<Class<? extends IConfigurationItem>>singleton(ITimeSetConfiguration.class));
            ITimeSetConfiguration timeSet = config.getConfigurationItem(ITimeSetConfiguration.class);
            // A missing item or difference value is reported as IOException.
            if (timeSet == null || timeSet.getTimeDiffVsUTC().getValue() == null) {
                throw new IOException("Device time difference to UTC not available");
            }
            // E.g. a difference of 3600 and a current epoch second of 1,700,000,000 give
            // 1,700,003,600.
            return timeSet.getTimeDiffVsUTC().getValue() + Instant.now().getEpochSecond();
        } catch (NoConfigurationFoundException ex) {
            // Wraps the lookup failure, keeping it as cause.
            throw new IOException("Could not read the device configuration", ex);
        } finally {
            cfgService.closeService();
        }
    }
}
