/*
 * Describes the simple voltage report for the data-export catalogue. Name and description come
 * from the report creator passed in, while group, device selection mode, rating and preview image
 * are fixed. The preview image is loaded once, during class initialisation, from a path that
 * embeds the branding string. The file formats are asked of the default lookup on every call.
 */
package de.telranix.pasw.reporting.impl.simple.voltage;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;
import java.util.List;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

/**
 * DataExport Properties
 *
 */
public class ReWiProperties implements IDataExportProperties {

    /**
     * Loaded during class initialisation, so an IBrandingProvider must already be registered in
     * the default lookup, or getBranding dereferences null and class loading fails. A branding
     * value X selects the file Spannungsbericht_X.png.
     */
    private static final Image IMAGE = 
            ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/simple/voltage/images/Spannungsbericht_" + getBranding() + ".png");
    private final IReportCreatorServiceProvider m_Rcsp;

    public ReWiProperties(IReportCreatorServiceProvider _rcsp) {
        m_Rcsp = _rcsp;
    }

    private static String getBranding() {
        IBrandingProvider brandingProvider = Lookup.getDefault().lookup(IBrandingProvider.class);
        return brandingProvider.getBranding();
    }

    @Override
    public String getDisplayName() {
        return m_Rcsp.getName();
    }

    @Override
    public String getDescription() {
        return m_Rcsp.getDescription();
    }

    @Override
    public DataExportCategory getGroup() {
        return DataExportCategory.PowerQuality;
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // Asks the registered IFileExtensionListFactory for the default report extensions on each
        // call instead of caching them.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForReport();
    }

    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        return DeviceSelectMode.Single;
    }

    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }
}
