package de.telranix.pasw.db.project.impl.configuration;

import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configurationitems.ImportDevicesConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IImportDevicesConfigurationItem;

/**
 * This is the configuration for the configuration item to import
 * devices; see {@link IImportDevicesConfigurationItem}
 * for details on that item
 */
public class ImportDevicesConfiguration extends AbstractConfiguration
{
    //<editor-fold defaultstate="collapsed" desc="Instance fields">
    private final ImportDevicesConfigurationItem m_ImportDevicesConfigurationItem = new ImportDevicesConfigurationItem();
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Public/Protected methods - override">

    @Override
    public void init()
    {
        // Parent initialisation runs first, then the single import-devices item is injected.
        super.init();
        injectConfigItems();
    }

    private void injectConfigItems()
    {
        // Registered under the interface type, so a lookup by IImportDevicesConfigurationItem
        // finds this instance.
        injectConfigurationItem(IImportDevicesConfigurationItem.class, m_ImportDevicesConfigurationItem);
    }
    //</editor-fold>
}
