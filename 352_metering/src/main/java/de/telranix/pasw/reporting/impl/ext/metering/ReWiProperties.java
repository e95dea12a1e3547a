/*
 * Describes the metering report as a data-export entry. Name and description are delegated to the
 * report creator provider given at construction. The group, device selection mode and rating are
 * fixed. The preview image and supported file formats come from services in the default Lookup.
 */
package de.telranix.pasw.reporting.impl.ext.metering;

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
     * Loaded once at class initialization, and the file name embeds the branding string. An
     * IBrandingProvider must therefore already be registered in the default Lookup when the class
     * is first used.
     */
    private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/ext/metering/images/Verbrauchsabrechnung_" + getBranding() + ".png");
    private final IReportCreatorServiceProvider m_Rcsp;

    public ReWiProperties(IReportCreatorServiceProvider rcsp) {
        m_Rcsp = rcsp;
    }

    private static String getBranding() {
        return (Lookup.getDefault().lookup(IBrandingProvider.class)).getBranding();
    }

    public String getDisplayName() {
        return m_Rcsp.getName();
    }

    public String getDescription() {
        return m_Rcsp.getDescription();
    }

    public DataExportCategory getGroup() {
        return DataExportCategory.EnergyManagement;
    }

    public Image getPreview() {
        return IMAGE;
    }

    public List<FileExtensionDescription> getSupportedFormats() {
        // Looked up again on every call instead of being cached, so the current factory
        // registration is used.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForReport();
    }

    public DeviceSelectMode getDeviceSelectMode() {
        // Multi lets the export be run against several devices at once.
        return DeviceSelectMode.Multi;
    }

    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }
}
