/*
 * Builds the editable configuration for one alarm emitter instance. A selector item picks the
 * emitter type, and each change of that selection rebuilds the item set from a fresh emitter of
 * that type. Fixed items for the alarm plan, title and description, executing servers and, when a
 * system property is set, a time management period are added to that set. init() must run before
 * load(), because load() reads m_ConfigSetItemAlarmPlan, which init() creates. The project's
 * MasterDataProvider is exposed through getLookup() and is also handed to the emitter and to items
 * that request it.
 */
package de.telranix.pasw.alarm.impl.configuration;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IConfigurationSetItemAlarmPlan;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.impl.configuration.items.AbstractConfigurationSetItem;
import de.telranix.pasw.alarm.impl.configuration.items.ConfigurationSetItemAlarmPlan;
import de.telranix.pasw.alarm.impl.configuration.items.EmitterConfigurationItem;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.configurationitems.ConfigurationItemServerDataList;
import de.telranix.pasw.configurationitems.ConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class EmitterConfiguration extends AbstractConfiguration implements IEmitterConfiguration {
	
	/**
	 * Kept in a field because init() registers it only through a weak listener, so this reference
	 * is what keeps it alive as long as the configuration.
	 */
	private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
	
	private final IAlarmSystem m_AlarmSystem;
	private final IEmitterInstance m_EmitterInstance;
	private final List<ServerData> m_Servers;
	private final ConfigurationItemServerDataList m_ConfigItemServerDataList;
	
	/**
	 * Selector whose element holds the chosen emitter; the listener reads its value after every
	 * change.
	 */
	private AbstractConfigurationSetItem<IAlarmEmitter> m_ConfigSetItem;
	private IConfigurationSetItemAlarmPlan m_ConfigSetItemAlarmPlan;
	private final IDataProvider m_DataProvider;
	/**
	 * Replaced by a new instance on every handled selection change; it is used only to create that
	 * selection's configuration items.
	 */
	private IAlarmEmitter m_AlarmEmitter;
	
	
	private final Project m_Project;
	
	private final Lookup m_ExtendedLkp;

	
	public EmitterConfiguration(final IAlarmSystem alarmSystem, final IEmitterInstance emitterInstance, final List<ServerData> servers) {
		
		m_EmitterInstance = emitterInstance;
		m_AlarmSystem = alarmSystem;
		m_Servers = servers;
		// The server choice offers exactly the given servers, and optional selection lets the
		// executing server stay unset.
		m_ConfigItemServerDataList = new ConfigurationItemServerDataList(m_Servers, Bundle.Desc_ExecutingServer());
		m_ConfigItemServerDataList.setIsSelectionOptional(true);
		
		// Assumes the alarm system's lookup holds a Project and the project's lookup a
		// MasterDataProvider; m_DataProvider keeps whatever that lookup returns.
		m_Project = m_AlarmSystem.getLookup().lookup(Project.class);
		m_DataProvider = m_Project.getLookup().lookup(MasterDataProvider.class);
		
		final Lookup fixed = Lookups.fixed(m_DataProvider);
		// Callers of getLookup() see the base configuration's content plus the data provider.
		m_ExtendedLkp = new ProxyLookup(super.getLookup(), fixed);
		
	}
	
	
	@Override
	public Lookup getLookup() {
		
		return m_ExtendedLkp;
		
	}
	
	
	@Override
	public void init() {
		
		super.init();
		m_ConfigSetItem = new EmitterConfigurationItem(m_Project);
		final Element<IConfigurationSetItem.ObjectWrapper<IAlarmEmitter>> element = m_ConfigSetItem.getElement();
		// Recreates the configuration items whenever the selected emitter changes
		element.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, element));
		
		// A CriteriaException aborts init, so m_ConfigSetItemAlarmPlan is never left null.
		try {
			m_ConfigSetItemAlarmPlan = new ConfigurationSetItemAlarmPlan(m_AlarmSystem);
		} catch (final CriteriaException ex) {
			throw new IllegalStateException(ex);
		}
		
		// Only the selector is injected here; the emitter's own items and the fixed items are
		// added by the listener when the selection changes.
		injectConfigItems();
		
	}
	
	
	@Override
	public void load(final IConfigLoader loader) {
		
		// The alarm plan goes in under the plan item's own name and the executing server under
		// "SERVERS". Both items then read from this in-memory source rather than from the given
		// loader, and the listener puts both into getIgnoreLoadSave().
		final MemoryConfigIO memoryConfigIO = new MemoryConfigIO();
		memoryConfigIO.putValue(m_ConfigSetItemAlarmPlan.getName(), m_EmitterInstance.getTemplateAlarmPlan());
		memoryConfigIO.putValue("SERVERS", m_EmitterInstance.getExecutingServer());
		m_ConfigSetItemAlarmPlan.load(memoryConfigIO);
		
		m_ConfigItemServerDataList.load(memoryConfigIO);
		
		super.load(loader);
	}

	
	private void injectConfigItems() {
		
		injectConfigurationItem(AbstractConfigurationSetItem.class, m_ConfigSetItem);

	}
	
	
	public IEmitterInstance getParent() {
		
		return m_EmitterInstance;
		
	}
	
	
	/**
	 * Read once when the class loads. Boolean.valueOf gives true only for "true" in any letter
	 * case, so an absent or other value leaves the time management item out.
	 */
	private static final boolean IS_FEATURE_TOGGLE_TM = Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));

	/**
	 * Rebuilds all configuration items for the newly selected emitter type between
	 * startBulkChange() and endBulkChange().
	 */
	private class PropertyChangeListenerImpl implements PropertyChangeListener {

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			// Failed selections are ignored
			if (evt.getPropertyName().endsWith(":Failure")) {
				return;
			}

			// Removing every item from m_Content and clearing the item list and the ignore set
			// drops the previous emitter's items before the new ones are added.
			for (final IConfigurationItem configurationItem : m_Lookup.lookupAll(IConfigurationItem.class)){

				m_Content.remove(configurationItem);

			}
			
			m_ConfigItemList.clear();
			getIgnoreLoadSave().clear();
			startBulkChange();
			injectConfigItems();
					
			final Element<IConfigurationSetItem.ObjectWrapper<IAlarmEmitter>> element = m_ConfigSetItem.getElement();
			final IConfigurationSetItem.ObjectWrapper<IAlarmEmitter> value = element.getValue();
			try {
				// Only the selected object's class is used: a new emitter is built through its
				// public no-argument constructor. A reflective failure and any other exception,
				// such as a null selection value, are both logged, and the fixed items below are
				// still injected.
				m_AlarmEmitter = value.getObject().getClass().newInstance();
				final List<IConfigurationItem> l_createConfigurationItems = m_AlarmEmitter.createConfigurationItems(m_DataProvider);
				for(final IConfigurationItem configItem : l_createConfigurationItems){

					// Each item the emitter returns is registered under its concrete class.
					injectConfigurationItem(configItem.getClass(), configItem);
					if(configItem instanceof IDataProviderRequestor) {
						((IDataProviderRequestor) configItem).setDataProvider(m_DataProvider);
					}	
					
				}
			} catch (InstantiationException | IllegalAccessException ex) { 
                            Logger.getLogger(EmitterConfiguration.PropertyChangeListenerImpl.class.getName()).log(Level.SEVERE, "Internal error, IAlarmEmitter implementations must have empty public constructor", ex);
			} catch (Exception e) {
                            Logger.getLogger(EmitterConfiguration.PropertyChangeListenerImpl.class.getName()).log(Level.SEVERE, "Emitter configuration couldn't be created!", e);
			}
			
			// Each fixed item is added to the ignore set before it is injected.
			getIgnoreLoadSave().add(m_ConfigSetItemAlarmPlan);
			injectConfigurationItem(IConfigurationSetItemAlarmPlan.class, m_ConfigSetItemAlarmPlan);
				
			// A new title and description item is built from the emitter instance on every
			// selection change.
			final ConfigurationItemTitleAndDescription configurationItemTitleAndDescription = new ConfigurationItemTitleAndDescription(m_EmitterInstance.getTitle(), m_EmitterInstance.getDescription());
			getIgnoreLoadSave().add(configurationItemTitleAndDescription);
			injectConfigurationItem(IConfigurationItemTitleAndDescription.class, configurationItemTitleAndDescription);
			
			getIgnoreLoadSave().add(m_ConfigItemServerDataList);
			injectConfigurationItem(IServerDataListConfigSubItem.class, m_ConfigItemServerDataList);
			
			if (IS_FEATURE_TOGGLE_TM) {
				final ITimeManagement tm = m_Project.getLookup().lookup(ITimeManagement.class);
				final ITMDetailsListConfigSubItemSingle.Factory tmDetailsItemFac = Lookup.getDefault().lookup(ITMDetailsListConfigSubItemSingle.Factory.class);
				// The factory receives the project's ITimeManagement, the Period kind and "AM".
				final ITMDetailsListConfigSubItemSingle tmDetailsItem = tmDetailsItemFac.create(tm, TMDetailsKind.Period, "AM");
				injectConfigurationItem(ITMDetailsListConfigSubItemSingle.class, tmDetailsItem);
			}
			endBulkChange();
			
		}
		
	}

}
