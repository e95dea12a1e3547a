package de.telranix.pasw.device.core.service.api.services.historicaldataread;

import de.telranix.pasw.device.core.service.api.services.devicemetainformations.IMetaDataInfoItem;

/**
 * An option for reading historical data of a device.
 */
public interface IHistoricalDataReadOptionItem extends IMetaDataInfoItem {
}
