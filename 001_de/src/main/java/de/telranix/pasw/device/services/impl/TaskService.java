/*
 * Passes each submitted task to every registered task listener in turn. Message, lifecycle and
 * invalidation calls have no effect here.
 */
package de.telranix.pasw.device.services.impl;

import de.telranix.pasw.device.IInvalidationListener;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.services.ITaskService;
import de.telranix.pasw.tasks.ITaskListener;
import de.telranix.pasw.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides an interface to manage Tasks.
 */
public class TaskService implements ITaskService {

	/**
	 * A copy-on-write list lets listeners be added or removed while submitTask iterates; each loop
	 * sees the list as it was when the loop began. The same listener added twice is called twice.
	 */
	private final List<ITaskListener> m_Listener = new CopyOnWriteArrayList<>();

	@Override
	public void submitTask(final Task task) {
		// Calls run in registration order on the caller's thread. An exception from one listener
		// propagates and skips the listeners after it.
		for (final ITaskListener listener : m_Listener) {
			listener.newTask(task);
		}
	}

	public void addTaskListener(final ITaskListener taskListener) {
		m_Listener.add(taskListener);
	}

	public void removeTaskListener(final ITaskListener taskListener) {
		// Only the first matching registration is removed.
		m_Listener.remove(taskListener);
	}

	@Override
	public void addMessageListener(final MessageListener messageListener) {
	}

	@Override
	public void removeMessageListener(final MessageListener messageListener) {
	}

	@Override
	public void sendMessage(final Message message) {
	}

	@Override
	public boolean openService() {
		return true;
	}

	@Override
	public void closeService() {
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void addInvalidationListener(final IInvalidationListener listener) {
	}

	@Override
	public void removeInvalidationListener(final IInvalidationListener listener) {
	}
}
