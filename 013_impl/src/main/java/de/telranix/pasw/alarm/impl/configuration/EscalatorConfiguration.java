/*
 * Holds the configuration of one escalator instance and runs it against alarms. As with emitters,
 * a selector item picks the escalator type, and a listener rebuilds the item set from a fresh
 * escalator of that type plus a title and description item. execute() asks the current escalator
 * whether to escalate. If so, it raises the stored alarm's escalation level by one, but only when
 * this instance's level is exactly one above the stored level, so a server that finds the level
 * already raised fails with an AlarmException.
 */
package de.telranix.pasw.alarm.impl.configuration;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IEscalatorConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.api.spi.IAlarmEscalator;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.impl.configuration.items.EscalatorConfigurationItem;
import de.telranix.pasw.alarm.impl.model.AlarmImplWritable;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.configurationitems.ConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class EscalatorConfiguration extends AbstractConfiguration implements IEscalatorConfiguration {
	
	/**
	 * Kept in a field so the weakly registered listener stays alive as long as this configuration.
	 */
	private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
	
	private final IAlarmSystem m_AlarmSystem;
        private final IEscalatorInstance m_Instance;
	
	private IConfigurationSetItem<IAlarmEscalator> m_ConfigSetItem;
	private final IDataProvider m_DataProvider;
	/**
	 * Set by the listener and reset to null when creating the escalator fails; while it is null,
	 * execute() throws.
	 */
	private IAlarmEscalator m_AlarmEscalator;
	
	
	private final Project m_Project;
	
	private final Lookup m_ExtendedLkp;

	
	public EscalatorConfiguration(final IAlarmSystem alarmSystem, final IEscalatorInstance instance) {
		
		this.m_AlarmSystem = alarmSystem;
                this.m_Instance = instance;
		
		this.m_Project = this.m_AlarmSystem.getLookup().lookup(Project.class);
		this.m_DataProvider = this.m_Project.getLookup().lookup(MasterDataProvider.class);
		
		final Lookup fixed = Lookups.fixed(this.m_DataProvider);
		// getLookup() returns the base lookup merged with the data provider.
		this.m_ExtendedLkp = new ProxyLookup(super.getLookup(), fixed);
		
	}
	
	
	@Override
	public Lookup getLookup() {
		
		return this.m_ExtendedLkp;
		
	}
	
	
	@Override
	public void init() {
		
		super.init();
		this.m_ConfigSetItem = new EscalatorConfigurationItem(this.m_Project);
		final Element<IConfigurationSetItem.ObjectWrapper<IAlarmEscalator>> element = this.m_ConfigSetItem.getElement();
		// Recreates the configuration items whenever the selected escalator changes
		element.addPropertyChangeListener(WeakListeners.propertyChange(this.m_PropertyChangeListenerImpl, element));
		
		// Only the selector is injected here; the escalator's items come from the listener.
		injectConfigItems();
		
	}

	
	private void injectConfigItems() {

		injectConfigurationItem(IConfigurationSetItem.class, this.m_ConfigSetItem);

	}

        /**
         * Executes the escalator and, if it asks for it, raises the escalation level of the alarm.
         * @param alarm Alarm to escalate
         */
        @Override
        public void execute(final IAlarm alarm) throws AlarmException {
            final boolean executeEscalationOnAlarm;
            try {
                // The escalator receives a context carrying the alarm and this configuration. Any
                // exception, including a NullPointerException when no escalator exists, becomes an
                // AlarmException naming the escalator class, or null.
                executeEscalationOnAlarm = this.m_AlarmEscalator.execute(new IAlarmEscalatorExecuteImpl(alarm));
            } catch (final Exception e) {
                throw new AlarmException("Could not execute IAlarmExecutor " + (this.m_AlarmEscalator == null ? null : this.m_AlarmEscalator.getClass().getName()), e);
            }
            
            if (executeEscalationOnAlarm) {
                final IAlarmManager alarmMan = this.m_AlarmSystem.getLookup().lookup(IAlarmManager.class);
                // we have a new escalation -> persist it
                Repeat.it(new Repeat.AlarmRunnable() {
                    @Override
                    public void run() throws AlarmException {
                        // The argument must not be a writable alarm; changes go to a writable copy
                        // of the freshly fetched stored alarm.
                        assert (!(alarm instanceof AlarmImplWritable));
                        final IAlarm writeableCopy;
                        try { // fetch the current alarm escalation level
                            final IAlarm stored = alarmMan.getCriteriaBuilder().andUUID(alarm.getUUID()).fetcher().fetchOne();
                            if (stored == null) {
                                // Deleted meanwhile; nothing left to escalate.
                                return;
                            }
                            writeableCopy = stored.getWriteableCopy();
                        } catch (final CriteriaException ex) {
                            // A failed fetch is reported as an AlarmBackendException carrying the
                            // alarm's UUID.
                            throw new AlarmBackendException("Could not fetch alarm " + alarm.getUUID() + " to escalate, deleted?", ex);
                        }
                        
                        final int curEscalationLevel = writeableCopy.getEscalationLevel();
                        // Example: with a stored level of 1 and an instance level of 2, 2 == 1+1,
                        // so the level becomes 2. Once 2 is stored, another server with the same
                        // instance level sees 2 != 3 and throws.
                        if (m_Instance.getEscalationLevel() != curEscalationLevel+1) { // check that we are the fastest to escalate, current == persisted +1 needs to be true:
                            /********************************
                             * fastest == persisted escalation level +1
                             * ->  we succeeded to escalate only if we are the fastest, others who are too slow fail here
                             ********************************/
                            throw new AlarmException(MessageFormat.format("Could not escalate, other server {0} was faster.", writeableCopy.getChangedByServer()));
                        }
                        // After the check above, stored level + 1 always equals this instance's
                        // escalation level.
                        writeableCopy.setEscalationLevel(curEscalationLevel +1);
                        writeableCopy.setLastEscalation(System.currentTimeMillis() * 1000000l); // milliseconds to nanoseconds
                        
                        alarmMan.persist(writeableCopy);
                    }
                });
            }
        }


	/**
	 * Rebuilds the item set for the newly selected escalator type, ending the bulk change even on
	 * failure.
	 */
	private class PropertyChangeListenerImpl implements PropertyChangeListener {

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			// Failed selections are ignored
			if (evt.getPropertyName().endsWith(":Failure")) {
				return;
			}

			for (final IConfigurationItem configurationItem : EscalatorConfiguration.this.m_Lookup.lookupAll(IConfigurationItem.class)){

				EscalatorConfiguration.this.m_Content.remove(configurationItem);

			}
			
			// Clearing the lookup content and the item list leaves only the selector and the new
			// escalator's items after re-injection.
			EscalatorConfiguration.this.m_ConfigItemList.clear();
			EscalatorConfiguration.this.startBulkChange();
			EscalatorConfiguration.this.injectConfigItems();
				
			final Element<IConfigurationSetItem.ObjectWrapper<IAlarmEscalator>> element = EscalatorConfiguration.this.m_ConfigSetItem.getElement();
			try {
				// Only the selected object's class is used; a new escalator is built through its
				// public no-argument constructor.
				EscalatorConfiguration.this.m_AlarmEscalator = element.getValue().getObject().getClass().newInstance();
				final List<IConfigurationItem> l_createConfigurationItems = EscalatorConfiguration.this.m_AlarmEscalator.createConfigurationItems(EscalatorConfiguration.this.m_DataProvider);
				for(final IConfigurationItem configItem : l_createConfigurationItems){

					// Items are registered under their concrete class, and those that request data
					// receive the project's data provider.
					EscalatorConfiguration.this.injectConfigurationItem(configItem.getClass(), configItem);
					if(configItem instanceof IDataProviderRequestor) {
						((IDataProviderRequestor) configItem).setDataProvider(EscalatorConfiguration.this.m_DataProvider);
					}	
					
				}
				
				// Because this is inside the try, the title and description item built from the
				// instance's name is added only when the escalator was created successfully.
				final ConfigurationItemTitleAndDescription configurationItemTitleAndDescription = new ConfigurationItemTitleAndDescription(m_Instance.getName(), m_Instance.getDescription());
				EscalatorConfiguration.this.getIgnoreLoadSave().add(configurationItemTitleAndDescription);
				EscalatorConfiguration.this.injectConfigurationItem(IConfigurationItemTitleAndDescription.class, configurationItemTitleAndDescription);
			} catch (InstantiationException | IllegalAccessException ex) { 
                            Logger.getLogger(PropertyChangeListenerImpl.class.getName()).log(Level.SEVERE, "Internal error, IAlarmEscalator implementations must have empty public constructor", ex);
                            EscalatorConfiguration.this.m_AlarmEscalator = null;
			} catch (final Exception e) {
				EscalatorConfiguration.this.m_AlarmEscalator = null;
				Exceptions.printStackTrace(e);
			} finally {
				// The finally block closes the bulk change on success and on every caught failure.
				EscalatorConfiguration.this.endBulkChange();
			}
			
		}
		
	}
        
        
        /**
         * Execution context passed to the escalator: the alarm being checked and the enclosing
         * configuration with its items.
         */
        private class IAlarmEscalatorExecuteImpl implements IAlarmEscalator.IAlarmEscalatorExecute {
            private final IAlarm m_Alarm;

            public IAlarmEscalatorExecuteImpl(final IAlarm alarm) {
                this.m_Alarm = alarm;
            }

            @Override
            public IConfiguration getConfiguration() {
                return EscalatorConfiguration.this;
            }

            @Override
            public IAlarm getAlarm() {
                return this.m_Alarm;
            }

        }

}
