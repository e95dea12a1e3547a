/*
 * Holds an action type and its payload arguments in order, and finds payload objects by class for
 * the reducers. lookup delegates to lookupOptional and turns an empty result into an
 * IllegalStateException.
 */
package de.telranix.redux.java.impl;

import de.telranix.redux.java.api.IAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * An action with a type and a fixed list of payload objects.
 *
 * @param <A> the type of the action type
 */
public final class Action<A> implements IAction<A> {

    private final A m_Type;
    private final List<Object> m_Payload;

    public Action(A type, Object... payload) {
        m_Type = type;
        // Arrays.asList keeps the order of the arguments, which decides which object lookup finds
        // first; the unmodifiable wrapper blocks changes made through this list.
        m_Payload = Collections.unmodifiableList(Arrays.asList(payload));
    }

    @Override
    public A type() {
        return m_Type;
    }

    @Override
    public <T> T lookup(Class<T> clazz) {
        return lookupOptional(clazz)
                .orElseThrow(() -> new IllegalStateException("No " + clazz.getName() + " in " + this));
    }

    @Override
    public <T> Optional<T> lookupOptional(Class<T> clazz) {
        // Scans in argument order and returns the first match; isInstance is false for null, so
        // null entries are skipped.
        return m_Payload.stream().filter(clazz::isInstance).map(clazz::cast).findFirst();
    }

    @Override
    public String toString() {
        return "Action " + m_Type + " " + m_Payload;
    }
}
