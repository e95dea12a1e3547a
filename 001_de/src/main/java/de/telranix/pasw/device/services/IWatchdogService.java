/*
 * Declares a watchdog device service that holds a long value, with a run step that can throw
 * IOException.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

import java.io.IOException;

public interface IWatchdogService extends IService {

  void setValue(long value);

  void run() throws IOException;
}
