package de.telranix.pasw.device.core.service.api.services;

/**
 * Adds a reset that leaves other services, such as upgrade, untouched.
 */
public interface ISystemInfoServiceUncached extends ISystemInfoService {

    /**
     * Reset only this system info service, not the upgrade service, etc.
     */
    void resetOnlyThisService();
}
