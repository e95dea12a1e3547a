package de.telranix.pasw.tasks;

/**
 * Gets told of each task submitted to a task manager.
 */
public interface ITaskListener
{
	/**
	 * A task was submitted.
	 * 
	 * @param task The new task.
	 */
	void newTask(Task task);
}
