package de.telranix.pasw.topology.core.api;

/**
 * Holds one State for all elements it controls. changeState moves to a new state, and IStateAware
 * listeners added here are told about states being left and entered.
 */
public interface ILifeCycleManager {

    /**
     * The states of the life cycle
     */
    public enum State {
        UNKNOWN,
        READY,
        DISPLAYED;
    }

    /**
     * @param nextState the state to be changed to
     */
    void changeState(State nextState);

    /**
     * @return the current {@link State} of the elements this manager is controlling
     */
    State getCurrentState();

    /**
     * @param state the state
     * @return the {@link State} following {@code state}
     */
    State getNext(State state);

    /**
     * @param state the state
     * @return the {@link State} preceding {@code state}
     */
    State getPrevious(State state);

    /**
     * @param aware the listener to add
     */
    void addChangeListener(IStateAware aware);

    /**
     * @param aware the listener to remove
     */
    void removeChangeListener(IStateAware aware);
}
