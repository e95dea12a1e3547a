/*
 * Describes the uploader for the data export catalogue: the display name and description are
 * forwarded from the wrapped script, while group, formats, device mode, rating and flags are fixed
 * values. The preview image is read once from the classpath into a static field shared by all
 * instances.
 */
package de.telranix.pasw.dataexport.uploader;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.FileExtensionDescriptionExt;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class ReWiProperties implements IDataExportProperties {

    private static final String PREVIEW_PATH = "/de.pasw.telranix.dataexport.uploader/preview.png";
    /**
     * Stays null until a load succeeds, so a later construction retries after an IOException;
     * until then getPreview returns null.
     */
    private static Image IMAGE = null;

    private final IGridVisScript m_GvScript;

    public ReWiProperties(IGridVisScript script) {
        this.m_GvScript = script;
        // Loading here, rather than in getPreview, fills the shared image as soon as the first
        // instance is created.
        loadPreview(script);
    }

    /**
     * Loads the preview image for the uploader
     *
     * @param script GridVisScript
     */
    private void loadPreview(IGridVisScript script) {
        try {
            if (IMAGE == null) {
                // try-with-resources closes the stream after ImageIO.read, also when reading
                // fails.
                try (InputStream resource = getClass().getResourceAsStream(PREVIEW_PATH)) {
                    IMAGE = ImageIO.read(resource);
                }
            }
        } catch (IOException ex) {
            // The script's display name shows in the log which export lacks its preview.
            String errMsg = String.format("Could not load preview image for data export %s", script.getDisplayName());
            Logger.getLogger(ReWiProperties.class.getName())
                    .log(Level.SEVERE, errMsg, ex);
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
        return DataExportCategory.Others;
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // A new list is built on each call, so callers may change it; it holds the same four
        // formats as FileExtensionsProvider, in the same order.
        List<FileExtensionDescription> extensions = new ArrayList<>();
        extensions.add(FileExtensionDescription.createExcel2007());
        extensions.add(FileExtensionDescription.createExcel97_2003());
        extensions.add(FileExtensionDescription.createPDF());
        extensions.add(FileExtensionDescriptionExt.createCSV());
        return extensions;
    }

    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        return DeviceSelectMode.Multi;
    }

    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }

    @Override
    public boolean isNew() {
        return true;
    }

    @Override
    public Optional<String> getHintText() {
        return Optional.of("hint");
    }

}
