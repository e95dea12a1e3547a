/*
 * Device service that is also an ITaskManager and adds registration and removal of ITaskListener
 * instances.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.tasks.ITaskListener;
import de.telranix.pasw.tasks.ITaskManager;

public interface ITaskService extends IService, ITaskManager {

    public void addTaskListener(final ITaskListener listener);
    public void removeTaskListener(final ITaskListener listener);
}
