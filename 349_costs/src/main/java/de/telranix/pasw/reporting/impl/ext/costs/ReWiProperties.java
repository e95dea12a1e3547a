/*
 * Describes the cost report as a data-export entry. Its name and description come from the report
 * creator passed in, while category, device select mode and rating are fixed values. The preview
 * image and the supported file formats are obtained through services registered in the default
 * Lookup.
 */
package de.telranix.pasw.reporting.impl.ext.costs;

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
     * Loaded once when the class is initialised. The file name embeds the branding string, so an
     * IBrandingProvider must already be registered in the default Lookup at that moment, or
     * getBranding fails.
     */
    private final static Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/ext/costs/images/Jahresauswertung-fuer-Energiekosten-und-Verbrauch_" + getBranding() + ".png");
    /**
     * Keeps the creator so display name and description always match what the creator returns at
     * call time.
     */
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
        return DataExportCategory.EnergyManagement;
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // Each call asks the registered file-extension factory again, so the list is never cached
        // here.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForReport();
    }

    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        // Several devices may be chosen, matching ReportCallable.loadValues, which builds rows for
        // every configured device.
        return DeviceSelectMode.Multi;
    }

    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }

}
