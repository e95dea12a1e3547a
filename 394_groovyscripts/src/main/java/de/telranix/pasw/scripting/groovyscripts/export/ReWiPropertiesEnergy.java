/*
 * Describes the energy data export to the export framework. Display name and description are
 * forwarded from the wrapped script, while category, device selection mode, rating and supported
 * formats are fixed or looked up. Constructing an instance loads a bundled PNG preview into a
 * static field that all instances share, so the image is read from the classpath only while that
 * field is still null. A failed read is logged and leaves the preview null.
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

/**
 * Implementiert das IDataExportProperties Interface.
 */
public class ReWiPropertiesEnergy implements IDataExportProperties {


    private static final String PREVIEW_PATH = "/de/telranix/pasw/scripting/groovyscripts/export/Export-Energie-Leistungswerte.png";
    /**
     * Shared by all instances; it stays null until a read succeeds, so getPreview can return null.
     */
    private static Image IMAGE = null;
    private final IGridVisScript m_GvScript;

    public ReWiPropertiesEnergy(IGridVisScript script) {
        super();
        m_GvScript = script;
        loadPreview(script);
    }

    private void loadPreview(IGridVisScript script) {
        try {
            // Skips the read once an earlier instance has stored the image.
            if (IMAGE == null) {
                try (InputStream resource = this.getClass().getResourceAsStream(PREVIEW_PATH)) {
                    IMAGE = ImageIO.read(resource);
                }
            }
        } catch (IOException ex) {
            // The message names the script so the log shows which export's preview failed to load.
            String errMsg = String.format("Could not load preview image for data export %s", script.getDisplayName());
            Logger.getLogger(ReWiPropertiesEnergy.class.getName()).log(Level.SEVERE, errMsg, ex);
        }
    }

    @Override
    public String getDisplayName() {
        return m_GvScript.getDisplayName();
    }

    @Override
    public String getDescription() {
        return m_GvScript.getDescription();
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
        // Resolves the extension-list factory from the global Lookup on every call and offers its
        // Excel formats.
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
