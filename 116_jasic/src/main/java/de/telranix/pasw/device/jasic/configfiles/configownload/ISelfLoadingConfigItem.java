package de.telranix.pasw.device.jasic.configfiles.configownload;

import de.telranix.pasw.device.services.IValueNameResolverService;

import java.io.IOException;

/**
 * Marks a config file group that can be loaded and saved on its own.
 */
public interface ISelfLoadingConfigItem {

    /**
     * Reloads the settings.
     * @param valueNameService Source for temporary id's
     */
    void loadSettings(final IValueNameResolverService valueNameService);

    /**
     * Saves the settings.
     *
     * @param valueNameService Source for temporary id's
     * @throws IOException on failure
     */
    void saveSettings(final IValueNameResolverService valueNameService)
            throws IOException;
}
