package de.telranix.pasw.project.base.state;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateChangeListener;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.IProjectStateSequence;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.spi.state.IErrorStateWatcher;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.IStateSequenceSwitcher;
import de.telranix.pasw.project.spi.state.IStateSequenceSwitcherFactory;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.lookup.Lookups;

/**
 * Drives the active state sequence. It runs the drivers registered for the current state and
 * advances only when all of them report OK. The first failure is kept as error status.
 */
public class StateHandler implements IProjectStateHandler {

    private final PropertyChangeSupport m_PCSupport = new PropertyChangeSupport(this);
    private final PropertyChangeProxy m_PCProxy = new PropertyChangeProxy(m_PCSupport);
    private StateDriverResponse m_ErrorStatus = null;
    private final Lock m_Lock = new ReentrantLock();
    /**
     * Rebuilt on every initSequenceSwitcher call; 5 is only the initial capacity.
     */
    private final Collection<IStateSequenceSwitcher> m_StateSequenceSwitchers = new ArrayList<IStateSequenceSwitcher>(5);
    /**
     * Drivers that already returned OK in the current state. They are skipped when the worker
     * retries after an error, and the set is cleared on each advance.
     */
    private final HashSet<IStateDriver> m_AlreadyCalledStateDriver = new HashSet<IStateDriver>();
    private IProjectStateSequence m_ActiveStateSequence;
    private final IProject m_Project;

    public StateHandler(IProject project) {
        m_Project = project;
    }

    @Override
    public ProjectState getState() {
        ProjectState ret;
        // Unknown until initSequence installs a sequence; StartupStateSequenceSwitcher.Factory
        // depends on that.
        if (m_ActiveStateSequence != null) {
            ret = m_ActiveStateSequence.getState();
        }
        else {
            ret = BaseProjectState.Unknown;
        }
        return ret;
    }

    /***
     * Start or continue working on the current {@link IProjectStateSequence}.
     * State handling is done in the background (see {@link #executeStateWorker()})
     */
    public void startProject() {
        // The startup switcher factory installs its sequence here, which in turn schedules the
        // worker.
        initSequenceSwitcher();
    }

    /***
     * Runs the {@link IStateDriver}s whose source state matches the current state of the {@link IProjectStateSequence}
     * inside a worker thread. As long as all state drivers succeed the sequence is advanced
     * ({@link IProjectStateSequence#advanceState()}) until the final state is reached. If any state driver returns an
     * error the worker stops.
     */
    public void executeStateWorker() {
        IProjectExecutorPool pool = m_Project.getLookup().lookup(IProjectExecutorPool.class);
        // Returns before any driver runs. Overlapping runs are serialized by m_Lock inside
        // StateWorker.
        IProjectExecutorService executor = pool.getExecutor(null);
        executor.execute(new StateWorker());
    }

    /***
     * Do the actual work
     *
     * @return true on success
     */
    private boolean executeStateDriver() {
        Collection<? extends IStateDriver> stateDrivers = Lookups.forPath("IProject/state").lookupAll(IStateDriver.class);
        // Drivers are looked up again on every step.
        StateDriverResponse errorResponse = filterAndExecute(stateDrivers);
        boolean result;
        if (errorResponse == null) {
            result = true;
            // Fires "Error" true to false on every successful step, even when no error was set.
            clearErrorResponse();
        }
        else {
            result = false;
            setErrorRespone(errorResponse);
        }

        return result;
    }

    private Collection<? extends IStateDriver> filterForState(Collection<? extends IStateDriver> list) {
        // Collections2.filter returns a live view, so the predicate reads the state at iteration
        // time.
        return Collections2.filter(list, new ActualStatePredicate());
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PCSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PCSupport.removePropertyChangeListener(propertyName, listener);
    }

