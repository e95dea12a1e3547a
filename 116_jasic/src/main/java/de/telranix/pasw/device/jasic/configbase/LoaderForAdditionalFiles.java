/*
 * Loads configuration items whose settings live in device files other than the main user config.
 * For every known config file, it picks the items that claim that file. It then reads and parses
 * the file only if at least one item claims it, and hands each item to a loader that also sees the
 * main config text. The task advances once per known file, whether or not that file was read.
 */
package de.telranix.pasw.device.jasic.configbase;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdevicefile.ConfigLoaderJasicDeviceExt;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFileExt;
import de.telranix.pasw.device.jasic.configfiles.ConfigFile;
import de.telranix.pasw.device.jasic.configfiles.ConfigFileTools;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.device.jasic.fileHelper.FileHelperUtils;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

public class LoaderForAdditionalFiles {

    private final IFileService m_FileService;

    public LoaderForAdditionalFiles(IFileService fileService) {
        m_FileService = fileService;
    }

    /**
     * The caller in this package passes the combined system and user config text as
     * configTextInitJas, so items can consult it while parsing their own file.
     */
    public void loadFromDeviceFiles(final IConfiguration config, final IConfigurationTextInput configTextInitJas, IValueNameResolverService resolver, Task taskBar) throws IOException {
        for (final ConfigFile configFile : ConfigFileTools.getConfigFiles()) {
            loadSpecConfigFile(configFile, config, configTextInitJas, resolver, taskBar);
        }
    }

    private void loadSpecConfigFile(final ConfigFile configFile,
            final IConfiguration config, final IConfigurationTextInput configTextInitJas,
            final IValueNameResolverService resolver, final Task taskBar) throws IOException {

        // get all config items depending on file
        final Set<IConfigurationItem> configItems
                = (Set) config.getConfigurationItems().stream()
                .map(config::getConfigurationItem)
                .filter(item -> isItemSettingsContainedInFile(item, configFile))
                .collect(Collectors.toSet());

        // Files that no item claims are never read, which avoids device traffic for them.
        if (!configItems.isEmpty()) {
            // fetch config source
            final String txtConfiguration = fetchConfiguration(configFile.getFileName());

            final ConfigurationText configText = new ConfigurationText(txtConfiguration);

            // One loader per file is shared by all items that claim it, so the file is fetched and
            // parsed only once.
            final ConfigLoaderJasicDeviceExt configLoader
                    = new ConfigLoaderJasicDeviceExt(configFile.getFileName(), configText, configTextInitJas, resolver);

            // let all items load config
            for (final IConfigurationItem configItem : configItems) {
                configLoader.loadConfigItem(configItem);
            }
        }

        // Runs for skipped files too, keeping the progress count equal to the number of known
        // config files.
        taskBar.progress();
    }

    /**
     * Only items implementing IConfigDeviceFileExt can claim a file, and the match is decided by
     * the item itself from the file name.
     */
    private static boolean isItemSettingsContainedInFile(IConfigurationItem item, ConfigFile configFile) {
        return (item instanceof IConfigDeviceFileExt
                && ((IConfigDeviceFileExt) item).isMyFile(configFile.getFileName()));
    }

    private String fetchConfiguration(final String fileName) throws IOException {
        return FileHelperUtils.fetchFileContent(m_FileService, fileName, IJasicDeviceInformation.DEVICE_CHARSET);
    }
}
