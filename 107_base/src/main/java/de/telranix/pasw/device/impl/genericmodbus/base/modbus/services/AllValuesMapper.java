package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AllValuesMapper {

    private AllValuesMapper() {
    }

    /**
     * Adds the {@link RegisterValue}-list and returns the result as a map of
     * ValueTypes.
     *
     * @param device where to store the values (if needed)
     * @param regVals list of available registervalues to map
     * @return map with ValueTypes which can theoretically used to identify an
     * IUserValue. But instead using this method, you might want to use
     * {@link GlobalValuesMapper#addGlobalValues(de.telranix.pasw.device.core.api.IDevice, java.util.List)}.
     * @throws StorageException if something went wrong
     */
    public static Map<RegisterValue, ValueType> addValues(final IDevice device, List<RegisterValue> regVals) throws StorageException {
        // Global values are resolved in one batch up front. GlobalValuesMapper is only called when
        // at least one register is marked GLOBAL_VALUE.
        Map<RegisterValue, IUserValue> glblValues = createGlobalValuesMap(regVals, device);
        // LinkedHashMap keeps the input order of regVals. A register listed twice collapses into
        // one entry at its first position.
        Map<RegisterValue, ValueType> result = new LinkedHashMap<>(regVals.size());
        IUserValue globalValue;
        ValueType vType;
        for (RegisterValue regVal : regVals) {
            // A global register takes the type of its mapped user value. If no user value was
            // mapped, the register maps to null, not to GLOBAL_VALUE.
            if (RegisterValue.GLOBAL_VALUE.equals(regVal.getValueType())) {
                globalValue = glblValues.get(regVal);
                vType = (globalValue == null) ? null : globalValue.getValueType();
            } else {
                vType = regVal.getValueType();
            }
            result.put(regVal, vType);
        }
        return result;
    }

    /**
     * Returns all global-values indexed by registervalue. It will return an
     * empty map if there are no global-values.
     *
     * @param regVals list of registervalues (where a check for global value
     * will be done
     * @param device where to store the values (if needed)
     * @return map with global-values identified by registervalue
     * @throws StorageException if something went wrong
     */
    private static Map<RegisterValue, IUserValue> createGlobalValuesMap(List<RegisterValue> regVals, final IDevice device) throws StorageException {
        // Sized for the case where every register is global.
        List<RegisterValue> glblValsTemp = new ArrayList<>(regVals.size());
        for (RegisterValue regVal : regVals) {
            if (RegisterValue.GLOBAL_VALUE.equals(regVal.getValueType())) {
                glblValsTemp.add(regVal);
            }
        }
        // With no global registers, an empty map is returned and the device is not passed to
        // GlobalValuesMapper.
        return glblValsTemp.isEmpty() ? Collections.emptyMap() : GlobalValuesMapper.addGlobalValues(device, glblValsTemp);
    }

}
