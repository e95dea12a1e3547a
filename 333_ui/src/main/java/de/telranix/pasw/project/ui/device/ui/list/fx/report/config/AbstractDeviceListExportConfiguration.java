/*
 * Holds one output-file configuration item, whose allowed extensions come from the subclass, and
 * exposes its computed file name and file action as the export settings. Loading and saving go
 * only to that item, and init registers it under IConfigurationItemOutputFile once the base
 * configuration has been set up.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.config;

import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;

import java.util.List;

public abstract class AbstractDeviceListExportConfiguration extends AbstractConfiguration implements IDeviceListExportConfiguration{

    private final ConfigurationItemOutputFile m_OutputCfg;

    /**
     * getExtensions is a subclass override called from this constructor, so it runs before any
     * subclass field is initialised and must not rely on one.
     */
    public AbstractDeviceListExportConfiguration() {
        List<FileExtensionDescription> extensions = getExtensions();
        m_OutputCfg = new ConfigurationItemOutputFile(extensions, false);
    }

    @Override
    public void init() {
        super.init();
        injectConfigItems();
    }

    private void injectConfigItems() {
        injectConfigurationItem(IConfigurationItemOutputFile.class, m_OutputCfg);
    }

    @Override
    public String getOutputPath() {
        return m_OutputCfg.getComputedFilename();
    }

    @Override
    public FileAction getFileAction(){
        // Returns the value currently held by the item's file action property, not the property
        // itself.
        return m_OutputCfg.getFileAction().getValue();
    }

    @Override
    public void load(final IConfigLoader loader) {
        m_OutputCfg.load(loader);
    }

    @Override
    public void save(final IConfigSaver saver) {
        m_OutputCfg.save(saver);
    }
}
