/*
 * Persistence service for historical-data read option items. It supplies the base metadata
 * persistence service with its configuration name and a factory for new items.
 */
package de.telranix.pasw.database.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.services.metadatapersist.BaseMetaDataPersistService;
import de.telranix.pasw.device.core.service.api.services.historicaldataread.HistoricalDataReadOptionItem;
import de.telranix.pasw.device.core.service.api.services.historicaldataread.IHistoricalDataReadOptionItem;
import de.telranix.pasw.device.core.service.api.services.historicaldataread.IHistoricalDataReadOptionPersistService;

public class HistoricalDataReadOptionPersistService extends BaseMetaDataPersistService<IHistoricalDataReadOptionItem> implements IHistoricalDataReadOptionPersistService
{
    private final static String CONFIG_NAME = "historicaldata_read_option";

    public HistoricalDataReadOptionPersistService(
            IPluginConfiguration pluginConfiguration,
            DeviceInformation devInfo
    )
    {
        // The fixed name keeps these items in their own configuration section, apart from those of
        // other metadata persist services.
        super( pluginConfiguration, devInfo, CONFIG_NAME );
    }

    @Override
    protected IHistoricalDataReadOptionItem createNewItemWithID( String id )
    {
        // A new item carries only its id, and every other field keeps its builder default.
        return HistoricalDataReadOptionItem.builder().iDString( id ).build();
    }

}
