/*
 * Describes the cost report for the data export listing. Its name and description are taken from
 * the wrapped report creator. The group, device selection mode and rating are fixed, and the
 * supported formats are looked up.
 */
package de.telranix.pasw.reporting.impl.simple.costs;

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

public class ReWiProperties implements IDataExportProperties {

    /**
     * Loaded once at class initialisation; the file name includes the branding string, so the
     * branding provider must be available in the default lookup when the class is first used.
     */
    private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/simple/costs/images/EnergieverbrauchKostenuebersicht_" + getBranding() + ".png");
    private final IReportCreatorServiceProvider m_Rcsp;

    public ReWiProperties(IReportCreatorServiceProvider rcsp) {
        m_Rcsp = rcsp;
    }

    /**
     * Static because the static image field is initialised with it.
     */
    private static String getBranding() {
        return (Lookup.getDefault().lookup(IBrandingProvider.class)).getBranding();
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
        return DataExportCategory.EnergyManagement;
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // The formats are fetched from the lookup on each call, not cached.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForReport();
    }

    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        return DeviceSelectMode.Multi;
    }

    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }
}
