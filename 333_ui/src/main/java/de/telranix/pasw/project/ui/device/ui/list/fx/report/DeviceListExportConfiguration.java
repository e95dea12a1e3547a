/*
 * Export configuration with a single output-file item limited to the Excel 2007 and Excel 97-2003
 * file types. init registers that item under IConfigurationItemOutputFile. load and save hand a
 * loader or saver straight to the item, and the getters expose the computed file name and the
 * chosen file action.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;

import java.util.Arrays;

public class DeviceListExportConfiguration extends AbstractConfiguration {

    private final ConfigurationItemOutputFile m_OutputCfg;

    public DeviceListExportConfiguration() {
        m_OutputCfg = new ConfigurationItemOutputFile(Arrays.asList(FileExtensionDescription.createExcel2007(),
                FileExtensionDescription.createExcel97_2003()), false);
    }

    @Override
    public void init() {
        // The item is injected only after the base class has finished its own initialisation.
        super.init();
        injectConfigItems();
    }

    private void injectConfigItems() {
        injectConfigurationItem(IConfigurationItemOutputFile.class, m_OutputCfg);
    }

    /*
     * Convenience methods
     */
    public String getOutputPath() {
        return m_OutputCfg.getComputedFilename();
    }

    public FileAction getFileAction() {
        // The cast assumes the value held by the file-action setting is a FileAction. Any other
        // type throws ClassCastException here.
        return (FileAction) m_OutputCfg.getFileAction().getValue();
    }

    /*
     * Config loader / savers
     */
    public void load(IConfigLoader loader) {
        // The item decides which keys it reads from the loader.
        m_OutputCfg.load(loader);
    }

    public void save(IConfigSaver saver) {
        m_OutputCfg.save(saver);
    }

}
