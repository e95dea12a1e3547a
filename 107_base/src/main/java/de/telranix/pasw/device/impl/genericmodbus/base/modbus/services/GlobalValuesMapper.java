/*
 * Turns template registers into global user values of a device, creating any that are missing by
 * name and updating the unit of any that already exist. Each register with a calc mode also gets
 * its energy calculation and averaging mode set through a calc-mode accessor. The results are
 * saved at the end, and the value service is always closed.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tools zum Anlegen von {@link IUserValue}s aus Modbus-Vorlagen
 *
 */
public final class GlobalValuesMapper {

    private GlobalValuesMapper() { }

    public static Map<RegisterValue, IUserValue> addGlobalValues(final IDevice device, final List<RegisterValue> regVals) throws StorageException {
        // Insertion order keeps the map in the order of the input list.
        final Map<RegisterValue, IUserValue> result = new LinkedHashMap<>(regVals.size());
        final IDeviceValueService usrValService = device.getService(IDeviceValueService.class);
        try {
            // The factory may be absent from the lookup. processCalcMode then skips the calc
            // modes.
            final ICalcModeAccessorFactory calcModeAccessorFactory = device.getLookup().lookup(ICalcModeAccessorFactory.class);
            for (final RegisterValue regVal : regVals) {
                final String globalValuesName = regVal.getGlobalValuesName();
                final String globalValuesUnit = regVal.getGlobalValuesUnit();
                final IUserValue userValTemp  = usrValService.getGlobalValue(globalValuesName);
                final IUserValue userVal;
                // A missing global value is created. An existing one keeps its identity and only
                // has its unit overwritten.
                if (userValTemp == null) {
                    userVal = usrValService.addGlobalValue(globalValuesName, globalValuesName, globalValuesUnit);
                } else {
                    userVal = userValTemp;
                    userVal.setUnit(globalValuesUnit);
                }
                // Registers whose global value could not be obtained do not appear in the result
                // and get no calc mode.
                if (userVal != null) {
                    result.put(regVal, userVal);
                    processCalcMode(calcModeAccessorFactory, regVal, globalValuesName);
                }
            }
            // Saving happens only after every register succeeds. An exception skips the save,
            // while the finally block still closes the service.
            usrValService.saveUserValues();
        } finally {
            usrValService.closeService();
        }
        return result;
    }

    private static void processCalcMode(final ICalcModeAccessorFactory calcModeAccessorFactory, final RegisterValue regVal, final String globalValuesName) {
        if (calcModeAccessorFactory != null) {
            regVal.getCalcMode()
                    .ifPresent(calcMode -> {
                        // The accessor is created for the global value's name, so the modes apply
                        // to that named value.
                        final ICalcModeAccessor calcModeAccessor = calcModeAccessorFactory.create(() -> globalValuesName);
                        calcModeAccessor.setEnergyCalcMode(calcMode.getEnergyCalcMode());
                        calcModeAccessor.setIAveragingMode(calcMode.getAveragingMode());
                    });
        }
    }

}
