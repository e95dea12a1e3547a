package de.telranix.pasw.dataexport.uploader.provider;

public class RichClientProvider extends AbstractPluginProvider {

    /**
     * Must match the file name of the packaged nbm.
     */
    private static final String UNIQUE_NAME = "dataexport-uploader-richclient";

    @Override
    protected String getUniqueProviderName() {
        return UNIQUE_NAME;
    }

}
