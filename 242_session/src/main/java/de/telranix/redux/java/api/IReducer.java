package de.telranix.redux.java.api;

/**
 * Computes the next state from the current state and an action. A reducer that has nothing to do
 * returns the state it was given.
 *
 * @param <S> the state type
 * @param <A> the type of the action type
 */
public interface IReducer<S, A> {

    S apply(S state, IAction<A> action);
}
