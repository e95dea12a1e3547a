/*
 * List model of the tasks still running, shown in a JList. Tasks arrive through newTask or add,
 * which registers the model as a property listener; once a change leaves a task finished (work
 * done equals workload, or canceled) it is removed. All list changes and list events run on the
 * Swing event thread through invokeLater, keeping contents and events in step. A single scheduler
 * thread marks every row changed every 100 ms so progress gets repainted.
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

public class TaskListModel extends AbstractListModel implements PropertyChangeListener, ITaskListener, Runnable
{
	
	private final List<Task>					m_TaskList;
	
	private final ScheduledExecutorService	EXECUTOR	= Executors.newScheduledThreadPool(1);
	
	public TaskListModel()
	{
		m_TaskList = new CopyOnWriteArrayList<Task>();
		// periodically refresh the list so progress changes get repainted
		EXECUTOR.scheduleWithFixedDelay(this, 100, 100, TimeUnit.MILLISECONDS);
	}
	
	public void add(final Task task)
	{
		// The listener is attached at once, while the list insertion is queued; a later remove is
		// queued behind it, so add and remove keep their order.
		task.addPropertyChangeListener(this);
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Size read before adding is the new row's index: with 3 tasks the new one is row
				// 3.
				final int size = m_TaskList.size();
				if (m_TaskList.add(task))
				{
					fireIntervalAdded(TaskListModel.this, size, size);
				}
			}
		});
	}
	
	public void remove(final Task task)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				task.removePropertyChangeListener(TaskListModel.this);
				// Index is taken before removal because the event must name the row that
				// disappears.
				final int index = m_TaskList.indexOf(task);
				if (m_TaskList.remove(task))
				{
					fireIntervalRemoved(TaskListModel.this, index, index);
				}
			}
		});
	}
	
	@Override
	public int getSize()
	{
		return m_TaskList.size();
	}
	
	@Override
	public Object getElementAt(final int i)
	{
		return m_TaskList.get(i);
	}
	
	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		final Task task = (Task) evt.getSource();
		// Progress events arrive on whatever thread calls the setter; remove hops to the event
		// thread itself.
		if( task.isFinished()) {
			remove(task);
		}
	}
	
	@Override
	public void newTask(final Task task)
	{
		add(task);
	}
	
	@Override
	public void run()
	{
		// Runs every 100 ms and is skipped when the list is empty. The EDT checks again, since the
		// list may empty before it runs.
		if (m_TaskList.isEmpty())
		{
			return;
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if (!m_TaskList.isEmpty())
				{
					fireContentsChanged(TaskListModel.this, 0, m_TaskList.size() - 1);
				}
			}
		});
	}
	
}
