/*
 * Supplies the value description cache for a device and is registered as an
 * IValueDescCacheDecoratorFactory service. When the device's project is a demo project and the
 * pasw-feature-demo-mode system property is true, it wraps the cache in
 * ValueDescCacheDemoDecorator; otherwise the original is returned.
 */
package de.telranix.pasw.demo;

import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueDescCacheDecoratorFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IValueDescCacheDecoratorFactory.class)
public class ValueDescCacheDecoratorFactory implements IValueDescCacheDecoratorFactory {

    /**
     * Read once when the class loads, so changing the property later has no effect; any value
     * other than "true", ignoring case, counts as false.
     */
    public static final boolean IS_FEATURE_DEMO_MODE = Boolean.parseBoolean(System.getProperty("pasw-feature-demo-mode", "false"));

    @Override
    public IValueDescCache create(IValueDescCache original, Lookup deviceLookup) {
        final Project project = deviceLookup.lookup(Project.class);
        final boolean isDemoMode = DemoHelper.isDemo(project) && IS_FEATURE_DEMO_MODE;
        Logger.getLogger(ValueDescCacheDecoratorFactory.class.getName()).log(Level.FINEST, "Demo mode is enabled: {0}", isDemoMode);
        if (isDemoMode) {
            return new ValueDescCacheDemoDecorator(original, deviceLookup);
        }
        return original;
    }
}
