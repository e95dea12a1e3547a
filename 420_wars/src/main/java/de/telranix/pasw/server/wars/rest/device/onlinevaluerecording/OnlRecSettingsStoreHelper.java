/*
 * Applies a submitted list of online-recording settings to a device by diffing it against what
 * OnlineValueConfig already holds. Stored values with no matching entry are removed, entries with
 * no matching stored value are added, and matches are left alone. A match needs the same value
 * kind and timebase, plus the same name for user-defined and global values or the same type for
 * all other kinds. Entries for user-defined or global values are resolved through the device's
 * value service, which may create them. close() closes that service, so the helper belongs in
 * try-with-resources.
 */
package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueEnt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

public class OnlRecSettingsStoreHelper implements AutoCloseable {
    private final DeviceInformation m_DevInfo;
    /**
     * Empty when the device is null or yields no IDeviceValueService; user-defined and global
     * entries then resolve to nothing and are skipped.
     */
    private final Optional<IDeviceValueService> m_DevValSrvc;

    public OnlRecSettingsStoreHelper(DeviceInformation devInfo) {
        m_DevInfo = devInfo;
        m_DevValSrvc = Optional.ofNullable(devInfo.getDevice())
                .map(dev -> dev.getService(IDeviceValueService.class));
    }

    @Override
    public void close() {
        m_DevValSrvc.ifPresent(IService::closeService);
    }

    public Response.ResponseBuilder storeOnlineRecordSettings(Lookup pLookup, List<OnlRecValueEnt> onlRecValueList) {

        try {
            OnlineValueConfig onlValueConfig = pLookup.lookup(OnlineValueConfig.class);
            List<OnlineValue> prevOnlValues = onlValueConfig.getOnlineValues(m_DevInfo);

            // Both diffs are computed against the original stored list before anything changes, so
            // the removals do not affect which entries count as new.
            List<OnlineValue> toRemove = findValuesToRemove(prevOnlValues, onlRecValueList);
            List<OnlRecValueEnt> toAdd = findValuesToAdd(onlRecValueList, prevOnlValues);

            storeSettings(toRemove, onlValueConfig, toAdd);
            // "nothing to change" appears only when both diffs are empty. Any removal or addition
            // reports "value saved", even an addition later skipped because its type cannot be
            // resolved.
            return (toRemove.isEmpty() && toAdd.isEmpty())? Response.ok().entity("nothing to change") : Response.ok().entity("value saved");

        } catch (Exception exc) {
            // Any failure is logged at FINE and returned as a 500 builder carrying the exception
            // message; a null message becomes the text "null".
            Logger.getLogger(OnlRecSettingsStoreHelper.class.getName()).log(Level.FINE, "Online record settings save failed.", exc);
            return Response.serverError().entity("" + exc.getMessage());
        }
    }

    private void storeSettings(List<OnlineValue> toRemove, OnlineValueConfig onlValueConfig,
            List<OnlRecValueEnt> toAdd) {
        // Removals run before additions, so a value whose timebase changed is first dropped and
        // then added again with the new timebase.
        for (OnlineValue onlValue : toRemove) {
            onlValueConfig.removeOnlineValue(m_DevInfo, onlValue.getValueType(), onlValue.getTimebase());
        }
        for (OnlRecValueEnt onlValue : toAdd) {
            ValueTypeEnt onlValEnt = onlValue.getValueType();
            // An entry whose value type cannot be resolved is skipped without any error.
            findValueType(onlValEnt.getValue(), onlValEnt.getType(), onlValEnt.getValueName(), onlValEnt.getUnit())
                    .ifPresent(vType ->
                            onlValueConfig.addOnlineValue(m_DevInfo, vType, onlValue.getTimebase()));
        }
    }

    private Optional<ValueType> findValueType(Values value, Types type, String valueName, String unit) {
        Optional<ValueType> vType;
        // User-defined and global values are found by name through the value service; every other
        // kind maps directly from value and type through ValueType.valueOf.
        if (Values.UserDefined.equals(value) || Values.GlobalValue.equals(value)) {
            IUserValue userValue = Values.UserDefined.equals(value)?
                    findUserDefValue(value, valueName, unit) : findGlobalValue(value, valueName, unit);
            vType = Optional.ofNullable(userValue).map(usrVal -> usrVal.getValueType());
        }
        else {
            vType = Optional.ofNullable(ValueType.valueOf(value, type));
        }
        return vType;
    }

    private IUserValue findUserDefValue(Values value, String valueName, String unit) {
        // Returns the existing user value of that name, or creates one using the name for both
        // identifiers and the given unit. Returns null when there is no service.
        return m_DevValSrvc.isPresent() ?
                Optional.ofNullable(m_DevValSrvc.get().getUserValue(valueName))
                        .orElseGet(() ->
                                m_DevValSrvc.get().addUserValue(valueName, valueName, unit)) : null;
    }

    private IUserValue findGlobalValue(Values value, String valueName, String unit) {
        // Follows the same get-or-create rule as findUserDefValue, applied to global values.
        return m_DevValSrvc.isPresent() ?
                Optional.ofNullable(m_DevValSrvc.get().getGlobalValue(valueName))
                        .orElseGet(() ->
                                m_DevValSrvc.get().addGlobalValue(valueName, valueName, unit)) : null;
    }

    private List<OnlRecValueEnt> findValuesToAdd(List<OnlRecValueEnt> onlRecValueList, List<OnlineValue> prevOnlValues) {
        List<OnlRecValueEnt> valuesToAdd = new ArrayList<>();
        for (OnlRecValueEnt onlValueEnt : onlRecValueList) {
            if (!prevOnlValues.stream().anyMatch(onlValue ->
                    compareOnlineValueWithEntity(onlValue, onlValueEnt)))
                valuesToAdd.add(onlValueEnt);
        }
        return valuesToAdd;
    }

    private List<OnlineValue> findValuesToRemove(List<OnlineValue> prevOnlValues,
            List<OnlRecValueEnt> onlRecValueList) {
        List<OnlineValue> valuesToRemove = new ArrayList<>();
        for (OnlineValue onlValue : prevOnlValues) {
            if (!onlRecValueList.stream().anyMatch(onlRecValueEnt ->
                    compareOnlineValueWithEntity(onlValue, onlRecValueEnt)))
                valuesToRemove.add(onlValue);
        }
        return valuesToRemove;
    }

    /**
     * Timebases are compared with ==, so a stored value and an entry that differ only in timebase
     * do not match; the diff then removes the old one and adds the new one.
     */
    private boolean compareOnlineValueWithEntity(OnlineValue onlValue, OnlRecValueEnt onlValueEnt) {
        boolean resultTemp = compareVTypeWithEntity(onlValue.getValueType(), onlValueEnt.getValueType());
        return resultTemp && onlValue.getTimebase() == onlValueEnt.getTimebase();
    }

    private boolean compareVTypeWithEntity(ValueType valueType, ValueTypeEnt vTypeEnt) {
        boolean resultTemp;
        // Different value kinds never match. For user-defined and global values the name decides;
        // for all other kinds the type decides.
        if (Objects.equals(valueType.getValue(), vTypeEnt.getValue())) {
            resultTemp = (Values.UserDefined.equals(valueType.getValue()) ||
                            Values.GlobalValue.equals(valueType.getValue()))?
                            Objects.equals(valueType.getValueName(), vTypeEnt.getValueName()) :
                            Objects.equals(valueType.getType(), vTypeEnt.getType());
        }
        else {
            resultTemp = false;
        }
        return resultTemp;
    }
}
