/*
 * Declares a service that supplies lists of file extension descriptions for different dialog
 * purposes and can render such a list as a single string.
 */
package de.telranix.pasw.configurationitems.spi.rewi;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.List;

/**
 * Interface, das die Basis für alles stellt, was an Filterlisten für
 * Dialoge gebraucht wird.
 */
public interface IFileExtensionListFactory {

    public List<FileExtensionDescription> getDefaultExtensionsForReport();

    public List<FileExtensionDescription> getDefaultExtensionsForExport();

    public List<FileExtensionDescription> getForExcel();

    public List<FileExtensionDescription> getForCsv();

    public List<FileExtensionDescription> getForJanDbBackup();

    public List<FileExtensionDescription> getForDevicesExport();

    /**
     * Accepts any list, such as those returned above. The string format is left to the
     * implementation.
     */
    public String getListAsString(List<FileExtensionDescription> filters);

}
