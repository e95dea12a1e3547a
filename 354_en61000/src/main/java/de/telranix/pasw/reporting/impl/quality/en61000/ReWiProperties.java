/*
 * Describes this report to the data-export side. Display name and description come from the report
 * creator passed to the constructor. Group, single-device selection and recommended rating are
 * fixed. The preview image is loaded once per class, and the supported formats are looked up from
 * the global default lookup.
 */
package de.telranix.pasw.reporting.impl.quality.en61000;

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
 * ReWi properties for the EN61000 report generator.
 */
public class ReWiProperties implements IDataExportProperties {

    /**
     * Loaded once when the class initialises, and the file name embeds the branding string. An
     * IBrandingProvider must therefore be registered in the default lookup before this class is
     * first used; otherwise the lookup yields null and class initialisation throws.
     */
    private static final Image IMAGE = ImageUtilities
            .loadImage("de/telranix/pasw/reporting/impl/quality/en61000/images/Spannungsqualitaetsreport-EN61000-2-4_" + getBranding() + ".png");
    private final IReportCreatorServiceProvider m_Rcsp;

    public ReWiProperties(IReportCreatorServiceProvider rcsp) {
        m_Rcsp = rcsp;
    }

    private static String getBranding() {
        return Lookup.getDefault().lookup(IBrandingProvider.class).getBranding();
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
        // Resolved on every call, so the list follows whichever extension factory the default
        // lookup holds at that moment.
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
