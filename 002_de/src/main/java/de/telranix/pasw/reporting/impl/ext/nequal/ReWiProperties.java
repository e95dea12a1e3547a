/*
 * Adapts a report creator to the data export properties: display name and description pass
 * straight through to the wrapped provider, category, device mode and rating are constants, and
 * the format list is fetched from the global Lookup on every call.
 */
package de.telranix.pasw.reporting.impl.ext.nequal;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;
import java.util.List;

import org.openide.util.Lookup;

/**
 * ReWi properties of the NeQual report: a power quality report of one device, without a preview
 * image.
 */
public class ReWiProperties implements IDataExportProperties {

    /**
     * Read on every getDisplayName and getDescription call; it is not checked for null, so a null
     * provider only fails there.
     */
    private final IReportCreatorServiceProvider m_Rcsp;

    public ReWiProperties(IReportCreatorServiceProvider rcsp) {
        m_Rcsp = rcsp;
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
        return null;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // No result is cached; if no IFileExtensionListFactory is registered, lookup returns null
        // and this call throws NullPointerException.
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
