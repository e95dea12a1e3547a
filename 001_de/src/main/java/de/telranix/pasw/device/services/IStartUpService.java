/*
 * Declares a device service with a single hook invoked at startup.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

public interface IStartUpService extends IService {

  void onStartup();
}
