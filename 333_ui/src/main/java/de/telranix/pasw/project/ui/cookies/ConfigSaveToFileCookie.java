package de.telranix.pasw.project.ui.cookies;

import java.io.File;

/**
 * A "save as" cookie for configuration blocks.
 * 
 * <p>
 * Saves the current configuration settings to a file.
 * </p>
 *
 */
public interface ConfigSaveToFileCookie {
    /**
     * Writes the current settings to the given file, like "save as", instead of to the
     * configuration's own location.
     */
    public void saveToFile( File configFile );
}
