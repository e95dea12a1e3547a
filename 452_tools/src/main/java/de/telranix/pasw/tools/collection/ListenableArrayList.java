/*
 * An ArrayList that fires a property change event named by PROP_CHANGED after each overridden
 * mutation. Old and new values are always null, so listeners learn only that something changed and
 * must re-read the list. PropertyChangeSupport does not suppress an event whose values are both
 * null, so the event fires even when the call changed nothing, such as removing an absent element
 * or clearing an empty list. triggerChange lets callers announce changes the list cannot see
 * itself.
 */
package de.telranix.pasw.tools.collection;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

/**
 * Diese Klasse erzeugt eine Erweiterung der {@link ArrayList}, welche über einen {@link PropertyChangeSupport} jeglichen
 * Veränderung an der Liste weitermeldet.
 *
 * Es besteht auch die Möglichkeit mittels {@link #triggerChange()} einen Event auszulösen, wenn es durch Bean Binding oder allg.
 * durch interne Änderungen des Lising Inhaltes erfordert.
 *
 * @param <T>
 */
public class ListenableArrayList<T> extends ArrayList<T> {

    /**
     * Used as the property name of every event. Listeners registered through the methods below
     * receive events for all properties, including this one.
     */
    public static final String PROP_CHANGED = "string";

    /**
     * Marked transient so the listeners are not written out when the list's elements are
     * serialized.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Lets callers report changes made inside elements, which the list does not detect because its
     * own contents stay the same.
     */
    public void triggerChange() {
        this.propertyChangeSupport.firePropertyChange(PROP_CHANGED, null, null);
    }

    @Override
    public boolean add(T e) {
        final boolean add = super.add(e);
        // Fired after the super call so listeners already see the new content, and fired whether
        // or not add returned true.
        this.propertyChangeSupport.firePropertyChange(PROP_CHANGED, null, null);
        return add;
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        final boolean addAll = super.addAll(c);
        this.propertyChangeSupport.firePropertyChange(PROP_CHANGED, null, null);
        return addAll;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        final boolean addAll = super.addAll(index, c);
        this.propertyChangeSupport.firePropertyChange(PROP_CHANGED, null, null);
        return addAll;
    }

    @Override
    public boolean remove(Object o) {
        // Fires even when o was not found and remove returns false.
        final boolean remove = super.remove(o);
        this.propertyChangeSupport.firePropertyChange(PROP_CHANGED, null, null);
        return remove;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        final boolean removeAll = super.removeAll(c);
        this.propertyChangeSupport.firePropertyChange(PROP_CHANGED, null, null);
        return removeAll;
    }

    /**
     * Because this is a protected hook, subclasses that call removeRange also notify listeners.
     */
    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        this.propertyChangeSupport.firePropertyChange(PROP_CHANGED, null, null);
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        // triggerChange fires the same event as the inline firePropertyChange calls in the other
        // methods.
        triggerChange();
    }

    @Override
    public T remove(int index) {
        final T remove = super.remove(index);
        triggerChange();
        return remove;
    }

    @Override
    public T set(int index, T element) {
        final T set = super.set(index, element);
        triggerChange();
        return set;
    }

    @Override
    public boolean removeIf(Predicate<? super T> filter) {
        // Fires even when no element matched the filter.
        final boolean removeIf = super.removeIf(filter);
        triggerChange();
        return removeIf;
    }

    @Override
    public void sort(Comparator<? super T> c) {
        // Sorting only reorders the elements, but listeners are still notified so views that
        // depend on the order can refresh.
        super.sort(c);
        triggerChange();
    }

    @Override
    public void clear() {
        super.clear();
        // Fires even when the list was already empty.
        this.propertyChangeSupport.firePropertyChange(PROP_CHANGED, null, null);
    }

    /**
     * Adds a listener for all properties; PropertyChangeSupport ignores a null listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
