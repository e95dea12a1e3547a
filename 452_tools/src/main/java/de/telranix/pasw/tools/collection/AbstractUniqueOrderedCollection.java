/*
 * Wraps a LinkedHashSet and forwards each Collection operation to it, so the set's equals/hashCode
 * rejects duplicates and iteration follows insertion order, or the source collection's iteration
 * order when copied. Equality and hash code depend on that order, as for a list rather than a set:
 * two collections are equal only if they yield equal elements in the same sequence. Subclasses
 * only add constructors.
 */
package de.telranix.pasw.tools.collection;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * Dieses Objekt ist eine Hülle um ein {@link LinkedHashSet} erzeugtes Objekt. Damit wird das Hinzufügen von doppelten Elementen
 * verhindert und die Elemente haben immer dieselbe Reihenfolge wie im am Konstruktor übergebenen Objekt.
 *
 * @param <T>
 */
public abstract class AbstractUniqueOrderedCollection<T> implements IUniqueOrderedCollection<T> {

    /**
     * The only backing store. All state of the collection lives here, and the field is never
     * replaced after construction.
     */
    private final LinkedHashSet<T> m_Set;

    public AbstractUniqueOrderedCollection() {
        m_Set = new LinkedHashSet<T>();
    }

    public AbstractUniqueOrderedCollection(final Collection<T> c) {
        // Duplicates in c are dropped and the first occurrence keeps its position; for example,
        // [b, a, b] becomes [b, a].
        m_Set = new LinkedHashSet<T>(c);
    }

    public AbstractUniqueOrderedCollection(final int initialCapacity) {
        m_Set = new LinkedHashSet<T>(initialCapacity);
    }

    @Override
    public int size() {
        return m_Set.size();
    }

    @Override
    public boolean isEmpty() {
        return m_Set.isEmpty();
    }

    @Override
    public boolean contains(final Object o) {
        return m_Set.contains(o);
    }

    @Override
    public Iterator<T> iterator() {
        return m_Set.iterator();
    }

    @Override
    public Object[] toArray() {
        return m_Set.toArray();
    }

    /**
     * This method's own T shadows the class's T, so the array's type is independent of the element
     * type, as in Collection.toArray.
     */
    @Override
    public <T> T[] toArray(final T[] array) {
        return m_Set.toArray(array);
    }

    @Override
    public boolean add(final T e) {
        // Returns false and leaves the order unchanged when an equal element is already present;
        // adding it again does not move it to the end.
        return m_Set.add(e);
    }

    @Override
    public boolean remove(final Object o) {
        return m_Set.remove(o);
    }

    @Override
    public boolean containsAll(final Collection<?> c) {
        return m_Set.containsAll(c);
    }

    @Override
    public boolean addAll(final Collection<? extends T> c) {
        return m_Set.addAll(c);
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        return m_Set.removeAll(c);
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        return m_Set.retainAll(c);
    }

    @Override
    public void clear() {
        m_Set.clear();
    }

    @Override
    public boolean equals(final Object o) {
        // Only other IUniqueOrderedCollection instances can compare equal; a plain Set with the
        // same elements does not.
        if (o != null && o instanceof IUniqueOrderedCollection) {
            return equals((IUniqueOrderedCollection) o);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same ordered formula as List.hashCode, which matches the order-sensitive
        // equals. With element hashes 2 then 3 the result is 31*(31*1+2)+3 = 1026, while 3 then 2
        // gives 31*(31*1+3)+2 = 1056.
        int hashCode = 1;
        for (T e : this) {
            hashCode = 31 * hashCode + ((e == null) ? 0 : e.hashCode());
        }
        return hashCode;
    }

    /**
     * Walks both iterators in lockstep and returns false at the first unequal pair; Objects.equals
     * treats two nulls as equal. After the loop both iterators must be exhausted, so a prefix such
     * as [a] compared with [a, b] is unequal.
     */
    private boolean equals(IUniqueOrderedCollection<?> c) {
        Iterator<?> thisIt = iterator();
        Iterator<?> otherIt = c.iterator();
        while (thisIt.hasNext() && otherIt.hasNext()) {
            if (!Objects.equals(thisIt.next(), otherIt.next())) {
                return false;
            }
        }
        if (thisIt.hasNext() == false && otherIt.hasNext() == false) {
            return true;
        }
        return false;
    }
}
