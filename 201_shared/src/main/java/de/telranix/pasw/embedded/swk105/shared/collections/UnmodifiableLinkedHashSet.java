/*
 * Set whose contents are fixed at construction and iterate in the order they were given. The
 * constructor copies the values into a LinkedHashSet and wraps it in Collections.unmodifiableSet,
 * and every Set method forwards to that wrapper, so reads behave like the wrapped set and the
 * mutators throw UnsupportedOperationException.
 */
package de.telranix.pasw.embedded.swk105.shared.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnmodifiableLinkedHashSet<V> implements Set<V> {
	
	private final Set<V> m_set;
	
	public UnmodifiableLinkedHashSet(V... values) {
		final LinkedHashSet<V> set = new LinkedHashSet<>();
		// Duplicates keep their first position, so of("b", "a", "b") iterates b then a and has
		// size 2.
		for (V value : values) {
			set.add(value);
		}
		// The wrapped LinkedHashSet is held only by this view, so nothing can change the contents
		// later.
		m_set = Collections.unmodifiableSet(set);
	}
	
	public static <V> UnmodifiableLinkedHashSet<V> of(V... values) {
		return new UnmodifiableLinkedHashSet<>(values);
	}
	
	@Override
	public int size() {
		return m_set.size();
	}
	
	@Override
	public boolean isEmpty() {
		return m_set.isEmpty();
	}
	
	@Override
	public boolean contains(Object o) {
		return m_set.contains(o);
	}
	
	@Override
	public Iterator<V> iterator() {
		return m_set.iterator();
	}
	
	@Override
	public Object[] toArray() {
		return m_set.toArray();
	}
	
	@Override
	public <T> T[] toArray(T[] a) {
		return m_set.toArray(a);
	}
	
	@Override
	public boolean add(V e) {
		// Forwarded to the unmodifiable view, which throws UnsupportedOperationException; the same
		// holds for remove, addAll, retainAll, removeAll and clear.
		return m_set.add(e);
	}
	
	@Override
	public boolean remove(Object o) {
		return m_set.remove(o);
	}
	
	@Override
	public boolean containsAll(Collection<?> c) {
		return m_set.containsAll(c);
	}
	
	@Override
	public boolean addAll(Collection<? extends V> c) {
		return m_set.addAll(c);
	}
	
	@Override
	public boolean retainAll(Collection<?> c) {
		return m_set.retainAll(c);
	}
	
	@Override
	public boolean removeAll(Collection<?> c) {
		return m_set.removeAll(c);
	}
	
	@Override
	public void clear() {
		m_set.clear();
	}
	
	@Override
	public boolean equals(Object o) {
		// Delegation keeps the Set contract: any set with the same elements is equal, whatever
		// their order or set class.
		return m_set.equals(o);
	}
	
	@Override
	public int hashCode() {
		return m_set.hashCode();
	}
	
	@Override
	public String toString() {
		return m_set.toString();
	}

	
}
