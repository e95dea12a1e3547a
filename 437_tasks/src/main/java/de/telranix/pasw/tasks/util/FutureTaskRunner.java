package de.telranix.pasw.tasks.util;

import de.telranix.pasw.tasks.ITaskManager;
import de.telranix.pasw.tasks.Task;

import java.util.concurrent.Future;

/**
 * A runner that is registered as task and will  wait for a Future Object before terminating
 */
public class FutureTaskRunner implements Runnable
{
    private final Future<?> m_Future;
    private final String m_Title;
    private final String m_Action;
    private final ITaskManager m_Manager; 

    public FutureTaskRunner(Future<?> future, String title, String action, ITaskManager manager)
    {
    	m_Future = future;
    	m_Title = title;
    	m_Action = action;
    	m_Manager = manager;
    }

    @Override
    public void run() 
    {  
    	Task task = new Task(m_Title, null);  
    	
    	task.setAction(m_Action);	 
    			
    	// this justs creates the task with an unknown workload and runs until setWorkload(0) is called
    	task.setWorkload(-1);
    	// Submitted before waiting so the task is visible for the whole time the future runs.
    	m_Manager.submitTask(task);
    	try
    	{
    		// Blocks until the future ends; failure, cancellation or interruption is swallowed so
    		// the finally block still ends the task.
    		m_Future.get();
    	}
    	catch (Exception e)
    	{
    		// task is interrupted...seems to be en error
    	}
    	finally
    	{
    		// finally cancel the task and release it
    		task.setWorkload(0);
    	}
    }
}
