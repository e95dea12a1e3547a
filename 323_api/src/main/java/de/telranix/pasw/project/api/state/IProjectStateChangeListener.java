/*
 * Callback told which state is being entered or left.
 */
package de.telranix.pasw.project.api.state;

public interface IProjectStateChangeListener
{
	void onEnter(ProjectState aState);
	void onLeave(ProjectState aState);
}
