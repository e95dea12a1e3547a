package de.telranix.pasw.reporting.impl.energyoverview.overview;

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
 * The properties of the report.
 *
 */
public class ReWiProperties implements IDataExportProperties {

    //~ Static fields/initializers ---------------------------------------------
    private final static Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/energyoverview/images/Energie-und-Leistungsuebersicht_" + getBranding() + ".png");

    //~ Instance fields --------------------------------------------------------
    private final IReportCreatorServiceProvider m_Rcsp;

    //~ Constructors -----------------------------------------------------------
    /**
     * Constructor.
     *
     * @param rcsp The associated ReportCreator.
     */
    public ReWiProperties(IReportCreatorServiceProvider rcsp) {
        m_Rcsp = rcsp;
    }

    //~ Methods ----------------------------------------------------------------
    /**
     * Returns the branding used to build the preview image path.
     */
    private static String getBranding() {
        // Runs only once, while IMAGE is initialized, so a later branding change does not affect
        // the preview. Lookup returns null when no IBrandingProvider is registered, and this call
        // then throws during class initialization.
        return Lookup.getDefault().lookup(IBrandingProvider.class).getBranding();
    }

    /**
     * Returns the visible name of the report
     */
    @Override
    public String getDisplayName() {
        // Name and description come from the owning report creator.
        return m_Rcsp.getName();
    }

    /**
     * Returns the description of the report, which gets displayed in the tooltip.
     */
    @Override
    public String getDescription() {
        return m_Rcsp.getDescription();
    }

    /**
     * Gets the category of the report.
     *
     * @return Category of the report
     */
    @Override
    public DataExportCategory getGroup() {
        return DataExportCategory.EnergyManagement;
    }

    /**
     * Returns the preview image of the report.
     *
     * @return Preview image of the report
     */
    @Override
    public Image getPreview() {
        return IMAGE;
    }

    /**
     * Returns a list of supported file formats.
     *
     * @return List of supported file formats.
     */
    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // Looked up on every call, so an IFileExtensionListFactory must be registered.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForReport();
    }

    /**
     * Several devices can be selected. OverviewCallable builds report beans for each selected
     * device.
     */
    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        return DeviceSelectMode.Multi;
    }

    /**
     * Gets the rating of the report, which gets shown in the report wizard.
     */
    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }

}
