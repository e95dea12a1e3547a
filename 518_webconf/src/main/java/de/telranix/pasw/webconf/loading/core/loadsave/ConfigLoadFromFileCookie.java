package de.telranix.pasw.webconf.loading.core.loadsave;

import java.io.File;

/**
 * Implemented by objects that load a configuration from a file the user picked.
 */
public interface ConfigLoadFromFileCookie {

    /**
     * loads the Configuration from a File
     *
     * @param file
     */
    void loadFromFile(File file);

}
