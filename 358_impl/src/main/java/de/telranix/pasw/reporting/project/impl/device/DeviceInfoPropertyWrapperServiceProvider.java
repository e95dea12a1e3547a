package de.telranix.pasw.reporting.project.impl.device;

import de.telranix.pasw.reporting.core.api.IDeviceInfoPropertyWrapper;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyServiceProvider;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyWrapperServiceProvider;

import java.util.List;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Builds the device list of a report: one wrapper for each device of the configuration, in the
 * order of the configuration, made by the registered {@link IDeviceInfoPropertyServiceProvider}.
 */
@ServiceProvider(service = IDeviceInfoPropertyWrapperServiceProvider.class)
public class DeviceInfoPropertyWrapperServiceProvider implements IDeviceInfoPropertyWrapperServiceProvider {

    @Override
    public List<IDeviceInfoPropertyWrapper> collect(IReportConfiguration config) {
        final IDeviceInfoPropertyServiceProvider provider = Lookup.getDefault().lookup(IDeviceInfoPropertyServiceProvider.class);
        return config.getDevices().stream().map(provider::create).collect(Collectors.toList());
    }
}
