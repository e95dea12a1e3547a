package de.telranix.pasw.project.api.state;

import de.telranix.pasw.project.api.IProject;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Handles the state of a project: drives its active {@link IProjectStateSequence} and reports the
 * current state, an error status and the actions offered to leave an error. Found in the project's
 * lookup.
 */
public interface IProjectStateHandler {

    ProjectState getState();

    /**
     * Start or continue working on the current state sequence.
     */
    void startProject();

    /**
     * Runs the state drivers of the current state in the background.
     */
    void executeStateWorker();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    boolean isErrorState();

    /**
     * @return the actions offered by the current error status (empty if there is none)
     */
    List<IStateAction> getActions();

    /**
     * @return the message of the current error status, an empty string if there is none
     */
    String getErrorMessage();

    /**
     * Installs the given sequence as the active one and starts working on it.
     *
     * @param sequence the new sequence
     */
    void initSequence(IProjectStateSequence sequence);

    IProject getProject();
}
