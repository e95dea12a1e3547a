/*
 * Publishes database services through a lookup and forwards the project's server id once it is
 * known. create wraps the shared instance content, which afterSetConfiguration fills through the
 * subclass hook before waiting for exactly one ServerData in the project's lookup and handing its
 * id to setServerId.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.IDatabaseLookupProviderFactory;
import de.telranix.pasw.database.server.ServerData;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Prepares and adds all services related to the alarm_management implementation
 * at the lookup.
 *
 * @see IDatabaseLookupProviderFactory.IDatabaseLookupProvider
 *
 * @param <T> the database type the services are created for
 */
public abstract class AbstractAlarmPersistenceManagerFactory<T extends AbstractDatabase> implements IDatabaseLookupProviderFactory.IDatabaseLookupProvider {

	/**
	 * Shared by create and afterSetConfiguration, so services added later still show up in lookups
	 * created earlier.
	 */
	private final InstanceContent m_InstanceContent = new InstanceContent();
	
	private final T m_Database;
	
	private Lookup.Result<ServerData> m_LookupResult;
	
	public AbstractAlarmPersistenceManagerFactory(T db) {
		m_Database = db;
	}
	
	@Override
	public Lookup create() {
		return new AbstractLookup(m_InstanceContent);
	}
	
	@Override
	public void afterSetConfiguration() {
		addToInstanceContent(m_InstanceContent, m_Database);
		
		/* Wait for service configuration. */
		final Project p = m_Database.getLookup().lookup(Project.class);
		final Lookup.Result<ServerData> lookupResult = p.getLookup().lookupResult(ServerData.class);
		final LookupListener lookupListener = new LookupListener() {
			@Override
			public void resultChanged(LookupEvent ev) {
				// Acts only when exactly one ServerData exists; with zero or several it keeps
				// waiting, and after firing it unregisters so setServerId runs once.
				if (lookupResult.allInstances().size() == 1) {
					lookupResult.removeLookupListener(this);
					final ServerData sd = p.getLookup().lookup(ServerData.class);
					final String serverId = String.valueOf(sd.getServerId());
					setServerId(serverId);
				}
			}
		};
		lookupResult.addLookupListener(lookupListener);
		// Held in a field so the result stays reachable while the listener waits.
		m_LookupResult = lookupResult;
		// Direct first call covers a ServerData that is already present before any change event.
		lookupListener.resultChanged(null);
		
	}
	
	protected abstract void addToInstanceContent(InstanceContent lookupAugmentor, T database);
	
	protected abstract void setServerId(String serverId);
	
}
