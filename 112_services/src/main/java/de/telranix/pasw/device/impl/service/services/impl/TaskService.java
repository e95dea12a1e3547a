/*
 * Passes each submitted task to every registered task listener. Listener registration and
 * submission are the only methods that do anything: the message, close and invalidation methods
 * have empty bodies, and openService and isValid always return true.
 */
package de.telranix.pasw.device.impl.service.services.impl;

import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.tasks.ITaskListener;
import de.telranix.pasw.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskService implements ITaskService {

    /**
     * Copy-on-write list: submitTask iterates over a snapshot, so adding or removing listeners
     * while a task is being passed out cannot cause a ConcurrentModificationException. A listener
     * added twice is stored twice and is then called twice.
     */
    private final List<ITaskListener> m_Listener = new CopyOnWriteArrayList<>();

    @Override
    public void submitTask(final Task task){
        // Listeners run one after another on the caller's thread, in the order they were
        // registered. An exception from one listener propagates to the caller, and the listeners
        // after it are skipped.
        m_Listener.stream().forEach(listener -> listener.newTask(task));
    }

    @Override
    public void addTaskListener(final ITaskListener taskListener){
        m_Listener.add(taskListener);
    }

    @Override
    public void removeTaskListener(final ITaskListener taskListener){
        // List.remove(Object) removes only the first entry equal to the argument, so a listener
        // registered twice stays registered once.
        m_Listener.remove(taskListener);
    }

    @Override
    public void addMessageListener(MessageListener messageListener) {

    }

    @Override
    public void removeMessageListener(MessageListener messageListener) {

    }

    @Override
    public void sendMessage(Message message) {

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
    public void addInvalidationListener(IInvalidationListener listener) {

    }

    @Override
    public void removeInvalidationListener(IInvalidationListener listener) {

    }
}
