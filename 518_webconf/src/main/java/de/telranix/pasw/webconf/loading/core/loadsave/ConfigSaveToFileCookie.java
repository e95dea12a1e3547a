package de.telranix.pasw.webconf.loading.core.loadsave;

import java.io.File;

public interface ConfigSaveToFileCookie {

    /**
     * saves the Configuration to a File
     *
     * @param file
     */
    void saveToFile(File file);

}
