/*
 * Holds the four file formats the uploader accepts and hands out the shared array itself, not a
 * copy; DataExportUploader offers exactly these formats for its output item.
 */
package de.telranix.pasw.dataexport.uploader.api;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.FileExtensionDescriptionExt;

public class FileExtensionsProvider {

    private static final FileExtensionDescription[] SUPPORTED_FILE_EXTENSIONS = {
        FileExtensionDescription.createExcel2007(),
        FileExtensionDescription.createExcel97_2003(),
        FileExtensionDescription.createPDF(),
        FileExtensionDescriptionExt.createCSV()};

    public static FileExtensionDescription[] getFileExtensions() {
        return SUPPORTED_FILE_EXTENSIONS;
    }
}
