package de.telranix.pasw.project.api.state;

/**
 * Base interface for the states of a project's state machine.
 *
 */
public interface ProjectState
{
	String getDisplayName();
	/**
	 * getName is the identifier; getDisplayName is the text shown to users.
	 */
	String getName();
}
