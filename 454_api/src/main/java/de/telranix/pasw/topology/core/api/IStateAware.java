package de.telranix.pasw.topology.core.api;

/**
 * Receives life-cycle transitions: onExit gets the state being left, and onEnter gets the state
 * just entered.
 */
public interface IStateAware {

    /**
     * Called by an entity when the state has changed to the given state
     * @param state the new state {@link ILifeCycleManager.State}
     */
    void onEnter(ILifeCycleManager.State state);

    /**
     * Called by an entity when the state has changed away from the given state
     * @param state the old state {@link ILifeCycleManager.State}
     */
    void onExit(ILifeCycleManager.State state);
}
