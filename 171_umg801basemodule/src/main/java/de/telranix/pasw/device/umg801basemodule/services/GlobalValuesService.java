/*
 * Collects the user-defined values that are configured on the digital inputs, reading them from
 * the OPC service of the root of the device hierarchy. getGlobalValues resolves the node ids of
 * all digital input paths in one cache load. For each input that has an energy node, it then reads
 * the s0 parameter and unit. A non-empty parameter that names no InputValueType constant is stored
 * through getUserValue in the device's IDeviceValueService and returned. The OPC service is closed
 * at the end of every call, whether the reads succeeded or not.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import com.google.common.base.Enums;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * reads s0 values
 */
public class GlobalValuesService extends BaseService implements IGlobalValuesService {

	private static final Logger LOGGER = Logger.getLogger(GlobalValuesService.class.getName());

	/**
	 * Constructor
	 *
	 * @param device UMGDevice
	 */
	public GlobalValuesService(IDevice device) {
		super(device);
	}

	/**
	 * @return user defined values from digital inputs
	 */
	public List<IUserValue> getGlobalValues() {
		List<IUserValue> userDefinedValues = new ArrayList<>();
		// The digital input nodes are read from the root device's OPC service, not from this
		// device's own.
		IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(getDevice());
		IOpcService opcService = rootDevice.getService(IOpcService.class);
		try {
			// Resolves all digital input node ids up front. An IOException here, or in any later
			// read, ends the loop; it is logged, and the list gathered so far is returned.
			NodeIdCache cache = NodeIdCache.Builder.create(opcService).addPaths(DigitalInputPaths.paths()).buildAndLoad();

			for (Types input : DigitalInputPaths.getDigitalInputs()) {
				// check for extensions
				if(!cache.get(DigitalInputPaths.energy(input)).isPresent()){
					// An input without an energy node yields no user value.
					continue;
				}

				NodeId s0ParameterId = cache.getUnsafe(DigitalInputPaths.s0Parameter(input));
				NodeId s0UnitId = cache.getUnsafe(DigitalInputPaths.s0Unit(input));
				// Parameter and unit are read in one batch, and the result map is keyed by the
				// same node ids used for the lookups below.
				Map<NodeId, IOpcValue> readValues = opcService.read(Arrays.asList(
								new OpcValueReadingInstruction(DigitalInputPaths.s0Parameter(input),s0ParameterId),
								new OpcValueReadingInstruction(DigitalInputPaths.s0Unit(input),s0UnitId)));
				String s0Parameter = (String) readValues.get(s0ParameterId).getValue();
				String s0Unit = (String) readValues.get(s0UnitId).getValue();
				// checks if the value type is already in the enum.
				Values value = Enums.getIfPresent(InputValueType.class, s0Parameter).toJavaUtil().map(InputValueType::getValue)
								.orElse(Values.UserDefined);

				// if it is a user defined value and there is a parameter set, it creates a value type and add it to the devicevalueservice.
				if (Values.UserDefined.equals(value) && !s0Parameter.isEmpty()) {
					// Example: a parameter that matches an InputValueType constant name maps to
					// that constant's value and is skipped. Custom text maps to UserDefined and is
					// stored. An empty string also maps to UserDefined but is excluded by the
					// isEmpty check.
					IUserValue usrValue = getUserValue(input, s0Parameter, s0Unit);
					userDefinedValues.add(usrValue);
				}
			}
		} catch (IOException e) {
			LOGGER.log(Level.WARNING, "could not read digital input opc paths from parent", e);
		} finally {
			opcService.closeService();
		}
		return userDefinedValues;
	}

	/**
	 * Creates or updates the user value keyed by the input's enum name. An existing entry is
	 * changed in place with the s0 parameter as its user name and the s0 unit. A StorageException
	 * from the value service reaches the caller.
	 */
	private IUserValue getUserValue(Types input, String s0Parameter, String s0Unit) throws StorageException {
		IDeviceValueService usrValService = getDevice().getService(IDeviceValueService.class);
		IUserValue usrValue = usrValService.getUserValue(input.name());
		if (usrValue == null) {
			usrValue = usrValService.addUserValue(input.name(), s0Parameter, s0Unit);
		} else {
			usrValue.setUserName(s0Parameter);
			usrValue.setUnit(s0Unit);
		}
		// All user values are saved once per stored input, so a call with three qualifying inputs
		// saves three times.
		usrValService.saveUserValues();
		return usrValue;
	}

}
