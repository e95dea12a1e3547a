package de.telranix.pasw.project.spi.state;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;

/**
 * A state driver provides a set of instructions for a state sequence of
 * actions of a project.
 *
 * The driver response consists of:
 * <ul>
 * <li>Actions - a series of
 *  {@link de.telranix.pasw.project.api.state.IStateAction}.</li>
 * <li>Status - the {@link StateDriverStatus} of the response.</li>
 * <li>Message - an optional message.</li>
 * <li>Watcher - an optional {@link IErrorStateWatcher}.</li>
 * </ul>
 *
 * @see StateDriverStatus
 */
public interface IStateDriver {

    /**
     * An implementation has to tell us what our source state is.
     * 
     * @return The source state.
     */
    public ProjectState getSourceState();

    /**
     * Drive the state of the given project.
     * 
     * @param pro The Project object.
     * @return Response object with the status, message, actions and watcher.
     */
    public StateDriverResponse driveState(IProject pro);
} // of interface IStateDriver
