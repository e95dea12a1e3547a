package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.tasks.ITaskManager;

/**
 * Marker interface that describes a service to put maintenance tasks for the device.
 *
 */
public interface ITaskService extends IService, ITaskManager {

}
