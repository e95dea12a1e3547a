/*
 * Supplies the metadata the export framework needs for the measured-values export: the Others
 * category, multi-device selection, Archive rating and the Excel formats from the registered
 * extension-list factory. Name and description come from the wrapped script. The constructor loads
 * a classpath PNG into a static image shared by every instance of this class, reading only while
 * it is still null. An IOException is logged as severe, and the preview then stays null.
 */
package de.telranix.pasw.scripting.groovyscripts.export;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.openide.util.Lookup;

public class ReWiPropertiesMesswerte implements IDataExportProperties {

    private static final String PREVIEW_PATH = "/de/telranix/pasw/scripting/groovyscripts/export/Export-Messwerte.png";
    /**
     * Class-wide cache for the preview. It is a separate static field from the energy export's, so
     * each class loads its own image.
     */
    private static Image IMAGE = null;
    private final IGridVisScript m_GvScript;

    public ReWiPropertiesMesswerte(IGridVisScript script) {
        super();
        m_GvScript = script;
        loadPreview(script);
    }

    private void loadPreview(IGridVisScript script) {
        try {
            // Once the image is set, later constructions skip the classpath read.
            if (IMAGE == null) {
                try (InputStream resource = this.getClass().getResourceAsStream(PREVIEW_PATH)) {
                    IMAGE = ImageIO.read(resource);
                }
            }
        } catch (IOException ex) {
            String errMsg = String.format("Could not load preview image for data export %s", script.getDisplayName());
            Logger.getLogger(ReWiPropertiesMesswerte.class.getName()).log(Level.SEVERE, errMsg, ex);
        }
    }

    @Override
    public String getDisplayName() {
        // Forwarded on each call, so the label follows whatever the script reports.
        return m_GvScript.getDisplayName();
    }

    @Override
    public String getDescription() {
        return m_GvScript.getDescription();
    }

    @Override
    public DataExportCategory getGroup() {
        return DataExportCategory.Others;
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getForExcel();
    }

    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        return DeviceSelectMode.Multi;
    }

    @Override
    public DataExportRating getRating() {
        return DataExportRating.Archive;
    }
}
