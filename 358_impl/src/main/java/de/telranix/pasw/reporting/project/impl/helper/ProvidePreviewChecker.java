/*
 * Decides whether a report's configured output file type can be previewed by checking its file
 * extension against the preview formats known to the file format manager.
 */
package de.telranix.pasw.reporting.project.impl.helper;

import de.telranix.pasw.exports.project.api.FileFormatManager;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProvidePreviewChecker {
    
    public static boolean shouldProvidePreview(IReportDataObject context) {
        boolean shouldProvidePreview = false;
        // An IOException from reading the configuration is logged as a warning and the answer
        // stays false.
        try {
            shouldProvidePreview = hasValidFileFormat(context);
        } catch (IOException ex) {
            Logger.getLogger(ProvidePreviewChecker.class.getName()).log(Level.WARNING, "Error checking Preview Availability!", ex);
        }
        return shouldProvidePreview;
    }
    
    public static boolean hasValidFileFormat(IReportDataObject context) throws IOException {
        boolean validFileFormat = false;

        // A null context gives false instead of an exception.
        if(context != null) {
            IReportConfiguration reportConfig = context.getConfiguration();
            FileTypeEnum fileType = reportConfig.getFileType();
            // The match is made on the file type's extension string, not on the enum value.
            validFileFormat = FileFormatManager.getValidPreviewFormats().contains(fileType.getFileExt());
        }

        return validFileFormat;
    }
    
    
}
