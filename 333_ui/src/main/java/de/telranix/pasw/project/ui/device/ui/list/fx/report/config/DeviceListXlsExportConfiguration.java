/*
 * Offers the Excel 2007 and Excel 97-2003 extensions, in that order, and reports orientation 1,
 * where the PDF variant reports 0.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.config;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceListXlsExportConfiguration extends AbstractDeviceListExportConfiguration {

    @Override
    public List<FileExtensionDescription> getExtensions() {
        // Copying into an ArrayList gives callers a growable list, which the fixed-size
        // Arrays.asList result is not.
        return new ArrayList<>(Arrays.asList(
                                        FileExtensionDescription.createExcel2007(),
                                        FileExtensionDescription.createExcel97_2003()));
    }

    @Override
    public int getOrientation() {
        return 1;
    }

}
