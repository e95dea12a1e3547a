/*
 * Base for format contexts: the constructor prepares an invalidation listener support and a lookup
 * backed by an instance content, which subclasses fill with spec objects and query by type.
 */
package de.telranix.pasw.format.impl.format;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.IFormatContextInvalidationListener;

import org.apache.commons.lang3.event.EventListenerSupport;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public abstract class AbstractFormatContext implements IFormatContext {

	protected EventListenerSupport<IFormatContextInvalidationListener> m_ChangeSupport;
	protected final AbstractLookup m_Lookup;
	protected final InstanceContent m_IC;

	protected AbstractFormatContext() {
		ClassLoader classLoader = Lookup.getDefault().lookup(ClassLoader.class);
		m_ChangeSupport = new EventListenerSupport<>(IFormatContextInvalidationListener.class, classLoader);
		m_IC = new InstanceContent();
		// Objects added to m_IC after this point become visible through m_Lookup, because the
		// lookup reads from that content.
		m_Lookup = new AbstractLookup(m_IC);
	}	
}
