/*
 * Keeps a Swing list model of tasks that arrive through newTask or add and leave once a task
 * reports itself finished through a property change. Changes to the list are posted to the event
 * dispatch thread with invokeLater, so list events fire there. The copy-on-write list lets the
 * scheduler thread read its size while the EDT edits it. A one-thread scheduler calls run every
 * 100 ms to post a change event for every row.
 */
package de.telranix.pasw.tasks.ui;

import de.telranix.pasw.tasks.ITaskListener;
import de.telranix.pasw.tasks.Task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;

public class TaskListModel extends AbstractListModel implements PropertyChangeListener, ITaskListener, Runnable {

    private final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(1);

    private final List<Task> m_TaskList;

    public TaskListModel() {
        m_TaskList = new CopyOnWriteArrayList<Task>();
        // Refreshes all rows periodically through run()
        EXECUTOR.scheduleWithFixedDelay(this, 100, 100, TimeUnit.MILLISECONDS);
    }

    public void add(final Task task) {
        task.addPropertyChangeListener(this);
        Runnable addRunner = new Runnable() {

            @Override
            public void run() {
                // The new row's index is the size before adding, so with three tasks the new one
                // lands at index 3.
                int pos = m_TaskList.size();
                if (m_TaskList.add(task)) {
                    fireIntervalAdded(TaskListModel.this, pos, pos);
                }
            }
        };
        SwingUtilities.invokeLater(addRunner);
    }

    public void remove(final Task task) {
        Runnable removeRunner = new Runnable() {

            @Override
            public void run() {
                task.removePropertyChangeListener(TaskListModel.this);
                // The index must be read before removing; if the task is absent it is -1, but
                // remove then returns false and no event fires.
                int pos = m_TaskList.indexOf(task);
                if (m_TaskList.remove(task)) {
                    fireIntervalRemoved(TaskListModel.this, pos, pos);
                }
            }
        };
        SwingUtilities.invokeLater(removeRunner);
    }

    @Override
    public int getSize() {
        return m_TaskList.size();
    }

    @Override
    public Object getElementAt(int index) {
        return m_TaskList.get(index);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Task task = (Task) evt.getSource();
        // Only a finished task is dropped; other property changes are ignored here.
        if (task.isFinished()) {
            remove(task);
        }
    }

    @Override
    public void newTask(Task task) {
        add(task);
    }

    @Override
    public void run() {
        // Skips posting work to the EDT when there are no rows to refresh.
        if (m_TaskList.isEmpty()) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Checked again because the list may empty before this runs, which would make the
                // last index -1.
                if (!m_TaskList.isEmpty()) {
                    fireContentsChanged(TaskListModel.this, 0, m_TaskList.size() - 1);
                }
            }
        });
    }
}
