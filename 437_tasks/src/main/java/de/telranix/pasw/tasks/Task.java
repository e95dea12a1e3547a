package de.telranix.pasw.tasks;

import de.telranix.pasw.device.core.api.IDevice;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Examine a task.
 *
 */
public class Task
{
	// property names to fire events
	public static final String	PROPERTY_ACTION							= "Action";
	public static final String	PROPERTY_WORKLOAD						= "Workload";
	public static final String	PROPERTY_WORKDONE						= "Workdone";
	private final PropertyChangeSupport				m_PropertyChangeSupport	= new PropertyChangeSupport(this);
	
	/**
	 * The name of the task.
	 */
	private String									m_Name;
	/**
	 * the entity who's create the Task
	 */
	private String									m_Source;
	/**
	 * What do the task actually ?
	 */
	private String									m_Action;
	/**
	 * how much effort is to do? If 0 then the workload is unknown.
	 */
	private int										m_Workload;
	/**
	 * how much effort is done?
	 */
	private int										m_WorkDone;
	/**
	 * Signal that the task is canceled.
	 */
	private final Runnable							m_CancelRunner;
	
	private boolean									m_Canceled				= false;
	
	/**
	 * The latest task started for each device; weak keys, so removed devices drop out.
	 */
	private static final Map<IDevice, Task>			DEVICE_TASKS			= Collections.synchronizedMap(new WeakHashMap<IDevice, Task>());
	
	/**
	 * What kind of device job the task is. May be null.
	 */
	private final ETaskType							m_TaskType;
	
	/**
	 * initialize the task.
	 * 
	 * @param name Is the name of the task.
	 * @param cancelRunner Have an runnable. it's signal that the task is canceled. May be null.
	 */
	public Task(final String name, final Runnable cancelRunner)
	{
		this(name, cancelRunner, null, null);
	}
	
	/**
	 * initialize a task working on a device. It becomes the device's current task, see
	 * {@link #getTaskForDevice(IDevice)}.
	 * 
	 * @param name Is the name of the task.
	 * @param cancelRunner Have an runnable. it's signal that the task is canceled. May be null.
	 * @param device The device the task works on.
	 * @param taskType What kind of device job the task is.
	 */
	public Task(final String name, final Runnable cancelRunner, final IDevice device, final ETaskType taskType)
	{
		m_Name = name;
		m_CancelRunner = cancelRunner;
		m_TaskType = taskType;
		if (device != null)
		{
			DEVICE_TASKS.put(device, this);
		}
	}
	
	/**
	 * @return The latest task started for the device, finished or not; null if there is none.
	 */
	public static Task getTaskForDevice(final IDevice device)
	{
		return DEVICE_TASKS.get(device);
	}
	
	/**
	 * @return A copy of the latest task of each device.
	 */
	public static Map<IDevice, Task> getTasks()
	{
		synchronized (DEVICE_TASKS)
		{
			return new HashMap<IDevice, Task>(DEVICE_TASKS);
		}
	}
	
	/**
	 * @return What kind of device job the task is, null for a task without device.
	 */
	public ETaskType getTaskType()
	{
		return m_TaskType;
	}
	
	/**
	 * Set the name of the task.
	 * 
	 * @param name The name of the task.
	 */
	public void setName(final String name)
	{
		m_Name = name;
	}
	
	/**
	 * Name of the task.
	 * 
	 * @return Name of the task.
	 */
	public String getName()
	{
		return m_Name;
	}
	
	public void setSource(final String source)
	{
		m_Source = source;
	}
	
	public String getSource()
	{
		return m_Source;
	}
	
	public String getAction()
	{
		return m_Action;
	}
	
	public void setAction(final String action)
	{
		// Null is ignored and an equal value fires nothing, so once set the action can be changed
		// but never cleared back to null.
		if (action != null && !action.equals(m_Action))
		{
			final String oldValue = m_Action;
			m_Action = action;
			m_PropertyChangeSupport.firePropertyChange(Task.PROPERTY_ACTION, oldValue, action);
		}
	}
	
	/**
	 * It's the workload of the task.
	 * 
	 * @return The accrued workload.
	 */
	public int getWorkload()
	{
		return m_Workload;
	}
	
	/**
	 * Set the workload.
	 * 
	 * @param workload Is the workload. 0 == unknown.
	 */
	public void setWorkload(final int workload)
	{
		if (m_Workload != workload)
		{
			final int oldValue = m_Workload;
			m_Workload = workload;
			// Listeners get the event on the calling thread and see the new value already stored.
			m_PropertyChangeSupport.firePropertyChange(Task.PROPERTY_WORKLOAD, oldValue, m_Workload);
		}
	}
	
	/**
	 * return the amount of work done.
	 * 
	 * @return amount of workdone
	 */
	public int getWorkDone()
	{
		return m_WorkDone;
	}
	
	/**
	 * Set the amount of Workdone.
	 * @param workDone amount of work done.
	 */
	public void setWorkDone(final int workDone)
	{
		if (m_WorkDone != workDone)
		{
			final int oldValue = m_WorkDone;
			m_WorkDone = workDone;
			m_PropertyChangeSupport.firePropertyChange(Task.PROPERTY_WORKDONE, oldValue, m_WorkDone);
		}
	}
	
	/**
	 * Marks one more unit of work as done.
	 */
	public void progress()
	{
		progress(1);
	}
	
	/**
	 * Marks more work as done.
	 * 
	 * @param workDone amount of work done in addition.
	 */
	public void progress(final int workDone)
	{
		setWorkDone(getWorkDone() + workDone);
	}
	
	/**
	 * Marks the whole workload as done, so the task counts as finished.
	 */
	public void finish()
	{
		setWorkDone(getWorkload());
	}
	
	/**
	 * Sets the workload to unknown (-1); the task runs until {@link #finish()} or setWorkload(0).
	 */
	public void setToIndeterminate()
	{
		setWorkload(-1);
	}
	
	public void addPropertyChangeListener(final PropertyChangeListener l)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(final PropertyChangeListener l)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Marks the task as canceled. Run cancel runnable if supplied.
	 */
	public void cancel()
	{
		// The flag is set before the runnable runs, so the runnable already sees isCanceled() as
		// true. Canceling fires no property event.
		m_Canceled = true;
		if (m_CancelRunner != null)
		{
			m_CancelRunner.run();
		}
	}
	
	/**
	 * Is this task cancelable.
	 * 
	 * @return true if supplied by a cancel runnable from constructor.
	 */
	public boolean isCancelable()
	{
		// Only a cancel runnable given to the constructor makes a task cancelable; it cannot be
		// added later.
		return m_CancelRunner != null;
	}
	
	/**
	 * @return true after the {@link Task#cancel()} method was called.
	 */
	public boolean isCanceled()
	{
		return m_Canceled;
	}
	
	/**
	 * 
	 * @return if the task was finished or canceled
	 */
	public boolean isFinished() {
		// A task whose workload is 0 (unknown) and work done is 0 counts as finished. The single
		// bar evaluates both sides, so isCanceled() is always called.
		return getWorkload() == getWorkDone() | isCanceled();
	}
}
