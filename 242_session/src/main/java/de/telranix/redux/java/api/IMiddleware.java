package de.telranix.redux.java.api;

/**
 * Wraps the dispatch of a store, e.g. to log each action.
 */
public interface IMiddleware {

    /**
     * @param store the store the middleware works for
     * @param next the dispatch to hand the action on to
     * @return the dispatch that replaces next
     */
    <S, A> IDispatchFn<S, A> apply(IStore<S, A> store, IDispatchFn<S, A> next);
}
