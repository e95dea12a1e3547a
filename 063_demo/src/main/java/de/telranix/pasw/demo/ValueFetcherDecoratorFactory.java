/*
 * Supplies the value fetcher for a device and is registered as an IValueFetcherDecoratorFactory
 * service. It returns a ValueFetcherDemoDecorator only when three conditions hold: the project is
 * a demo project, the pasw-feature-demo-mode system property is true, and DemoHelper marks the
 * device as simulated. Every other case returns the original fetcher.
 */
package de.telranix.pasw.demo;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.IValueFetcherDecoratorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IValueFetcherDecoratorFactory.class)
public class ValueFetcherDecoratorFactory implements IValueFetcherDecoratorFactory {

    public static final boolean IS_FEATURE_DEMO_MODE = Boolean.parseBoolean(System.getProperty("pasw-feature-demo-mode", "false"));

    @Override
    public IValueFetcher create(IValueFetcher original, Lookup deviceLookup) {
        final Project project = deviceLookup.lookup(Project.class);
        final boolean isDemoMode = DemoHelper.isDemo(project) && IS_FEATURE_DEMO_MODE;
        Logger.getLogger(ValueFetcherDecoratorFactory.class.getName()).log(Level.FINEST, "Demo mode is enabled: {0}", isDemoMode);
        if (isDemoMode) {
            // The simulated-device check runs only after demo mode is confirmed, so
            // DemoHelper.isDeviceSimulated is never called outside demo mode.
            final var  deviceInformation= deviceLookup.lookup(DeviceInformation.class);
            final boolean isDeviceSimulated = DemoHelper.isDeviceSimulated(deviceInformation);
            if (!isDeviceSimulated) {
                return original;
            }
            return new ValueFetcherDemoDecorator(original, deviceLookup);
        }
        return original;
    }
}
