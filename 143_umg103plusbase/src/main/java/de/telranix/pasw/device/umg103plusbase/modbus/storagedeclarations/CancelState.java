package de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations;

import de.telranix.pasw.tasks.Task;

/**
 * Polled by the storage readers between two requests to find out whether the read-out task was
 * canceled by the user.
 */
public class CancelState {

    private final Task m_Task;

    public CancelState(Task task) {
        m_Task = task;
    }

    /**
     * @return true if the task of the read-out was canceled
     */
    public boolean isCanceled() {
        return m_Task.isCanceled();
    }
}
