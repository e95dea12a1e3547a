/*
 * Builds NetBeans lookups of parameters for loading and saving device configuration. Both start
 * with the common parameters from the subclass's tools, plus the device's MIDType if it has one.
 * The save lookup also adds a password setter bound to the given Modbus service, a password-action
 * executor and the error registry that the savers report into.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configurationshared;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.persistence.save.ItemSaveErrorRegistry;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.AbstractLoadSaveParameterBuilderTools;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.IPasswordProtectedAction;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.IPasswordProtectedActionExecutor;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.PasswordSetter;

import java.io.IOException;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public abstract class AbstractLoadSaveParameterBuilder {

	public Lookup buildLoadParameters(IDevice device) throws IOException {

		InstanceContent instanceContent = new InstanceContent();

		addLoadSaveParameters(device, instanceContent);

		return new AbstractLookup(instanceContent);
	}

	public Lookup buildSaveParameters(IDevice device, ItemSaveErrorRegistry saveErrorRegistry,
			IModbusService modbusService)
					throws IOException {

		InstanceContent instanceContent = new InstanceContent();

		addLoadSaveParameters(device, instanceContent);

		instanceContent.add(new PasswordSetter(device, modbusService));
		// The cast turns the method reference into an executor that just calls performAction on
		// each action it is given, with no wrapping.
		instanceContent.add((IPasswordProtectedActionExecutor) IPasswordProtectedAction::performAction);

		instanceContent.add(saveErrorRegistry);

		return new AbstractLookup(instanceContent);
	}

	private void addLoadSaveParameters(IDevice device, InstanceContent instanceContent) throws IOException {
		getLoadSaveParameterTools().addCommonLoadSaveParameters(device, instanceContent);

		Optional<MIDType> midType = Optional
				.ofNullable(device.getLookup().lookup(MIDType.class));
		midType.ifPresent(instanceContent::add);
	}

	protected abstract AbstractLoadSaveParameterBuilderTools getLoadSaveParameterTools();
}
