/*
 * Stores preview mode as a file named "preview" in the user directory: the mode is on exactly
 * while that file exists. Activation creates the file, and an I/O failure is only logged.
 * Deactivation deletes the file when present and logs a failed delete. Neither method throws, so
 * callers cannot tell from the call itself whether the switch took effect.
 */
package de.telranix.pasw.feature.impl;

import de.telranix.pasw.feature.api.IPreviewModeManager;
import de.telranix.pasw.feature.impl.util.UserDirHelper;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PreviewModeManager implements IPreviewModeManager {

    @Override
    public boolean isPreview() {
        return getPreviewMarkerFile(UserDirHelper.getUserdir()).exists();
    }

    private boolean isPreview(String userdir) {
        return getPreviewMarkerFile(userdir).exists();
    }

    @Override
    public void activatePreview() {
        try {
            File file = getPreviewMarkerFile(UserDirHelper.getUserdir());
            // createNewFile returns false without error when the marker already exists, so
            // activating twice does nothing further.
            file.createNewFile();
        } catch (IOException ex) {
            Logger.getLogger(PreviewModeManager.class.getName()).log(Level.SEVERE, "Could not create preview file", ex);
        }
    }

    @Override
    public void deactivatePreview() {
        File file = getPreviewMarkerFile(UserDirHelper.getUserdir());
        if (file.exists()){
            boolean successfulDelete = file.delete();
            if( ! successfulDelete ) {
                Logger.getLogger(PreviewModeManager.class.getName()).log(Level.SEVERE, "Could not delete preview file");
            }
        }
    }

    private static File getPreviewMarkerFile(String userdir) {
        File file = new File(userdir, "preview");
        return file;
    }

}
