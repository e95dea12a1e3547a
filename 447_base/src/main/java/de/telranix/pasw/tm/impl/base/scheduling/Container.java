/*
 * Holds a fixed set of objects, given at construction, in a NetBeans lookup and answers queries by
 * type with either one match as an Optional or every assignable instance.
 */
package de.telranix.pasw.tm.impl.base.scheduling;

import de.telranix.pasw.tm.core.api.scheduling.IContainer;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class Container implements IContainer {

	private final InstanceContent m_IC = new InstanceContent();
	private final AbstractLookup m_Lookup = new AbstractLookup(m_IC);

	public Container(Object... objects) {
		Stream.of(objects).forEach(m_IC::add);
	}

	@Override
	public <T> Optional<T> lookup(Class<T> clazz) {
		// Empty when no held object is an instance of clazz.
		return Optional.ofNullable(m_Lookup.lookup(clazz));
	}

	@Override
	public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
		return m_Lookup.lookupAll(clazz);
	}

}
