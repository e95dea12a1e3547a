package de.telranix.pasw.device.core.service.api.services.historicaldataread;

import de.telranix.pasw.device.core.service.api.services.devicemetainformations.IDeviceMetaDataPersistService;

/**
 * Device service that stores the options for reading historical data.
 */
public interface IHistoricalDataReadOptionPersistService extends IDeviceMetaDataPersistService<IHistoricalDataReadOptionItem> {
}
