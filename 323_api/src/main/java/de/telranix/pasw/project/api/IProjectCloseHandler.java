package de.telranix.pasw.project.api;

/**
 * Receives notifications whenever the project is considered to be closed.
 */
public interface IProjectCloseHandler
{
	/**
	 * Takes no arguments, so implementations keep their own reference to the project.
	 */
	void projectClosed();
}
