/*
 * Declares a device service with one argument-free, result-free startup callback.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

public interface IStartUpService extends IService {

    public void onStartup();
}
