/*
 * Aartesys Modbus connection of the UMG96PA-MID+ that adds a password and a device module
 * selection to the base connection settings. Both are created in field initializers, which
 * register their configuration elements before the constructor body decides whether the lookup
 * also holds the module selection. Both always take part in the connection string and the equality
 * check. Parameters are written base first, then password, then module selection, and
 * setConnParameters reads them back in that same order, so the two methods must change together.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.modbusaartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.AuthenticationPassword;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusaartesys.AbstractBaseConnTypeModbusAartesys;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pamid.authentication.PasswordUtils;
import de.telranix.pasw.device.umg96pamid.authentication.PasswordValidator;
import de.telranix.pasw.device.umg96pamidplus.modbus.baseimpl.ServiceRegistrator;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleListUMG96PAMid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Aartesys Modbus connection type of the UMG96PA-MID+ with password settings and an optional
 * module selection in its lookup.
 */
public class ConnectionTypeModbusAartesys extends AbstractBaseConnTypeModbusAartesys
		implements IServiceFactory {

	/**
	 * Socket factory key returned by getSocketFactoryType; it never changes, so a single shared
	 * constant serves every instance.
	 */
	private static final Optional<String> SOCKETFACTORY_TYPE = Optional.of("AARTESYS");

	/**
	 * Built once and shared by all instances: the device's own service registrator, then the
	 * Modbus Ethernet one, both applied by setupServices.
	 */
	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
			.addRegistrator(
					ServiceRegistrator.getInstance())
			.addRegistrator(ModbusEthernetRegistrator.getInstance()).build();

	private final Lookup m_Lookup;

	/**
	 * Field initializers run before the constructor body, so the lookup built there already sees
	 * this object.
	 */
	private final AuthenticationPassword m_Password = createPasswordSettings();

	/**
	 * Created and registered even when the constructor keeps it out of the lookup, so its
	 * parameters still appear in the connection string.
	 */
	private final DeviceModuleSelection m_DeviceModuleSelection = createModulePreselect();

	/**
	 * @param exposeModuleSelection determines, if the module selection is part
	 *                              of the ConnectionTypes lookup.
	 */
	public ConnectionTypeModbusAartesys(boolean exposeModuleSelection) {
		this.m_Lookup = exposeModuleSelection
				? Lookups.fixed(m_Password, m_DeviceModuleSelection)
				: Lookups.fixed(m_Password);
	}

	/**
	 * Starts with the device's default password and registers its configuration element with this
	 * connection type.
	 */
	private AuthenticationPassword createPasswordSettings() {
		AuthenticationPassword password = new AuthenticationPassword(
				Optional.of(PasswordUtils.getDefaultPassword()));
		registerElement(password.getPasswordConfig());
		return password;
	}

	/**
	 * Offers the selectable modules of the UMG96PA-MID list and registers the type element.
	 */
	private DeviceModuleSelection createModulePreselect() {
		DeviceModuleSelection deviceModuleSelection = new DeviceModuleSelection(
				DeviceModuleListUMG96PAMid.getModuleSelectables());
		registerElement(deviceModuleSelection.getTypeConfig());
		return deviceModuleSelection;
	}

	@Override
	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	@Override
	public Optional<String> getSocketFactoryType() {
		return SOCKETFACTORY_TYPE;
	}

	@Override
	public boolean validateSettings(List<String> errList) {
		// Both results are computed before they are combined, so errList gets the messages of the
		// base settings and of the password even when the first check fails.
		boolean areOtherParamsValid = super.validateSettings(errList);
		boolean isPasswordSettingsValid = PasswordValidator.validatePassword(this, Optional.of(errList), true);
		return areOtherParamsValid && isPasswordSettingsValid;
	}

	@Override
	public Lookup getLookup() {
		return m_Lookup;
	}

	@Override
	protected boolean compareSettings(IConnectionTypeModbusAartesys other) {
		boolean result = super.compareSettings(other);
		// Short-circuit: once an earlier comparison fails, the later getters are not called.
		result = result && Objects.equals(PasswordConnectionTools.getPassword(this),
				PasswordConnectionTools.getPassword(other));
		return result && Objects.equals(DeviceModuleTools.getModuleSelection(this),
				DeviceModuleTools.getModuleSelection(other));
	}

	@Override
	protected void setConnParameters(Iterator<String> componentIterator,
			IElementAccessor eleSetter) {
		// Consumes the base components first; the order must match
		// getParameterListForConnectionString, or values would land in the wrong settings.
		super.setConnParameters(componentIterator, eleSetter);
		m_Password.setConnParameters(componentIterator, eleSetter);
		m_DeviceModuleSelection.setConnParameters(componentIterator, eleSetter);
	}

	@Override
	protected List<String> getParameterListForConnectionString() {
		List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
		result.addAll(m_Password.getParameterListForConnectionString());
		result.addAll(m_DeviceModuleSelection.getParameterListForConnectionString());
		return Collections.unmodifiableList(result);
	}
}
