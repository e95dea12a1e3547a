/*
 * Wraps a count getter, an index getter and an optional adder, so callers can fetch the child at
 * an index or create one through the adder when the index is past the current count.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.transformer;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class ObjectSupplier<K> {
    private final Supplier<Integer> m_ChildCountGetter;
    private final Function<Integer, K> m_ChildGetter;
    private final Optional<Supplier<K>> m_ChildAdder;

    public ObjectSupplier(final Supplier<Integer> childCountGetter, final Function<Integer, K> childGetter) {
        this(childCountGetter, childGetter, null);
    }

    public ObjectSupplier(final Supplier<Integer> childCountGetter, final Function<Integer, K> childGetter,
            final Supplier<K> childAdder) {
        m_ChildCountGetter = childCountGetter;
        m_ChildGetter = childGetter;
        m_ChildAdder = Optional.ofNullable(childAdder);
    }

    public int getChildCount() {
        return m_ChildCountGetter.get();
    }

    /**
     * The count is read again on every call. An index at or beyond it returns a new child from the
     * adder, or null when no adder was given.
     */
    public K getChild(final int inputIndex) {
        return inputIndex < m_ChildCountGetter.get() ? m_ChildGetter.apply(inputIndex)
                : m_ChildAdder.map(adder -> adder.get()).orElse(null);
    }
}