    private void setErrorRespone(StateDriverResponse errorResponse) {
        m_ErrorStatus = errorResponse;
        // When the watcher reports a change, the worker runs again and retries the drivers that
        // have not yet passed.
        IErrorStateWatcher watcher = errorResponse.getWatcher();
        if (watcher != null) {
            watcher.setChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent evt) {
                    executeStateWorker();
                }
            });
        }
        // Fired even if an error was already set, since old and new values always differ.
        m_PCSupport.firePropertyChange("Error", false, true);
    }

    private void clearErrorResponse() {
        m_ErrorStatus = null;
        m_PCSupport.firePropertyChange("Error", true, false);
    }

    /***
     *
     * @param stateDrivers Never null
     * @return the first response that is not OK, or null if all drivers succeeded
     */
    private StateDriverResponse filterAndExecute(Collection<? extends IStateDriver> stateDrivers) {
        StateDriverResponse errorResponse = null;
        for (IStateDriver driver : filterForState(stateDrivers)) {
            // Drivers that passed before a failure are not called again on retry.
            if (m_AlreadyCalledStateDriver.contains(driver)) {
                continue;
            }
            getLogger().info(String.format("Calling driver '%s'", driver.getClass()));
            // A null response makes the log line throw. The worker catches and logs it, and the
            // run stops.
            StateDriverResponse response = driver.driveState(m_Project);
            getLogger().info(String.format("Driver '%s' answered '%s' : '%s'", driver.getClass(), response.getStatus(), response.getMessage()));
            if (StateDriverStatus.OK.equals(response.getStatus())) {
                m_AlreadyCalledStateDriver.add(driver);
                continue;
            }
            else {
                errorResponse = response;
                // The first failure ends the step; later drivers for this state wait for the next
                // run.
                break;
            }
        }
        return errorResponse;
    }

    /**
     * Resumes a start that stopped on an error whose message holds the given hint, such as a
     * project UUID clash that is gone now.
     */
    public void resumeStartProjectOnceDuplicateNowUnique(String hint) {
        if (isErrorState() && getErrorMessage().contains(hint)) {
            executeStateWorker();
        }
    }

    public boolean isErrorState() {
        return m_ErrorStatus != null;
    }

    public List<IStateAction> getActions() {
        final List<IStateAction> result;
        final StateDriverResponse status = m_ErrorStatus;
        if (isErrorStatusFilled(status)) {
            result = wrapActions(status);
        }
        else {
            // Empty both when there is no error and when the error offers no actions.
            result = Collections.emptyList();
        }
        return result;
    }

    public String getErrorMessage() {
        String result;
        final StateDriverResponse status = m_ErrorStatus;
        if (status != null) {
            result = status.getMessage();
        }
        else {
            // Empty string, not null, when there is no error.
            result = "";
        }
        return result;
    }

    /**
     * Finds an action of the given class among the actions of the current error status.
     *
     * @param actionClass class of the action
     * @return the action, wrapped like those of {@link #getActions()}; empty if the current error
     *         status offers no such action
     */
    public Optional<IStateAction> findAction(Class<? extends IStateAction> actionClass) {
        final StateDriverResponse status = m_ErrorStatus;
        if (!isErrorStatusFilled(status)) {
            return Optional.empty();
        }
        StateAdvancingAction.Builder builder = StateAdvancingAction.Builder.use(this);
        return status.getActions().stream()
                .filter(actionClass::isInstance)
                .findFirst()
                .map(builder::wrap);
    }

    private boolean isErrorStatusFilled(StateDriverResponse status) {
        return status != null && (status.getActions().size() > 0);
    }

    /***
     * Wrap {@link IStateAction} using the decorator {@link StateAdvancingAction}.
     * This is needed since we have to recall {@link #executeStateWorker()} after the actions were executed.
     *
     * @return the wrapped actions of the current error status
     */
    private List<IStateAction> wrapActions(StateDriverResponse status) {
        List<IStateAction> actions = status.getActions();
        List<IStateAction> result = new ArrayList<IStateAction>(actions.size());
        StateAdvancingAction.Builder builder = StateAdvancingAction.Builder.use(this);
        for (IStateAction action : actions) {
            result.add(builder.wrap(action));
        }
        return result;
    }

    private Logger getLogger() {
        return Logger.getLogger(StateHandler.class.getName());
    }

    private boolean advanceState() {
        getLogger().log(Level.FINE, String.format("Starting drivers for State '%s'", getState()));
        boolean result = executeStateDriver();
        if (result) {
            // Cleared before advancing, so every driver of the new state runs.
            m_AlreadyCalledStateDriver.clear();
            ProjectState oldState = m_ActiveStateSequence.getState();
            // Never reached at the final state, because the worker loop checks isFinalState first.
            m_ActiveStateSequence.advanceState();
            ProjectState newState = m_ActiveStateSequence.getState();
            // Compared by name, so two consecutive entries with the same name do not notify
            // listeners.
            if (!oldState.getName().equals(newState.getName())) {
                triggerProjectStateChangeListener(oldState, newState);
            }
        }
        return result;
    }

    /***
     * Triggers onEnter and onLeave for project state changes.
     *
     * @param oldState
     * @param newState
     */
    private void triggerProjectStateChangeListener(ProjectState oldState, ProjectState newState) {
        Collection<? extends IProjectStateChangeListener> listeners = m_Project.getLookup().lookupAll(IProjectStateChangeListener.class);
        for (IProjectStateChangeListener listener : listeners) {
            try {
                // onLeave and onEnter share one try. If onLeave throws, this listener misses
                // onEnter, but the remaining listeners are still notified.
                listener.onLeave(oldState);
                listener.onEnter(newState);
            } catch (Exception e) {
                Logger.getLogger(StateHandler.class.getName()).log(Level.WARNING, "Error in IProjectStateChangeListener", e);
            }
        }
    }

    /***
     * Creates the state sequence switchers from the factories registered in the "IProject/state" lookup folder.
     *
     */
    private void initSequenceSwitcher() {
        // Called after every worker step, so a factory can replace the active sequence between
        // steps. Factories returning null add nothing.
        m_StateSequenceSwitchers.clear();
        Collection<? extends IStateSequenceSwitcherFactory> stateSequenceSwitcherFactories = Lookups.forPath("IProject/state").lookupAll(
                IStateSequenceSwitcherFactory.class);
        for (IStateSequenceSwitcherFactory factory : stateSequenceSwitcherFactories) {
            IStateSequenceSwitcher switcher = factory.create(this);
            if (switcher != null) {
                m_StateSequenceSwitchers.add(switcher);
            }
        }
    }

    @Override
    public void initSequence(IProjectStateSequence sequence) {
        // A new sequence starts without the previous error.
        clearErrorResponse();
        m_AlreadyCalledStateDriver.clear();
        if (m_ActiveStateSequence != null) {
            // Moved off the old sequence, so "Status" events come only from the active one.
            m_ActiveStateSequence.removePropertyChangeListener(ProjectStateSequence.PROPERTY_STATE, m_PCProxy);
        }
        m_ActiveStateSequence = sequence;
        m_ActiveStateSequence.addPropertyChangeListener(ProjectStateSequence.PROPERTY_STATE, m_PCProxy);
        // Starts working the new sequence right away in the background.
        executeStateWorker();
    }

    /**
     * Ends the state handling of a closed project: the active sequence is replaced by the final
     * state {@link DatabaseProjectState#ClosingProject}, so no further state drivers run. Listeners
     * are told about the state change like on any other step.
     */
    public void closeProject() {
        ProjectState oldState = getState();
        initSequence(new ProjectStateSequence(DatabaseProjectState.ClosingProject));
        ProjectState newState = getState();
        if (!oldState.getName().equals(newState.getName())) {
            triggerProjectStateChangeListener(oldState, newState);
            m_PCSupport.firePropertyChange("Status", oldState, newState);
        }
    }

    @Override
    public IProject getProject() {
        return m_Project;
    }

    /***
     * Check if {@link IStateDriver#getSourceState()} matches the current state of {@link #m_ActiveStateSequence}
     */
    private class ActualStatePredicate implements Predicate<IStateDriver> {

        @Override
        public boolean apply(IStateDriver input) {
            // Compares state objects with equals, not their names.
            return m_ActiveStateSequence.getState().equals(input.getSourceState());
        }
    }

    private static class PropertyChangeProxy implements PropertyChangeListener {

        private final PropertyChangeSupport m_PChangeSuppert;

        public PropertyChangeProxy(PropertyChangeSupport pChangeSuppert) {
            m_PChangeSuppert = pChangeSuppert;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Re-fires the sequence's state changes as "Status" on this handler, with the
            // sequence's old and new states.
            m_PChangeSuppert.firePropertyChange("Status", evt.getOldValue(), evt.getNewValue());
        }
    }

    private class StateWorker implements Runnable {

        @Override
        public void run() {
            // Held for the whole run. A worker scheduled meanwhile waits here and then continues
            // from whatever state this run left.
            m_Lock.lock();
            boolean stepPassed = true;
            try {
                // Reads m_ActiveStateSequence on each pass, so a sequence installed by a switcher
                // during the loop is continued here. With no sequence installed this throws and is
                // logged below.
                while (!m_ActiveStateSequence.isFinalState() && stepPassed) {
                    stepPassed = advanceState();
                    initSequenceSwitcher();
                }
            } catch (Exception exception) {
                getLogger().log(Level.SEVERE, "Exception caught in StateHandler.", exception);
            } finally {
                m_Lock.unlock();
            }
        }
    }
}
