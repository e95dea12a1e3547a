package de.telranix.pasw.graph.values.online;

import com.google.common.collect.Sets;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * Creates a List of Values which receives the data
 * from a DeferredRegistration(OnlineRegistration).
 * Multiple values get updated by the same registration instance.
 *
 */

public class OnlineValueListOneFromMany extends BaseOnlineValueList implements IOnlineValueTarget {

	/**
	 * The factory adds this list as a target of this registration, and close() removes it again.
	 */
	private final OnlineRegistration m_OnlineRegistration;
	private final Set<ValueType> m_ValueTypes;

	/**
	 * Create an online value list for a given value type which is updated by the given registration.
	 * @param deviceInfo DeviceInformation
	 * @param valueType ValueType
	 * @param onlRegistration OnlineRegistration
	 */
	private OnlineValueListOneFromMany(final DeviceInformation deviceInfo, final ValueType valueType, final OnlineRegistration onlRegistration) {
		// Construction goes only through OnlineValueListFactory, which also registers the list as
		// a target.
		this(deviceInfo, valueType, null, onlRegistration);
	}

	/**
	 * Create an online value list for a given value type which is updated by the given registration.
	 * @param deviceInfo DeviceInformation
	 * @param valueType ValueType
	 * @param refValueType ValueType
	 * @param onlRegistration OnlineRegistration
	 */
	private OnlineValueListOneFromMany(final DeviceInformation deviceInfo, final ValueType valueType, final ValueType refValueType, final OnlineRegistration onlRegistration) {
		super(deviceInfo, valueType, refValueType);
		m_OnlineRegistration = onlRegistration;
		// With no reference, only the value type is requested; otherwise both are. A reference
		// equal to the value type collapses to one entry.
		m_ValueTypes = (refValueType == null ? Collections.singleton(valueType) : Collections.unmodifiableSet(Sets.newHashSet(valueType, refValueType)));
	}	
	

	@Override
	public Set<ValueType> getValueTypes() {
		return m_ValueTypes;
	}

	
	@Override
	public void updateValue(final IOnlineDataSource onlineDataSource) {		
		updateValueIntern(onlineDataSource);
	}

	/**
	 * Unregister this list from the online registration.
	 */
	public void close() {
		// Removing the last list of a registration closes that registration's online service.
		m_OnlineRegistration.removeTarget(this);
	}
	
	
	/**
	 * This list keeps no listeners; OnlineRegistration fires the "IValueList.Size" change after
	 * updating its targets.
	 */
	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		// intentionally empty
	}


	@Override
	public void addPropertyChangeListener(final String name, final PropertyChangeListener listener) {
		// intentionally empty
	}


	@Override
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		// intentionally empty
	}


	@Override
	public void removePropertyChangeListener(final String name, final PropertyChangeListener listener) {
		// intentionally empty
	}	
	
	/**
	 * Matches equals: value type, reference type, device and registration. Lists are keys in the
	 * registration's target map, so equal lists share one entry there.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getValueType(), getRefValueType(), getDeviceInformation(), m_OnlineRegistration);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		} else {
			OnlineValueListOneFromMany other = (OnlineValueListOneFromMany) obj;
			boolean result = Objects.equals(this.getValueType(), other.getValueType());
			result &= Objects.equals(this.getRefValueType(), other.getRefValueType());
			result &= Objects.equals(this.getDeviceInformation(), other.getDeviceInformation());
			result &= Objects.equals(m_OnlineRegistration, other.m_OnlineRegistration);
			return result;
		}
	}
	
	/**
	 * Factory for OnlineValueList. 
	 */
	public static final class OnlineValueListFactory {
		
		private OnlineValueListFactory() {
			// do nothing	
		}
		
		/**
		 * Get instance of OnlineValueList.
		 * @param deviceInfo DeviceInformation
		 * @param valueType ValueType
		 * @param onlRegistration OnlineRegistration
		 * @return OnlineValueListOneFromMany
		 */
		public static OnlineValueListOneFromMany create(final DeviceInformation deviceInfo, final ValueType valueType, final OnlineRegistration onlRegistration) {
			OnlineValueListOneFromMany result = new OnlineValueListOneFromMany(deviceInfo, valueType, onlRegistration);
			// Registers right away, so the list receives updates once the registration is online.
			onlRegistration.addTarget(result);			
			return result;
		}	
		
		/**
		 * Get instance of OnlineValueList.
		 * @param deviceInfo DeviceInformation
		 * @param valueType ValueType
		 * @param refValueType ValueType
		 * @param onlRegistration OnlineRegistration
		 * @return OnlineValueListOneFromMany
		 */
		public static OnlineValueListOneFromMany create(final DeviceInformation deviceInfo, final ValueType valueType, 
				final ValueType refValueType, final OnlineRegistration onlRegistration) {
			OnlineValueListOneFromMany result = new OnlineValueListOneFromMany(deviceInfo, valueType, refValueType, onlRegistration);
			onlRegistration.addTarget(result);			
			return result;
		}		
	}

}
