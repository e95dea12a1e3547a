/*
 * Defines the Modbus RTU connection type for this device. It offers five baud rates, enables
 * parity and stop-bit settings, and registers the device and Modbus RTU services on setup.
 * Connection parameters are read from an iterator of string components and written back as a list,
 * with the shared remaining parameters following the base ones in both directions.
 */
package de.telranix.pasw.device.umg103plus.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg103plus.modbus.baseimpl.ServiceRegistrator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

	private static final Set<Integer> BAUDRATES;
	static {
		// Insertion order is kept, so callers see the rates ascending from 9600 to 115200.
		final Set<Integer> baudRates = new LinkedHashSet<>(5);
		baudRates.add(9600);
		baudRates.add(19200);
		baudRates.add(38400);
		baudRates.add(57600);
		baudRates.add(115200);

		BAUDRATES = baudRates;
	}

	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
		.addRegistrator(ServiceRegistrator.getInstance())
		.addRegistrator(ModbusRTURegistrator.getInstance())
		.build();

	public ConnectionTypeRTU() {
            // Parity and stop bits are the only extra parameter group enabled.
            super(Collections.singleton(AbstractBaseConnTypeModbusRTU.SupportedExtraParams.PARITY_AND_STOPBITS));
	}

	@Override
	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	@Override
	public Set<Integer> getSupportedBaudrates() {
		// Read-only view, so callers cannot alter the shared static set.
		return Collections.unmodifiableSet(BAUDRATES);
	}

	@Override
	protected void setConnParameters(final Iterator<String> componentIterator, final IElementAccessor eleSetter) {
		super.setConnParameters(componentIterator, eleSetter);
		// Must run after the base call, because both read the same iterator in sequence and the
		// remaining shared values follow the base components.
		setRemainingSharedConnParameters(componentIterator, eleSetter);
	}

	@Override
	protected List<String> getParameterListForConnectionString() {
		final List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
		// Appended after the base parameters, the same order in which setConnParameters reads
		// them.
		result.addAll(getRemainingSharedConnParametersForConnectionString());
		return Collections.unmodifiableList(result);
	}

}
