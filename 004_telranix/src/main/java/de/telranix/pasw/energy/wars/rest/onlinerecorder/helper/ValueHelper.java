package de.telranix.pasw.energy.wars.rest.onlinerecorder.helper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ValueHelper {

    /**
     * This method is needed because IBridgeValueTypeToIValue has only a
     * non-static method. So you have to birth a new IBridgeValueTypeToIValue and
     * this cant be done other ways then to lookup this from default lookup.
     *
     * @param vt imported ValueType
     * @return IValue converted from imported ValueType
     */
    public static IValue valueTypeToIVal(ValueType vt) {
        // Looked up from the default lookup on every call. Lookup returns null when no bridge is
        // registered.
        IBridgeValueTypeToIValue importByName = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        return importByName.importByValueType(vt);
    }

    /**
     * Load the online recorded values from database but only these who have an
     * device which exists. Ghost devices do not exist so all active vals were
     * filtered if they had a ghost device.
     *
     * @param p Project with DB to use
     * @return all online recorded values without those with ghost devices
     * @throws StorageException Error communicating with database
     */
    public static List<ActiveOnlineValue> loadActiveOnlineValues(IProject p)
        throws StorageException {
        IDBDeviceManager dbManager = p.getLookup().lookup(IDBDeviceManager.class);
        List<ActiveOnlineValue> activeOnlineValues = CommonHelper
            .loadIDb(p)
            .getActiveOnlineValues();
        // Device lookup happens once per value; values whose device lookup gives null are dropped.
        return activeOnlineValues
            .stream()
            .filter(aov -> dbManager.getDevice(aov.getDeviceId()) != null)
            .collect(Collectors.toList());
    }

    /**
     * Like above, the bridge object can only be gained by Lookup.
     *
     * @param ival
     * @return
     */
    public static Optional<ValueType> getValueTypeFromIValue(IValue ival) {
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        return bridge.getValueType(ival);
    }

    /**
     * This method filters list of activeOnlineValues by the device ID.
     *
     * @param ovals active online values to filter
     * @param deviceId ID of the device of which we want the online recorded values
     * @return List of all Online recorded values of that device
     */
    public static List<ActiveOnlineValue> filterByDevId(List<ActiveOnlineValue> ovals, int deviceId) {
        // Keeps the input order and returns an empty list when nothing matches.
        return ovals
            .stream()
            .filter(ov -> ov.getDeviceId() == deviceId)
            .collect(Collectors.toList());
    }

    /**
     * Get IValue only works correctly when there is a device as filter. So the
     * source device has to be added.
     *
     * @param valueType to convert
     * @param devInfoFrom deviceInformation of the device which should be
     * converted
     * @return An IVal
     */
    public static IValue valueTypeToTaggedIValue(ValueType valueType, DeviceInformation devInfoFrom) {
        // Replaces the IDevice content of the value type with the device of devInfoFrom before
        // conversion.
        ValueType vtTagged = ValueType.valueOfWithContentReplace(valueType, IDevice.class, Optional.of(devInfoFrom.getDevice()));
        return valueTypeToIVal(vtTagged);
    }
}
