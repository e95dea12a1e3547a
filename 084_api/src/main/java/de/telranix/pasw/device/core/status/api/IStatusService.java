package de.telranix.pasw.device.core.status.api;

/**
 * Returns the current state of the given StatusItems
 *
 */
public interface IStatusService extends IBaseStateService<IStatusItem, Long> {
}
