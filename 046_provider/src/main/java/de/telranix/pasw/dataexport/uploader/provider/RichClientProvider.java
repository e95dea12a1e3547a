/*
 * Registers a provider in the global lookup that serves the packaged
 * "dataexport-uploader-richclient.nbm" and appends this name to its unique name.
 */
package de.telranix.pasw.dataexport.uploader.provider;

import org.openide.util.lookup.ServiceProvider;
@ServiceProvider(service = de.telranix.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider.class)

public class RichClientProvider extends AbstractPluginProvider {

    private static final String UNIQUE_NAME = "dataexport-uploader-richclient";

    @Override
    protected String getUniqueProviderName() {
        return UNIQUE_NAME;
    }

}
