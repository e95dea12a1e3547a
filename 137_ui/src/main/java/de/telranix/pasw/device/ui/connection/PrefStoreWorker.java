/*
 * Background Swing task that passes one fixed string to the provider's store method off the event
 * thread and returns no result.
 */
package de.telranix.pasw.device.ui.connection;

import javax.swing.SwingWorker;

public class PrefStoreWorker extends SwingWorker<Void, Void> {
	private final ILoadStore m_Provider;
	private final String m_Value;

	public PrefStoreWorker( ILoadStore provider, String value ) {
		m_Provider = provider;
		m_Value = value;
	}

	@Override
	protected Void doInBackground() throws Exception {
		m_Provider.store( m_Value );
		return null;
	}
}
