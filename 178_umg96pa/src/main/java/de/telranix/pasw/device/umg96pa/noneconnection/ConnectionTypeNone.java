package de.telranix.pasw.device.umg96pa.noneconnection;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ElementInit;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleListUMG96PA;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Implementation of a connection type with no connection.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

	// Service registration
	private final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorNoneConn();
	// Lookup providing the device module selection
	private final Lookup              m_Lookup;
	private final DeviceModuleSelection m_DeviceModuleSelection;

	/**
	 * Default constructor
	 */
	public ConnectionTypeNone() {
		// By default the selection offers automatic, none, RCM_EL and RCM.
		this(new DeviceModuleSelection(DeviceModuleListUMG96PA.getModuleSelectables()));
	}

	public ConnectionTypeNone(DeviceModuleSelection moduleSelect) {
		super();
		m_DeviceModuleSelection = moduleSelect;
		// The lookup is fixed to this one selection instance, so getLookup always exposes the same
		// object.
		m_Lookup = Lookups.fixed(m_DeviceModuleSelection);
		// register the module selection element
		registerElement(m_DeviceModuleSelection.getTypeConfig());
	}

	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	public Lookup getLookup() {
		return m_Lookup;
	}

	/**
	 * A constant hash stays consistent with equals, whose compared module selection can change
	 * after construction.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires an exact class match, so a subclass instance is never equal to this one.
		if (obj == null || (this.getClass() != obj.getClass())) {
			return false;
		}
		final ConnectionTypeNone other = (ConnectionTypeNone) obj;
		// Two instances are equal exactly when their selected modules are equal.
		return Objects.equals(DeviceModuleTools.getModuleSelection(this), DeviceModuleTools.getModuleSelection(other));
	}

	public String getConnectionString() {
		// gather raw ingredients for the connection
		List<String> list = getParameterListForConnectionString();
		// now construct a string from it
		return SettingTools.buildConnectionString(list);
	}

	/**
	 * Collects Strings representing values of current settings of the instance
	 *
	 * @return list containing the elements for the connection string
	 */
	private List<String> getParameterListForConnectionString() {

		// The connection string carries a single token: the ID of the currently selected module.
		return Collections.singletonList(DeviceModuleTools.deviceModuleToID(m_DeviceModuleSelection.getType()));

	}

	/**
	 * Sets up the current settings of the connection type instance based on the string representing the connection.
	 *
	 * @param connString a string containing the settings of the connections core settings.
	 */
	public void setConnectionString(String connString) {
		Iterator<String> componentIterator;
		// A null or empty string gives no tokens, so the selection falls back to the default
		// module.
		if (Strings.isNullOrEmpty(connString)) {
			componentIterator = Collections.<String>emptyList().iterator();
		} else {
			componentIterator = SettingTools.splitSettings(connString);
		}
		// set up parameters
		ElementInit elementInit = new ElementInit();
		setConnParameters(componentIterator, elementInit);
	}

	/**
	 * Sets up parameters based on the current connection string.
	 *
	 * @param componentIterator iterator over the tokens of the connection string
	 * @param eleSetter         utility to set the values
	 */
	private void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
		// If no module can be decoded from the tokens, the default module from
		// DeviceModuleSelection is used.
		IDeviceModule type = DeviceModuleTools.decodeFromStringIterator(componentIterator, m_DeviceModuleSelection).orElse(DeviceModuleSelection.getModuleDefault());
		m_DeviceModuleSelection.getTypeConfig().setInitialValue(type);
	}
}
