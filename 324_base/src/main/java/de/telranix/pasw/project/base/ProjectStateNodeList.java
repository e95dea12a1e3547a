package de.telranix.pasw.project.base;

import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.util.ChangeSupport;

/**
 * Super class for NodeList implementations of a project. Contains the call of
 * project-dependent services to ensure that no actions take place from the
 * outside during a project status change.
 *
 * @param <T>
 */
public abstract class ProjectStateNodeList<T> implements NodeList<T> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private final Project m_Project;

    /**
     * Gets the current state, so keys can depend on whether the project is ready.
     */
    protected abstract List<T> keys(ProjectState state);

    /**
     * Constructor.
     *
     * @param project Project for which this class is implemented.
     */
    public ProjectStateNodeList(Project project) {
        this.m_Project = project;
        // Needs an IProjectStateHandler in the project lookup, or this throws
        // NullPointerException. The listener is never removed.
        getStateHandler(project).addPropertyChangeListener(new MyPropertyChangeListener());
    }

    public List<T> keys() {
        // The state is read fresh on every call.
        return keys(getProjectState());
    }

    public void addChangeListener(ChangeListener lst) {
        m_ChangeSupport.addChangeListener(lst);
    }

    public void removeChangeListener(ChangeListener lst) {
        m_ChangeSupport.removeChangeListener(lst);
    }

    public void addNotify() {
    }

    public void removeNotify() {
    }

    protected Project getProject() {
        return m_Project;
    }

    protected void fireChange() {
        m_ChangeSupport.fireChange();
    }

    /**
     * Determines the state handler of the related project.
     *
     * @return Returns the state handler of the related project.
     */
    private IProjectStateHandler getStateHandler(Project project) {
        return project.getLookup().lookup(IProjectStateHandler.class);
    }

    /**
     * Determines if the state of a project is available for usage. States that
     * are not marked as usable, can be project-specific. The possible
     * characteristics are defined by the {@code ProjectState} type.
     * BaseProjectState provides constant values that represents the states of a
     * project that are generally independent of the project type.
     *
     * @param state the project state to check
     * @return 'true' if an action can be executed on the project, 'false' else
     * way.
     */
    protected boolean isProjectReady(ProjectState state) {
        // Only Ready counts; null and every other state give false.
        return (BaseProjectState.Ready.equals(state));
    }

    private ProjectState getProjectState() {
        return getStateHandler(m_Project).getState();
    }

    private class MyPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any property change from the state handler makes listeners read the keys again.
            m_ChangeSupport.fireChange();
        }
    }
}
