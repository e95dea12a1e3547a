package de.telranix.redux.java.api;

/**
 * Holds the state; the state changes only by dispatching actions through the reducer.
 *
 * @param <S> the state type
 * @param <A> the type of the action type
 */
public interface IStore<S, A> {

    /**
     * @return the current state
     */
    S getState();

    /**
     * Runs the action through the middlewares and the reducer, then tells every listener.
     *
     * @param action the action
     * @return the dispatched action
     */
    IAction<A> dispatch(IAction<A> action);

    void addListener(IStoreListener listener);
}
