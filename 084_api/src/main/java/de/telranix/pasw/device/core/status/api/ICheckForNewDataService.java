package de.telranix.pasw.device.core.status.api;

/**
 * provides information if there are new data for the given data types
 *
 */
public interface ICheckForNewDataService extends IBaseStateService<ICheckForNewDataItem, Long> {
}
