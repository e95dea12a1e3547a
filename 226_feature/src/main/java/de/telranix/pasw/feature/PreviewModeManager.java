/*
 * Persists preview mode as a file named "preview" in the user directory. isPreview checks whether
 * it exists on every call, activatePreview creates it and deactivatePreview deletes it, so the
 * mode lasts across restarts without any field state.
 */
package de.telranix.pasw.feature;

import de.telranix.pasw.feature.api.IPreviewModeManager;
import de.telranix.pasw.feature.util.UserDirHelper;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

class PreviewModeManager implements IPreviewModeManager {

    @Override
    public boolean isPreview() {
        return getPreviewMarkerFile(UserDirHelper.getUserdir()).exists();
    }

    private boolean isPreview(String userdir) {
        return getPreviewMarkerFile(userdir).exists();
    }

    public void activatePreview() {
        try {
            File file = getPreviewMarkerFile(UserDirHelper.getUserdir());
            // createNewFile returns false without error when the file already exists; an
            // IOException is only logged, not rethrown.
            file.createNewFile();
        } catch (IOException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "Could not create preview file", ex);
        }
    }

    public void deactivatePreview() {
        File file = getPreviewMarkerFile(UserDirHelper.getUserdir());
        // A missing file already counts as stable, and a failed delete is only logged, which
        // leaves preview mode on.
        if (file.exists()) {
            boolean successfulDelete = file.delete();
            if (!successfulDelete) {
                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "Could not delete preview file");
            }
        }
    }

    private static File getPreviewMarkerFile(String userdir) {
        return new File(userdir, "preview");
    }


}
