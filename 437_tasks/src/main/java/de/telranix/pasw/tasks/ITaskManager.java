package de.telranix.pasw.tasks;

/**
 * Takes tasks and announces them, e.g. to the task list.
 */
public interface ITaskManager
{
	/**
	 * Announces a new task.
	 * 
	 * @param task The task.
	 */
	void submitTask(Task task);
}
