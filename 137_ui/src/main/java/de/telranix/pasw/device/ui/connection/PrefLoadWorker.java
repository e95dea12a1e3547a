package de.telranix.pasw.device.ui.connection;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.BackingStoreException;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

public abstract class PrefLoadWorker extends SwingWorker<String, Void> {
	/**
	 * We use this map to assign an AtomicInteger to a JComponent. This is done
	 * in order to find out whether it makes more sense to update a component
	 * with the value the worker returned or not.
	 * <p/>
	 * For example: A JComboBox with n entries is disabled regarding the fact
	 * whether there are some entries availeble or not. Each entry needs to be
	 * displayed in a separat line, so there is an i18n key for each entry. So we
	 * have one key that belongs to one index of the combobox. Of course we'd
	 * like to switch from index 2 to index 3, so there a two workers created:
	 * one for 2 and one for 3. Of course the worker 2 needs some millis to
	 * finish. Now the user changed the value to 3 already! So setting the
	 * combobox to the value for entry 2 makes no sense at all, so we won't use
	 * this result.
	 * <p/>
	 * Note: This is no applied best pratice! But I don't have better ideas
	 * either.
	 */
	private static final Map<JComponent, AtomicInteger> g_VersionCounterMap =
			new WeakHashMap<>();
	private final ILoadStore m_Provider;
	private final JComponent m_Target;
	private final int m_Version;

	public PrefLoadWorker( ILoadStore provider, JComponent target ) {
		m_Provider = provider;
		m_Target = target;
		// m_Target must be assigned first, because the version is drawn from that component's
		// counter.
		m_Version = getNextVersion();
	}

	@Override
	protected final String doInBackground() throws BackingStoreException {
		return m_Provider.load();
	}

	abstract void todo( String value );

	@Override
	protected final void done() {
		// A stale worker drops its result, and with it any load failure.
		if( m_Version == getCurrentVersion() ) {
			try {
				todo( get() );
			}catch( InterruptedException | ExecutionException ex ) {
				Exceptions.printStackTrace( ex );
			}
		}
	}

	protected final int getNextVersion() {
		return getAtomicCounterForComponent( m_Target ).incrementAndGet();
	}

	protected final int getCurrentVersion() {
		return getAtomicCounterForComponent( m_Target ).get();
	}

	private static AtomicInteger getAtomicCounterForComponent( JComponent comp ) {
		AtomicInteger ret;
		// The map is shared by all workers and is not thread-safe, so lookup and insert happen
		// under one lock. Because the map is weak, a component's counter goes away once the
		// component is collected.
		synchronized( g_VersionCounterMap ) {
			if( g_VersionCounterMap.containsKey( comp ) ) {
				ret = g_VersionCounterMap.get( comp );
			}else {
				ret = new AtomicInteger();
				g_VersionCounterMap.put( comp, ret );
			}
		}
		return ret;
	}
}
