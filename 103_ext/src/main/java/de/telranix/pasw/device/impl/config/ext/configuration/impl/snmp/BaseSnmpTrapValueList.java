/*
 * Wraps a List of trap value Elements and implements ISnmpTrapValueList by forwarding each list
 * operation to that list. Subclasses choose the backing list through the protected constructor,
 * and that choice decides how mutators behave: a modifiable list accepts them, while an empty or
 * unmodifiable one rejects them. Equality and toString combine the backing list with the runtime
 * class, while hashing uses the backing list alone.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 * Base implementations for {@link ISnmpTrapValueList}s, based on a {@link List}.
 */
public class BaseSnmpTrapValueList implements ISnmpTrapValueList {

    /**
     * The backing list that every method delegates to. It is final, so the wrapper always refers
     * to the same list, though the list's contents may change if it allows that.
     */
    protected final List<Element<ISnmpTrapValue>> m_InternalList;

    /**
     * Stores the given reference without copying it, so changes made through the caller's list
     * show up here and the reverse. SnmpTrapValueListImpl and SnmpTrapValueListUnmodifiable pass a
     * fresh copy to get isolation.
     */
    protected BaseSnmpTrapValueList(final List<Element<ISnmpTrapValue>> internalList) {

        this.m_InternalList = internalList;

    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#size()
     */
    @Override
    public int size() {
        return m_InternalList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        return m_InternalList.isEmpty();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#contains(java.lang.Object)
     */
    @Override
    public boolean contains(Object o) {
        return m_InternalList.contains(o);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#iterator()
     */
    @Override
    public Iterator<Element<ISnmpTrapValue>> iterator() {
        // The iterator comes straight from the backing list, so its remove works only when that
        // list allows removal.
        return m_InternalList.iterator();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#toArray()
     */
    @Override
    public Object[] toArray() {
        return m_InternalList.toArray();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#toArray(T[])
     */
    @Override
    public <T >T[] toArray(T[] a) {
        return m_InternalList.toArray(a);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#add(java.lang.Object)
     */
    @Override
    public boolean add(Element<ISnmpTrapValue> e) {
        // Succeeds only when the backing list is modifiable. With the lists chosen by
        // SnmpTrapValueListEmpty or SnmpTrapValueListUnmodifiable it throws
        // UnsupportedOperationException.
        return m_InternalList.add(e);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#remove(java.lang.Object)
     */
    @Override
    public boolean remove(Object o) {
        return m_InternalList.remove(o);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#containsAll(java.util.Collection)
     */
    @Override
    public boolean containsAll(Collection<?> c) {
        return m_InternalList.containsAll(c);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#addAll(java.util.Collection)
     */
    @Override
    public boolean addAll(Collection<? extends Element<ISnmpTrapValue>> c) {
        return m_InternalList.addAll(c);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#addAll(int, java.util.Collection)
     */
    public boolean addAll(int index, Collection<? extends Element<ISnmpTrapValue>> c) {
        return m_InternalList.addAll(index, c);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#removeAll(java.util.Collection)
     */
    @Override
    public boolean removeAll(Collection<?> c) {
        return m_InternalList.removeAll(c);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#retainAll(java.util.Collection)
     */
    @Override
    public boolean retainAll(Collection<?> c) {
        return m_InternalList.retainAll(c);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#clear()
     */
    @Override
    public void clear() {
        m_InternalList.clear();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#hashCode()
     */
    @Override
    public int hashCode() {
        // Starts from 7 and mixes in the backing list's hash. An empty list, whose List hash is 1,
        // gives 97 * 7 + 1 = 680. The runtime class is not part of the hash.
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.m_InternalList);
        return hash;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Equal only to an instance of the exact same class with an equal backing list. An
        // SnmpTrapValueListImpl and an SnmpTrapValueListUnmodifiable holding the same elements
        // therefore compare unequal, and so does a plain List.
        if(obj == this) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        if(getClass() != obj.getClass()) {
            return false;
        }
        final BaseSnmpTrapValueList other = (BaseSnmpTrapValueList) obj;
        return Objects.equals(this.m_InternalList, other.m_InternalList);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#get(int)
     */
    @Override
    public Element<ISnmpTrapValue> get(int index) {
        return m_InternalList.get(index);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#set(int, java.lang.Object)
     */
    @Override
    public Element<ISnmpTrapValue> set(int index, Element<ISnmpTrapValue> element) {
        return m_InternalList.set(index, element);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#add(int, java.lang.Object)
     */
    @Override
    public void add(int index, Element<ISnmpTrapValue> element) {
        m_InternalList.add(index, element);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#remove(int)
     */
    @Override
    public Element<ISnmpTrapValue> remove(int index) {
        return m_InternalList.remove(index);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#indexOf(java.lang.Object)
     */
    public int indexOf(Object o) {
        return m_InternalList.indexOf(o);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#lastIndexOf(java.lang.Object)
     */
    public int lastIndexOf(Object o) {
        return m_InternalList.lastIndexOf(o);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#listIterator()
     */
    public ListIterator<Element<ISnmpTrapValue>> listIterator() {
        return m_InternalList.listIterator();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#listIterator(int)
     */
    public ListIterator<Element<ISnmpTrapValue>> listIterator(int index) {
        return m_InternalList.listIterator(index);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.List#subList(int, int)
     */
    public List<Element<ISnmpTrapValue>> subList(int fromIndex, int toIndex) {
        // Returns a view backed by the internal list, so writes through it change this object
        // whenever the backing list permits them.
        return m_InternalList.subList(fromIndex, toIndex);
    }

    @Override
    public String toString() {
        // Prints the runtime class name, then " ; ", then the backing list's own text. An empty
        // SnmpTrapValueListImpl, for example, yields its fully qualified class name followed by "
        // ; []".
        return String.format("%s ; %s", getClass().getName(), m_InternalList.toString());

    }

}
