/*
 * A minimal device built on AbstractDevice whose overridden hooks give inert answers: no device
 * information, no traits, no caching, no listeners and no dependencies. Its only connection type
 * is the nested IConnectionTypeNone, which reports itself connected and accepts any settings.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.util.Lookup;

public class AbstractDeviceImpl extends AbstractDevice {

	public AbstractDeviceImpl(Lookup lookup) {
		super(lookup);
	}

	@Override
	public IDeviceInformation getDeviceInformation() {
		return null;
	}

	@Override
	protected DeviceTraitSet deviceTraits() {
		// An empty trait set: this device advertises no capabilities.
		return DeviceTraitSet.of();
	}

	@Override
	protected List<IConnectionType> buildConnTypeList() {
		// The single connection type offered; it reports ConnectionTypes.None, the type
		// getConnectionType asks for.
		return List.of(new IConnectionTypeNone());
	}

	@Override
	protected boolean isCacheSupported(Class<? extends IService> clazz) {
		// Caching is refused for every service class.
		return false;
	}

	/**
	 * Listener calls are ignored, so this device delivers no property change events.
	 */
	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	@Override
	public IConnectionType getConnectionType() {
		// Asks the inherited overload for the None type, which the sole entry from
		// buildConnTypeList reports.
		return getConnectionType(ConnectionTypes.None);
	}

	/**
	 * Ignored, so the connection type stays None.
	 */
	@Override
	public void setConnectionType(IConnectionType connectionType) {
	}

	@Override
	public List<IDevice> getDependingDevices() {
		return List.of();
	}

	@Override
	public IDevice dependsOn() {
		// Null here means the device depends on no other device.
		return null;
	}

	/**
	 * Inert connection type: its mutators do nothing and its string reads return empty strings.
	 */
	private static class IConnectionTypeNone implements IConnectionType {

		public IConnectionTypeNone() {
		}

		@Override
		public void commit() {
		}

		@Override
		public void assign(IConnectionType connType) {
		}

		@Override
		public boolean validateSettings(List<String> errorList) {
			// Accepts any settings and adds nothing to errorList.
			return true;
		}

		@Override
		public void propertyChange(PropertyChangeEvent pce) {
		}

		@Override
		public String getSortKey(int column) {
			return "";
		}

		@Override
		public void close() {
		}

		@Override
		public void setConnectionString(String connStr) {
		}

		@Override
		public String getDisplayConnectionString() {
			return "";
		}

		@Override
		public String getConnectionString() {
			return "";
		}

		@Override
		public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		}

		@Override
		public void removePropertyChangeListener(PropertyChangeListener listener) {
		}

		@Override
		public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		}

		@Override
		public void addPropertyChangeListener(PropertyChangeListener listener) {
		}

		@Override
		public ConnectionState getConnectionState() {
			// Together with isConnectable returning true, the device never appears disconnected.
			return ConnectionState.Connected;
		}

		@Override
		public boolean isConnectable() {
			return true;
		}

		@Override
		public ConnectionTypes getConnectionType() {
			return ConnectionTypes.None;
		}
	}
}
