/*
 * Registers in the global lookup a second shared-plugin source that serves
 * "sharedplugins/consumption-export-richclient.nbm".
 */
package de.telranix.pasw.scripting.groovyscripts.provider;

import org.openide.util.lookup.ServiceProvider;
@ServiceProvider(service = de.telranix.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider.class)

public class ExportProviderRichClient extends AbstractExportProvider
{
    private static final String UNIQUE_NAME = "consumption-export-richclient";

    @Override
    protected String getUniqueProviderName()
    {
        return UNIQUE_NAME;
    }
}
