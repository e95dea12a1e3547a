package de.telranix.pasw.project.ui.cookies;

/**
 * Provide a reload cookie to allow for reloading a configuration/file
 * 
 *
 */
public interface ConfigReloadCookie {
    
    /**
     * Reload the config
     */
    public void reload();
}
