package de.telranix.pasw.dataexport.uploader.provider;

public class CoreProvider extends AbstractPluginProvider {

    /**
     * Must match the file name of the packaged nbm.
     */
    private static final String UNIQUE_NAME = "dataexport-uploader-core";

    @Override
    protected String getUniqueProviderName() {
        return UNIQUE_NAME;
    }

}
