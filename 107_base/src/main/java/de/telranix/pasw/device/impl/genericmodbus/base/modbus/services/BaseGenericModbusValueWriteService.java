/*
 * Writes one value to a device over Modbus, chosen by its ValueType. The service takes the
 * device's global values and finds the first one with the requested type. It then finds the first
 * register value of the device's template whose global-values name matches that value's device
 * name. It parses the text for that register's format and sends it with the register's address and
 * function code. Any failed match or IO error gives UNKNOWN.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbus.api.Radix;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTypes;
import de.telranix.pasw.device.core.modbus.services.IModbusValueWriteService;
import de.telranix.pasw.device.core.modbusext.services.IGenericModbusValueWriteService;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.RegisterValueListTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Supporting writing modbus registers.
 *
 */
public class BaseGenericModbusValueWriteService extends BaseService implements IGenericModbusValueWriteService {

    private static final Logger LOGGER = Logger.getLogger(BaseGenericModbusValueWriteService.class.getName());

    public BaseGenericModbusValueWriteService(IDevice device) {
        super(device);
    }

    /**
     * The result of sendDataForFC is returned as is. Optional.of(UNKNOWN) comes back when no user
     * value has type vt, when no register value matches, when the write throws IOException, or
     * when the device lacks IDeviceValueService.
     */
    public Optional<ModbusExceptionTypes> writeValue(ValueType vt, String value) {
        final IDevice device = getDevice();
        // The global values service is fetched only after the device reports IDeviceValueService.
        // Otherwise control falls through to the warning at the end.
        if (device.hasService(IDeviceValueService.class)) {
            final IGlobalValuesService globalValuesService = device.getService(IGlobalValuesService.class);
            try {
                final List<IUserValue> userValues = globalValuesService.getGlobalValues();
                // The register list comes from the template wrapper registered in the device
                // lookup, so it matches the template the global values were built from.
                final ITemplateWrapper templateWrapper = device.getLookup().lookup(ITemplateWrapper.class);
                final List<RegisterValue> registerValues = RegisterValueListTools.getRegisterValues(templateWrapper);

                // Only the first user value of the requested type is used, so later duplicates of
                // the same ValueType are never written.
                return userValues.stream()
                        .filter(userValue -> userValue.getValueType().equals(vt))
                        .findFirst()
                        .map(userValue -> {
                            return registerValues.stream()
                                    .filter(registerValue -> registerValue.getGlobalValuesName().equals(userValue.getDeviceName()))
                                    .findFirst()
                                    .map(registerValue -> {
                                        final ModbusValueFormat modbusValueFormat = registerValue.getModbusValueFormat();
                                        // The text is parsed for the register's own format, so the
                                        // same string gives different numbers for different
                                        // formats.
                                        final Number valueToWrite = Radix.parseString(value, modbusValueFormat);
                                        try {
                                            return IModbusValueWriteService.sendDataForFC(device, registerValue.getModbusAddress(), modbusValueFormat, registerValue.getModbusFunction(), valueToWrite);
                                        } catch (IOException ioe) {
                                            LOGGER.log(Level.WARNING, ioe, () -> "Write data via modbus failed");
                                            return Optional.of(ModbusExceptionTypes.UNKNOWN);
                                        }
                                    })
                                    .orElse(Optional.of(ModbusExceptionTypes.UNKNOWN));
                        })
                        .orElse(Optional.of(ModbusExceptionTypes.UNKNOWN));
            } finally {
                // The finally block runs on every path out of the try, including a thrown runtime
                // exception, so the global values service is always closed once it has been
                // obtained.
                globalValuesService.closeService();
            }
        }
        // This point is reached only when the device has no IDeviceValueService, because the try
        // block always returns or throws.
        LOGGER.log(Level.WARNING, () -> "Write data via modbus failed, because device does not have IDeviceValueService.");
        return Optional.of(ModbusExceptionTypes.UNKNOWN);
    }

}
