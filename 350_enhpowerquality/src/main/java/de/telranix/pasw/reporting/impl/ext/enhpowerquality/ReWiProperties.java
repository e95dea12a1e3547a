/*
 * Describes the enhanced power quality report to the data export wizard. Name and description are
 * read from the report creator passed in, so they follow its resource strings. Category,
 * single-device selection and rating are fixed, and the file formats come from the global lookup.
 * The preview path is built from the active branding once, when the class loads.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality;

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
 * IDataexportProperties for this production Builder
 */
public class ReWiProperties implements IDataExportProperties {

    /**
     * The image for the Data export wizard step, loaded once for the current branding.
     */
    private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/ext/"
            + "enhpowerquality/images/Erweiterter-Qualitaetsreport_" + getBranding() + ".png");

    /**
     * Source of the display name and description.
     */
    private final IReportCreatorServiceProvider m_Rcsp;

    /**
     * Get the branding
     * @return the branding name
     */
    private static String getBranding() {
        // Runs during static initialisation of IMAGE, so a branding provider must be registered in
        // the default lookup before this class is first used.
        return Lookup.getDefault().lookup(IBrandingProvider.class).getBranding();
    }

    /**
     * Create a new Instance of {@link ReWiProperties}
     * @param rcsp from the ReportServiceProvider
     */
    public ReWiProperties(final IReportCreatorServiceProvider rcsp) {
        m_Rcsp = rcsp;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public String getDisplayName() {
        return m_Rcsp.getName();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public String getDescription() {
        return m_Rcsp.getDescription();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public DataExportCategory getGroup() {
        return DataExportCategory.PowerQuality;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Image getPreview() {
        // The same image instance for every caller, fixed at class load.
        return IMAGE;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // Looked up on each call, so the list reflects whichever factory is registered at that
        // time.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForReport();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        // The wizard lets the user pick exactly one device; EnhancedPQReportConfig only reads the
        // first configured device anyway.
        return DeviceSelectMode.Single;
    }

    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }
}
