/*
 * Limits the export file to the single PDF extension and reports orientation 0, where the Excel
 * variant reports 1.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.config;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceListPdfExportConfiguration extends AbstractDeviceListExportConfiguration {

    @Override
    public List<FileExtensionDescription> getExtensions() {
        // The ArrayList copy gives callers a growable list, which Arrays.asList alone would not.
        return new ArrayList<>(Arrays.asList(FileExtensionDescription.createPDF()));
    }

    @Override
    public int getOrientation() {
        return 0;
    }

}
