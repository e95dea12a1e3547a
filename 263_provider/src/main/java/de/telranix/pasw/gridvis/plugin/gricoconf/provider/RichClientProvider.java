package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

/**
 * Provider for the "GriCoConfig-richclient" nbm. All behaviour lives in the base class.
 */
public class RichClientProvider extends AbstractGriCoConfProvider {

    private static final String UNIQUE_NAME = "GriCoConfig-richclient";

    @Override
    protected String getUniqueProviderName() {
        return UNIQUE_NAME;
    }
}
