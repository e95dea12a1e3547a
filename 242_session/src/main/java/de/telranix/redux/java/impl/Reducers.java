package de.telranix.redux.java.impl;

import de.telranix.redux.java.api.IReducer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Combines reducers.
 */
public final class Reducers {

    private Reducers() {
    }

    /**
     * @param reducers the reducers, in the order they run
     * @return a reducer that hands the action to each reducer in turn, each one getting the state
     *         the one before returned
     */
    @SafeVarargs
    public static <S, A> IReducer<S, A> combine(IReducer<S, A>... reducers) {
        return combine(Arrays.asList(reducers));
    }

    /**
     * @param reducers the reducers, in the order they run
     * @return a reducer that hands the action to each reducer in turn, each one getting the state
     *         the one before returned
     */
    public static <S, A> IReducer<S, A> combine(List<? extends IReducer<S, A>> reducers) {
        final List<IReducer<S, A>> all = new ArrayList<>(reducers);
        return (state, action) -> {
            S result = state;
            for (IReducer<S, A> reducer : all) {
                result = reducer.apply(result, action);
            }
            return result;
        };
    }
}
