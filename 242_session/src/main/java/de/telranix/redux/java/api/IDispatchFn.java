package de.telranix.redux.java.api;

/**
 * Hands an action to a store (or to the next middleware on the way to it).
 *
 * @param <S> the state type of the store
 * @param <A> the type of the action type
 */
public interface IDispatchFn<S, A> {

    /**
     * @param action the action to dispatch
     * @return the dispatched action
     */
    IAction<A> apply(IAction<A> action);
}
