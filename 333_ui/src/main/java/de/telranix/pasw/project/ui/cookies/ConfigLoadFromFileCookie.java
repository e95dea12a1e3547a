package de.telranix.pasw.project.ui.cookies;

import java.io.File;

/**
 * A cookie that allows to load a configuration from a file
 * 
 *
 */
public interface ConfigLoadFromFileCookie {
    
    /**
     * Actually loads the configuration from the given config file
     * 
     * @param configFile the file to load the configuration from
     */
    public void loadFromFile( File configFile );
}
