/*
 * Wraps the next dispatch function in a lambda that logs the action, delegates to next and then
 * logs the store's state in a finally block, so the state is written even when next throws.
 */
package de.telranix.redux.java.impl;

import de.telranix.redux.java.api.IDispatchFn;
import de.telranix.redux.java.api.IMiddleware;
import de.telranix.redux.java.api.IStore;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs each dispatched action (FINE) and the state it leads to (FINEST).
 */
public class LoggerMiddleware implements IMiddleware {

    private static final Logger LOG = Logger.getLogger(LoggerMiddleware.class.getName());

    @Override
    public <S, A> IDispatchFn<S, A> apply(IStore<S, A> store, IDispatchFn<S, A> next) {
        return action -> {
            LOG.log(Level.FINE, "Dispatching {0}", action);
            try {
                return next.apply(action);
            } finally {
                // The guard skips building the argument array and reading the state when FINEST is
                // disabled.
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.log(Level.FINEST, "State after {0}: {1}", new Object[]{action.type(), store.getState()});
                }
            }
        };
    }
}
