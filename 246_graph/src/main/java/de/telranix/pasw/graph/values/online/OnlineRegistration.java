package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connection from DeferredRegistration to DeviceValues.
 *
 */
public class OnlineRegistration implements PropertyChangeListener, IOnlineChangeSource {

	/**
	 * Key under which this instance is registered with the manager and removed from it; the random
	 * part keeps it distinct per instance.
	 */
	private final String m_UUID = this.getClass().getName() + UUID.randomUUID();
	private final PropertyChangeSupport m_PropSupport;

	private final DeviceInformation m_DeviceInfo;
	private final IOnlineDataServiceManager m_OnlineManager;
	private IOnlineDataService m_OnlineService;
	private IOnlineDataSource m_OnlineDataSource;


	/**
	 * Maps each target to the value types it was added with. The counter below holds how many
	 * targets need each type.
	 */
	private final Map<IOnlineValueTarget, Set<ValueType>> m_ValueTargets = new ConcurrentHashMap<>();
	private final ValueTypeRefCounter m_ValueReferenceCounter = new ValueTypeRefCounter();
	

	/**
	 * Constructor for OnlineRegistration
	 * @param deviceInfo the device information
	 * @param onlineManager AppContext lookup service
	 */
	public OnlineRegistration(final DeviceInformation deviceInfo, final IOnlineDataServiceManager onlineManager) {
		m_PropSupport = new PropertyChangeSupport(this);
		m_DeviceInfo = deviceInfo;
		m_OnlineManager = onlineManager;
	}

	/**
	 * Add a change listener tracking changes of the OnlineRegistration.
	 * (@link IOnlineDataService.PROP_NEWVALUE)
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		m_PropSupport.addPropertyChangeListener(listener);
	}
	
	/**
	 * Add a change listener tracking changes of the OnlineRegistration based on their name.
	 * (@link IOnlineDataService.PROP_NEWVALUE)
	 * @param name String
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(final String name, final PropertyChangeListener listener) {
		m_PropSupport.addPropertyChangeListener(name, listener);
	}	

	/**
	 * Remove the registered change listener.
	 * @param listener PropertyChangeListener
	 * @see OnlineRegistration#addPropertyChangeListener(PropertyChangeListener)
	 */
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		m_PropSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Remove the registered change listener based on its name.
	 * @param name String
	 * @param listener PropertyChangeListener
	 * @see OnlineRegistration#addPropertyChangeListener(String, PropertyChangeListener)
	 */
	public void removePropertyChangeListener(final String name, final PropertyChangeListener listener) {
		m_PropSupport.removePropertyChangeListener(name, listener);
	}		

	/**
	 * Add a target for updated online values.
	 * @param valueTarget IOnlineValueTarget
	 */
	public synchronized void addTarget(final IOnlineValueTarget valueTarget) {
		// Every type is counted before the target enters the map that updates iterate. A type that
		// is new to the counter is passed to an already attached service.
		valueTarget.getValueTypes().forEach(type -> {
			if (m_OnlineService != null && !m_ValueReferenceCounter.getKeySet().contains(type)) {
				m_OnlineService.addValueType(type);
			}
			m_ValueReferenceCounter.increaseValueRefCount(type);
		});
		m_ValueTargets.put(valueTarget, valueTarget.getValueTypes());
	}

	/**
	 * Remove the target for updated online values.
	 * @param valueTarget IOnlineValueTarget
	 */
	public synchronized void removeTarget(final IOnlineValueTarget valueTarget) {
		m_ValueTargets.remove(valueTarget);
		unregisterTargetValues(valueTarget);
		// When the last target leaves, the device's online service is closed.
		if (m_ValueTargets.isEmpty()) {
			removeOnlineService();
		} 
	}

	@Override
	public synchronized void propertyChange(final PropertyChangeEvent evt) {
		// An invalid service is rebuilt. Removing the targets drops all counts, and re-adding them
		// restores the counter. Only then does setOnline pass those types to a new service, so
		// changing this order leaves the new service without value types.
		if (m_OnlineService == null || m_OnlineDataSource == null) {
			return;
		}
		if (!m_OnlineService.isValid()) {
			Set<IOnlineValueTarget> targetsBackup = new HashSet<>(m_ValueTargets.keySet());
			removeOnlineService();
			targetsBackup.forEach(this::addTarget);
			setOnline();			
		} else if (m_OnlineService.getStartTime() > 0 && m_OnlineService.getEndTime() > 0) {
			m_ValueTargets.keySet().forEach(target -> target.updateValue(m_OnlineDataSource));
			// Old and new values differ, so PropertyChangeSupport always fires the event.
			m_PropSupport.firePropertyChange("IValueList.Size", 0, 1);
		}
	}
	
	/**
	 * Get an OnlineDataService for the connected DeviceInformation.
	 */
	public synchronized void setOnline() {
		IDevice device = m_DeviceInfo.getDevice();
		if (device != null) {
			initOnlineService(device);
		}		
	}
	
	/**
	 * The service receives every type currently counted. A device without this service leaves the
	 * registration offline.
	 */
	private void initOnlineService(final IDevice device) {
		m_OnlineService = device.getService(IOnlineDataService.class);
		if (m_OnlineService != null) {
			m_OnlineDataSource = new OnlineDataSourceImpl(m_OnlineService);
			m_ValueReferenceCounter.getKeySet().forEach(m_OnlineService::addValueType);
			if (m_OnlineManager != null) {
				m_OnlineManager.registerOnlineDataService(device, m_OnlineService, m_UUID);
			}
			// The listener is added last, so no update arrives before the data source and value
			// types exist.
			m_OnlineService.addPropertyChangeListener(this);
		}
	}
	
	private void unregisterTargetValues(final IOnlineValueTarget target) {
		// Only types whose count drops to zero are removed from the service; types shared with
		// other targets stay. Without a service, the counts are still decremented.
		target.getValueTypes().stream()
		.filter(entry -> m_ValueReferenceCounter.decreaseValueRefCount(entry) == null)
		.filter(entry -> m_OnlineService != null)
		.forEach(entry -> m_OnlineService.removeValueType(entry));
	}	

	private synchronized void removeOnlineService() {	
		m_OnlineDataSource = null;
		if (m_OnlineService != null) {
			// Detaching first keeps updates from reaching targets during teardown. Targets are
			// copied before clearing because unregistering needs their types.
			m_OnlineService.removePropertyChangeListener(this);
			Set<IOnlineValueTarget> targets = new HashSet<>(m_ValueTargets.keySet());
			m_ValueTargets.clear();
			targets.forEach(this::unregisterTargetValues);		
			// This holds only if every counted type belongs to a target that was still in the map.
			assert (m_ValueReferenceCounter.getKeySet().isEmpty()) : "error in value ref";
			if (m_OnlineManager != null) {
				m_OnlineManager.unregisterOnlineDataService(m_OnlineService, m_UUID);
			}				
			m_OnlineService.closeService();
			m_OnlineService = null;
		}
	}

	@Override
	public float getValue(final ValueType valueType) {
		// Requires setOnline to have found a service.
		return m_OnlineService.getValue(valueType);
	}	
}
