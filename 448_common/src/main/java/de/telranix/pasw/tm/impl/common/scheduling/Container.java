/*
 * Holds a fixed set of objects in a NetBeans lookup and lets callers find them by type. The
 * constructor adds every argument to the InstanceContent that backs the AbstractLookup, which both
 * lookup methods query.
 */
package de.telranix.pasw.tm.impl.common.scheduling;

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
        //Add all given objects to the InstanceContent
        Stream.of(objects).forEach(m_IC::add);
    }

    public <T> Optional<T> lookup(Class<T> clazz) {
        // Empty when no held object matches the class; if several match, only one is returned.
        return Optional.ofNullable(m_Lookup.lookup(clazz));
    }

    public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
        // Gives every held object assignable to the class, or an empty collection when none is.
        return m_Lookup.lookupAll(clazz);
    }
}
