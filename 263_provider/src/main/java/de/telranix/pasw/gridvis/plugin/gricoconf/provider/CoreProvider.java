/*
 * Registers the "GriCoConfig-core" NBM as a shared-plugin source through the NetBeans lookup,
 * leaving locating and describing the file to the base class.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = de.telranix.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider.class)
public class CoreProvider extends AbstractGriCoConfProvider {

    private static final String UNIQUE_NAME = "GriCoConfig-core";

    @Override
    protected String getUniqueProviderName() {
        return UNIQUE_NAME;
    }
}
