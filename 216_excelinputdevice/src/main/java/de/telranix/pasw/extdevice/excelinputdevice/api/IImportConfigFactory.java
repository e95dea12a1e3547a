package de.telranix.pasw.extdevice.excelinputdevice.api;

/**
 * Builds an empty {@link IImportConfigWritable}.
 */
public interface IImportConfigFactory {

    /**
     * Create a new, empty {@link IImportConfigWritable} instance.
     *
     * @return new {@link IImportConfigWritable} with empty data
     */
    IImportConfigWritable createImportConfig();
}
