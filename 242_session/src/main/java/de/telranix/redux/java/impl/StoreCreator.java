package de.telranix.redux.java.impl;

import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.api.IDispatchFn;
import de.telranix.redux.java.api.IMiddleware;
import de.telranix.redux.java.api.IReducer;
import de.telranix.redux.java.api.IStore;
import de.telranix.redux.java.api.IStoreListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * Creates stores.
 */
public class StoreCreator {

    /**
     * @param reducer the reducer of the store
     * @param initialState the state before the first action
     * @param middlewares the middlewares, the first one sees an action first
     * @return a new store
     */
    public <S, A> IStore<S, A> createStore(IReducer<S, A> reducer, S initialState, Supplier<List<IMiddleware>> middlewares) {
        return new Store<>(reducer, initialState, middlewares.get());
    }

    /**
     * Reduces one action at a time; the listeners are told after each action, outside the lock.
     */
    private static final class Store<S, A> implements IStore<S, A> {

        private final IReducer<S, A> m_Reducer;
        private final List<IStoreListener> m_Listeners = new CopyOnWriteArrayList<>();
        private final IDispatchFn<S, A> m_Dispatch;
        private volatile S m_State;

        Store(IReducer<S, A> reducer, S initialState, List<IMiddleware> middlewares) {
            m_Reducer = reducer;
            m_State = initialState;
            IDispatchFn<S, A> dispatch = this::reduce;
            for (int i = middlewares.size() - 1; i >= 0; i--) {
                dispatch = middlewares.get(i).apply(this, dispatch);
            }
            m_Dispatch = dispatch;
        }

        private IAction<A> reduce(IAction<A> action) {
            synchronized (this) {
                m_State = m_Reducer.apply(m_State, action);
            }
            m_Listeners.forEach(IStoreListener::update);
            return action;
        }

        @Override
        public S getState() {
            return m_State;
        }

        @Override
        public IAction<A> dispatch(IAction<A> action) {
            return m_Dispatch.apply(action);
        }

        @Override
        public void addListener(IStoreListener listener) {
            m_Listeners.add(listener);
        }
    }
}
