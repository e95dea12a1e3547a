package de.telranix.pasw.device.jasic.configloader;

import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.device.jasic.fileHelper.FileHelperUtils;

import java.io.IOException;

/**
 * Loads the config text from the
 * <code>/sys/config/system.jas</code> and the <code>/sys/config/init.jas</code> file and encapsulates it into a {@link IConfigurationTextInput}
 */

public class ConfigTextLoader {

    /**
     * These are the same paths as SYSTEM_CONFIG and USER_CONFIG in ConfigFileTools. A path change
     * has to be made in both places.
     */
    private static final String SYSTEM_CONFIG =  "/sys/config/system.jas";

    private static final String USER_CONFIG =  "/sys/config/init.jas";

    private final IFileService m_FileService;

    public ConfigTextLoader(IFileService fileService) {
        this.m_FileService = fileService;
    }

    /**
     * Fetches the configuration text as a {@link IConfigurationTextInput}
     * @return the config text
     * @throws IOException is thrown if there is an error during file read
     */
    public IConfigurationTextInput fetchConfigText() throws IOException {
        // The order matters: system.jas comes first and init.jas second. The findLast methods keep
        // the last match, so an init.jas entry overrides a system.jas entry of the same name. No
        // separator is inserted between the two texts.
        String configString = new StringBuilder(fetchConfiguration(SYSTEM_CONFIG))
            .append(fetchConfiguration(USER_CONFIG)).toString();
        return new ConfigurationText(configString);
    }

    private String fetchConfiguration(String fileName) throws IOException {
        return FileHelperUtils.fetchFileContent(m_FileService, fileName, IJasicDeviceInformation.DEVICE_CHARSET);
    }


}
