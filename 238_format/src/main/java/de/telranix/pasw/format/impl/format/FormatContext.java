package de.telranix.pasw.format.impl.format;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.IFormatContextInvalidationListener;
import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.factory.ISpecFactory;

import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.util.Lookup;

/**
 * Ctx with default spec settings.
 *
 */
public class FormatContext extends AbstractFormatContext {

	private final AtomicBoolean m_Invalid = new AtomicBoolean(false);

	/**
	 * Ctor with default Specs from all registered ISpecFactory instances
	 */
	public FormatContext() {
		// Every registered ISpecFactory adds its own specs; with no factory registered the context
		// holds no specs.
		Lookup.getDefault().lookupAll(ISpecFactory.class).stream()
			.flatMap(x -> x.create().stream())
			.forEach(m_IC::add);
	}

	/**
	 * Copy cstor. Every spec of the source is copied into this context.
	 *
	 * @param source
	 */
	private FormatContext(Lookup source) {

		// copy all specs.
		source.lookupAll(IFormatContextSpec.class).stream()
			.map(spec -> spec.copy())
			.forEach(m_IC::add);
	}

	/**
	 * Removes a {@link IFormatContextInvalidationListener}
	 *
	 * @param listener
	 */
	public synchronized void removeInvalidationListener(IFormatContextInvalidationListener listener) {
		// m_ChangeSupport is null after invalidate(), so removing is then a no-op.
		if (m_ChangeSupport != null) {
			m_ChangeSupport.removeListener(listener);
		}
	}

	/**
	 * Adds a {@link IFormatContextInvalidationListener}
	 *
	 * @param listener
	 */
	public synchronized void addInvalidationListener(IFormatContextInvalidationListener listener) {
		// After invalidate() the listener is silently ignored and will never be called.
		if (m_ChangeSupport != null) {
			m_ChangeSupport.addListener(listener);
		}
	}

	public boolean isInvalid() {
		return m_Invalid.get();
	}

	/**
	 * Invalidates the CTX once and notifies all registered listeners. Afterwards
	 * no listeners are kept.
	 *
	 */
	public void invalidate() {
		// Only the first call wins the flag, so listeners fire at most once.
		if (m_Invalid.compareAndSet(false, true)) {
			m_ChangeSupport.fire().onInvalidate();
			// Dropping the support releases every listener; later add and remove calls find null
			// and do nothing.
			synchronized (this) {
				m_ChangeSupport = null;
			}
		}
	}

	/**
	 * Copy current CTX into a new CTX (snapshot of {@link IFormatContext}). Every
	 * spec is copied.
	 *
	 * @return
	 */
	public IFormatContext copy() {
		// The new context calls spec.copy() on every spec, starts valid and has its own empty
		// listener support.
		return new FormatContext(m_Lookup);
	}

	public <T extends IFormatContextSpec> Collection<? extends IFormatContextSpec> lookupAll(Class<T> type) {
		return m_Lookup.lookupAll(type);
	}

	@Override
	public <T extends IFormatContextSpec> Optional<T> lookup(Class<T> type) {
		// Lookup returns null when no spec of that type is present, which becomes an empty
		// Optional.
		return Optional.ofNullable(m_Lookup.lookup(type));
	}
}
