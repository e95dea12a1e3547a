package de.telranix.pasw.tools.collection;

import java.util.Collection;

/**
 * Dieses Objekt ist eine Hülle um ein {@link java.util.LinkedHashSet} erzeugtes Objekt. Damit wird das Hinzufügen von doppelten
 * Elementen verhindert und die Elemente haben immer dieselbe Reihenfolge wie im am Konstruktor übergebenen Objekt.
 *
 * @param <T>
 */
public final class UniqueOrderedCollection<T> extends AbstractUniqueOrderedCollection<T> implements Cloneable {

    public UniqueOrderedCollection() {
        super();
    }

    public UniqueOrderedCollection(final Collection<T> c) {
        super(c);
    }

    public UniqueOrderedCollection(final int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public UniqueOrderedCollection<T> clone() {
        return new UniqueOrderedCollection<>(this);
    }
}
