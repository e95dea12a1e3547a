package de.telranix.pasw.server.wars.tools;

import org.apache.wicket.resource.IPropertiesFactoryContext;
import org.apache.wicket.resource.Properties;
import org.apache.wicket.resource.PropertiesFactory;

/**
 * Loads only Wicket's own properties files (its validator and component texts); the texts of the
 * application come from the NetBeans bundles through {@link NbBundleBridge}.
 */
public class OnlyWicketsPropertiesFactory extends PropertiesFactory {

    public OnlyWicketsPropertiesFactory(IPropertiesFactoryContext context) {
        super(context);
    }

    @Override
    public Properties load(Class<?> clazz, String path) {
        return path != null && path.startsWith("org/apache/wicket/") ? super.load(clazz, path) : null;
    }
}
