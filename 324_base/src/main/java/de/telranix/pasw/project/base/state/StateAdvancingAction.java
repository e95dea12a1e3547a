/*
 * Lets actions offered by a failed state driver resume the state run once they succeed.
 * StateHandler wraps each action of the current error response with a Builder bound to itself.
 * Every query is passed through unchanged; only call() adds the step of re-queuing the state
 * worker.
 */
package de.telranix.pasw.project.base.state;

import de.telranix.pasw.project.api.state.IStateAction;

import java.util.Collection;

/***
 * Wrapper for an {@link IStateAction} which calls {@link StateHandler#executeStateWorker()} after the action succeeded.
 * It acts as a decorator for the wrapped action.
 */
public class StateAdvancingAction implements IStateAction {

    private final IStateAction m_DelegationAction;
    private final StateHandler m_Handler;

    /**
     * Private, so instances come only from Builder.wrap with a handler already bound.
     */
    private StateAdvancingAction(StateHandler handler, IStateAction action) {
        m_DelegationAction = action;
        m_Handler = handler;
    }

    @Override
    public String getDisplayName() {
        return m_DelegationAction.getDisplayName();
    }

    @Override
    public String getDescription() {
        return m_DelegationAction.getDescription();
    }

    @Override
    public Boolean call() throws Exception {
        Boolean result = m_DelegationAction.call();
        // Only a true result re-queues the worker, which then re-runs the drivers of the current
        // state that have not yet answered OK; false or a thrown exception leaves the handler in
        // its error state.
        if (result) {
            m_Handler.executeStateWorker();
        }
        return result;
    }

    @Override
    public Collection<String> getKeys() {
        return m_DelegationAction.getKeys();
    }

    @Override
    public Object getValue(String key) {
        return m_DelegationAction.getValue(key);
    }

    /***
     * Builder for the {@link StateAdvancingAction}
     */
    public static class Builder {

        private final StateHandler m_Handler;

        private Builder(StateHandler handler) {
            m_Handler = handler;
        }

        /**
         * StateHandler creates one builder in getActions and one in findAction, and wraps each of
         * its actions through it.
         */
        public static Builder use(StateHandler handler) {
            return new Builder(handler);
        }

        public IStateAction wrap(IStateAction action) {
            return new StateAdvancingAction(m_Handler, action);
        }
    }
}
