package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.project.api.FileFormatManager;
import de.telranix.pasw.exports.project.api.IExportDataObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.stream.Collectors;

/**
 * Utility class to determin wether the currently slected DataObject provides Preview or not.
 * 
 *
 */
public class ProvidePreviewChecker {
    
    /**
     * Helper to determnine wether the selected export supports Preview
     *
     * @param context DataObject that is currently selected
     * @return true if the output file extensions of the export contain a valid preview format, false otherwise
     */
    public static boolean shouldProvidePreview(IExportDataObject context) {
        // Stays false if reading the configuration fails, so errors never enable a preview.
        boolean shouldProvidePreview = false;
        try {
            shouldProvidePreview = hasValidFileFormat(context);
        } catch (IOException | BackingStoreException ex) {
            Logger.getLogger(ProvidePreviewChecker.class.getName()).log(Level.WARNING, "Error checking Preview Availability!", ex);
        }
        return shouldProvidePreview;
    }
    
    private static boolean hasValidFileFormat(IExportDataObject context) throws IOException, BackingStoreException {
        boolean validFileFormat = false;
        // A null context yields false.
        if (context != null) {
            final IExportConfiguration exportConfig = context.getConfiguration();
            final ConfigurationItemOutputFile ciFile = exportConfig.getConfigurationItem(ConfigurationItemOutputFile.class);
            // A missing output-file item or extension description leads to an empty extension list
            // and so false. The cast assumes the part type holds a FileExtensionDescription.
            final FileExtensionDescription fileExtDesc = ciFile != null ? (FileExtensionDescription) ciFile.getPartType().getValue() : null;
            final List<String> extensions = fileExtDesc != null ? Arrays.asList(fileExtDesc.getExtensions()) : Collections.emptyList();
            // This is the intersection of the valid preview formats with the export's extensions.
            // For example, extensions ["csv", "pdf"] with "pdf" among the valid formats give
            // ["pdf"], so the result is true.
            final List<String> extsSet = FileFormatManager.getValidPreviewFormats().stream()
                    .filter(f -> extensions.contains(f))
                    .collect(Collectors.toList());
            validFileFormat = !extsSet.isEmpty();
        }
        return validFileFormat;
    }
}
