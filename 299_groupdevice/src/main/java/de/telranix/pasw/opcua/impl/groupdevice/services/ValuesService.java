/*
 * Reports which legacy value/type pairs are configured for a group device, taken from the OPC UA
 * group that the manager holds for the parent device id and this device id. The constructor
 * resolves that group once. The value map is built on demand from the group's valid items,
 * subgroup items included, converted through OpcConfigHelper and the legacy bridge. It is held
 * only weakly, so it is rebuilt whenever it has been garbage-collected. Device-changed and
 * device-deleted events from the manager call invalidate().
 */
package de.telranix.pasw.opcua.impl.groupdevice.services;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.impl.base.helper.OpcConfigHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ValuesService extends AbstractParentDependentService implements IValuesService, PropertyChangeListener {

	private final static Logger LOGGER = Logger.getLogger( ValuesService.class.getName());

	private final OpcConfigHelper m_OpcConfigHelper;
	private final IOpcUaManager m_OpcUaManager;
	/**
	 * Serializes the check of m_Ref and any rebuild, so concurrent callers share one map instead
	 * of racing to build two.
	 */
	private final Object m_RefLock = new Object();
	/**
	 * Stays null when the backend call in the constructor fails; initConfiguredValues then returns
	 * an empty map.
	 */
	private JaxbGroup m_Group;
	/**
	 * Starts empty so the first access builds the map; the weak reference lets the map be
	 * collected and recomputed later.
	 */
	private WeakReference<SetMultimap<Values, Types>> m_Ref = new WeakReference<>( (null));

	public ValuesService(IDevice device) { super(device);
		final IDevice parentDevice = getParentDeviceOf(device);
		m_OpcConfigHelper = new OpcConfigHelper(parentDevice);


		Project project = device.getLookup().lookup(Project.class);
		m_OpcUaManager = project.getLookup().lookup( IOpcUaManager.class);
		// The manager gets only a weak wrapper around this service, so the registration by itself
		// does not keep the service reachable.
		m_OpcUaManager.addPropertyChangeListenerForDevice( device, WeakListeners.propertyChange(this, m_OpcUaManager));

		int rootDevId = parentDevice.getLookup().lookup(DeviceInformation.class).getDeviceId();
		int groupDevId = getDevice().getLookup().lookup(DeviceInformation.class).getDeviceId();
		try {
			// Only OpcUaBackendException is caught, so a missing group throws
			// IllegalStateException out of the constructor, whereas a backend failure only logs.
			Optional<JaxbGroup> group = m_OpcUaManager.getGroup(rootDevId, groupDevId);
			if (!group.isPresent()) {
				String errorMessage = "Group is null! rootDevId: %d groupDevId: %d".formatted( rootDevId, groupDevId);
				LOGGER.log(Level.WARNING, errorMessage);
				throw new IllegalStateException( errorMessage);
			}
			m_Group = group.get();
		} catch (OpcUaBackendException e) {
			LOGGER.log(Level.WARNING, "could not get group for deviceID:" + groupDevId, e);
		}
	}

	private SetMultimap<Values, Types> initConfiguredValues() {
		SetMultimap<Values, Types> configuredValues = HashMultimap.create();

		final IBridgeIValueToLegacyValues bridge = Lookup
				.getDefault()
				.lookup(IBridgeIValueToLegacyValues.class);

		if (null == m_Group)
			return configuredValues;

		// Example: three items, one invalid and one for which getIValue is empty, leave one IValue
		// and at most one pair. Two items mapping to the same pair also give one entry, because a
		// HashMultimap keeps no duplicate pairs.
		m_Group.getItemsIncludingSubGroupItems()
				.stream()
				.filter( JaxbOpcItem::getIsValid)
				.map( item -> m_OpcConfigHelper.getIValue( item, getDevice()))
				.filter( Optional::isPresent)
				.map( Optional::get)
				.forEach( iValue -> {
					Optional<ValueType> valueType = bridge.getValueType(iValue);
					valueType.ifPresent( vt -> configuredValues.put( vt.getValue(), vt.getType()));
				});

		// Replaces the cache; this method is called only from getConfiguredValues, under
		// m_RefLock.
		m_Ref = new WeakReference<>( configuredValues);
		return configuredValues;
	}

	private SetMultimap<Values, Types> getConfiguredValues() {
		synchronized (m_RefLock) {
			SetMultimap<Values, Types> configuredValues = m_Ref.get();
			if( null == configuredValues)
				configuredValues = initConfiguredValues();
			return configuredValues;
		}
	}

	@Override
	public Set<Types> getTypes(Values values) {
		Set<Types> typesSet = getConfiguredValues().get( values);
		// An unknown key yields an empty set from HashMultimap; the caller gets a read-only view
		// of the cached entries.
		return null == typesSet ? Collections.emptySet() : Collections.unmodifiableSet( typesSet);
	}

	@Override
	public Set<Values> getValues() {
		// A read-only view of the configured keys, backed by the cached map.
		Set<Values> valuesSet = getConfiguredValues().keySet();
		return null == valuesSet ? Collections.emptySet() :  Collections.unmodifiableSet( valuesSet);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		switch (evt.getPropertyName()) {
			// Both events lead to invalidate(); other property names are ignored.
			case "PROP_DEVICE_CHANGED" -> invalidate();
			case "PROP_DEVICE_DELETED" -> invalidate();
			default -> {}
		}
	}

}
