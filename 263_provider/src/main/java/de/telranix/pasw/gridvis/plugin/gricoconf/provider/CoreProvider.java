package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

/**
 * Provider for the "GriCoConfig-core" nbm. All behaviour lives in the base class.
 */
public class CoreProvider extends AbstractGriCoConfProvider {

    private static final String UNIQUE_NAME = "GriCoConfig-core";

    @Override
    protected String getUniqueProviderName() {
        return UNIQUE_NAME;
    }
}
