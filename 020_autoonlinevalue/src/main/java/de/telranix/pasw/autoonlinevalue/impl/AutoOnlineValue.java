/*
 * Tracks the live reading of one IValue from its device. The constructor maps the value to a
 * legacy ValueType, checks it, and registers it with the device's IOnlineDataService and the
 * project's IOnlineDataServiceManager. The service then reports through
 * OnlinePropertyChangeListener, which stores the latest float, state and timestamp in atomics that
 * the getters read without locking. The service reference is guarded by this object's monitor,
 * which close and the listener share, and close undoes the registration.
 */
package de.telranix.pasw.autoonlinevalue.impl;

import de.telranix.pasw.autoonlinevalue.IAutoOnlineValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class AutoOnlineValue implements IAutoOnlineValue {

	private final IValue m_Value;
	private final Optional<IDevice> m_DeviceInformation;
	private IOnlineDataService m_OnlineService;
	private final ValueType m_ValueType;
	private boolean m_ValueTypeValid;
	private final OnlinePropertyChangeListener m_Listener;
	/**
	 * Starts as UNKOWN with timestamp 0 and value NaN, matching the interface's never-updated
	 * contract until the first event or a rejection.
	 */
	private AtomicReference<State> m_State = new AtomicReference<>(State.UNKOWN);
	private AtomicReference<Float> m_LastKnowValue = new AtomicReference<>(Float.NaN);
	private AtomicLong m_LastKnownStateTimestamp = new AtomicLong(0);

	/**
	 * Resolved once when the class loads. The assert below fires only when assertions are enabled;
	 * otherwise a missing bridge surfaces as a NullPointerException in the constructor.
	 */
	private static final IBridgeIValueToLegacyValues BACKPORT =
		Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

	static {
		assert BACKPORT
			!= null : "Need IBridgeIValueToLegacyValues implementation.";
	}

	public AutoOnlineValue(final IValue value) {
		m_Value = value;
		m_Listener = new OnlinePropertyChangeListener();
		Optional<ValueType> ovt = BACKPORT.getValueType(m_Value);
		m_ValueType = ovt.orElse(null);
		// User-defined and global values are read by name, so a null or empty name rejects the
		// value. Every other kind passes, and so does a value the bridge has no ValueType for.
		if (ovt.isPresent()
			&& Values.isUserDefinedOrGlobalValue(m_ValueType.getValue())) {
			final String name = m_ValueType.getName();
			if (name == null || name.length() == 0) {
				m_ValueTypeValid = false;
				Logger.getLogger(AutoOnlineValue.class.getName())
					.log(Level.INFO, "Will not read global, Name must be set, not existend?"
						+ value);
			} else {
				m_ValueTypeValid = true;
			}
		} else {
			m_ValueTypeValid = true;
		}
		// A rejected value still gets its device below, but updateOnlineService skips registration
		// for it, so no listener is attached and it stays REJECTED.
		if (!m_ValueTypeValid) {
			setState(State.REJECTED);
		}
		Optional<IDeviceTag> optDev = value.lookup(IDeviceTag.class); // must exist
		assert optDev.isPresent()
			: "Device needed on ivalue" + value;
		// If assertions are off and the tag is absent, this Optional is empty and the get() in
		// updateOnlineService throws NoSuchElementException.
		m_DeviceInformation = optDev.map(IDeviceTag::getDevice);
		updateOnlineService();		
	}

	/**
	 * Looks up the device's user or global value by register number, choosing the call by the
	 * ValueType kind. Any other kind, a null result or an absent device gives empty. The device
	 * value service is closed in the finally even when the lookup throws.
	 */
	public static Optional<IUserValue> getUserValue(Optional<IDevice> device, ValueType valueType) {
		Optional<IUserValue> ret;
		if (device.isPresent()) {
			IDeviceValueService service = device.get().getService(IDeviceValueService.class);
			try {
				if (Values.GlobalValue == valueType.getValue()) {
					ret = Optional.ofNullable(service.getGlobalValue(valueType.getRegisterNumber()));
				} else if (Values.UserDefined == valueType.getValue()) {
					ret = Optional.ofNullable(service.getUserValue(valueType.getRegisterNumber()));
				}
				else {
					ret = Optional.empty();
				}
			} finally {
				if (service != null) {
					service.closeService();
				}
			}
		} else {
			ret = Optional.empty();
		}
		return ret;
	}
	
	@Override
	public State getState() {
		return m_State.get();
	}
	public IValue getValueType() {
		return m_Value;
	}
	
	/**
	 * Tears down in the reverse of registration: the listener goes first so no event arrives
	 * mid-teardown. Nulling the field makes repeat calls do nothing and makes the listener ignore
	 * late events.
	 */
	synchronized void close() {
		if (m_OnlineService != null) {
			m_OnlineService.removePropertyChangeListener(m_Listener);
			m_OnlineService.removeValueType(m_ValueType);
			Project project = m_DeviceInformation.get().getLookup().lookup(Project.class);
			IOnlineDataServiceManager osm = project.getLookup().lookup(IOnlineDataServiceManager.class);
			osm.unregisterOnlineDataService(m_OnlineService);
			m_OnlineService.closeService();
			m_OnlineService = null;
		}
	}
	
	/**
	 * Closing first keeps at most one registration per instance. When the listener calls this it
	 * already holds the monitor, and the synchronized close re-enters it on the same thread.
	 */
	private void updateOnlineService() {
		close();
		IDevice device = m_DeviceInformation.get();
		if (m_ValueTypeValid) {
			m_OnlineService = device.getService(IOnlineDataService.class);
			if (m_OnlineService != null) {
				Project project = device.getLookup().lookup(Project.class);
				IOnlineDataServiceManager osm = project.getLookup().lookup(IOnlineDataServiceManager.class);
				osm.registerOnlineDataService(device, m_OnlineService);
				m_OnlineService.addValueType(m_ValueType);
				m_OnlineService.addPropertyChangeListener(m_Listener);				
			}
		}
	}
	
	private void setState(State state) {
		// The timestamp is written before the state, so a reader that sees the new state also sees
		// its timestamp. Resolution is milliseconds scaled to nanoseconds; for example, 1500 ms
		// becomes 1_500_000_000.
		m_LastKnownStateTimestamp.set(System.currentTimeMillis() * 1_000_000L); // now in nanos
		m_State.set(state);
	}
	
	@Override
	public float getValue() {
		return m_LastKnowValue.get();
	}
	
	@Override
	public long getLastUpdatedTimestamp() {
		return m_LastKnownStateTimestamp.get();
	}

	private class OnlinePropertyChangeListener implements PropertyChangeListener {

		public OnlinePropertyChangeListener() {
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			synchronized(AutoOnlineValue.this) {
				// Events that arrive after close are dropped.
				if (m_OnlineService == null) {
					return;
				}
				final String name = evt.getPropertyName();
				// An invalid service is replaced, and the state returns to UNKOWN while the last
				// value is kept. A ConnectionError event clears the value to NaN; any other
				// property name triggers a fresh read for this value type.
				if (!m_OnlineService.isValid()) {
					updateOnlineService();
					setState(State.UNKOWN);
				} else if ("ConnectionError".equals(name)) {
					m_LastKnowValue.set(Float.NaN);
					setState(State.COMMUNICATION_ERROR);
				} else {
					float actualValue = m_OnlineService.getValue(m_ValueType);
					m_LastKnowValue.set(actualValue);
					setState(State.SUCCESS);
				}				
			}
		}
	}
}
