package de.telranix.pasw.exports.project.api;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.filesystems.project.api.ISchedulableDataObject;

import java.io.IOException;

import org.openide.filesystems.FileObject;

/**
 * Common interface of export DataObjects holding a configuration.
 */
public interface IExportDataObject extends ISchedulableDataObject
{
    /**
     * Associate the given IConfiguration with this IExportDataObject
     * from where it can be retrieved later on via {@link #getConfiguration()}.
     * 
     * @param configuration the configuration to associate with this IExportDataObject
     * @throws IOException thrown if something went wrong
     *      associating the configuration
     */
    void setConfiguration(IConfiguration configuration) throws IOException;

    /**
     * Retrieves the IExportConfiguration associated with this IExportDataObject.
     * 
     * @return a IExportConfiguration object parsed from this IExportDataObject
     * @throws IOException if the configuration cannot be parsed from this IExportDataObject
     */
    IExportConfiguration getConfiguration() throws IOException;

    /**
     * This method is only used to get the file of the DataObject
     * @return FileObject of the Export
     */
    FileObject getPrimaryFile();
}
