/*
 * Copies the user-defined value settings of a group's items into the device's value service and
 * calculation mode accessors. Valid user-defined items from the group and its subgroups each
 * create or update one global user value keyed by item uuid and get their calc mode applied.
 * Saving and cache invalidation then run once for the whole group. The value service is closed on
 * every path, but a failure inside an item update stops the remaining items and skips the save.
 */
package de.telranix.pasw.opcua.impl.base.value;

import de.telranix.pasw.db.core.calcmode.api.ECalcMode;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.opcua.core.api.jaxb.ETagDefinition;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserdefinedValueManager {

    public static void updateUserdefinedValuesForGroup(final JaxbGroup group, final IDevice device) {
        final IDeviceValueService usrValService
                = device.getService(IDeviceValueService.class);
        try {
            group.getItemsIncludingSubGroupItems().stream()
                    .filter(JaxbOpcItem::getIsValid)
                    .filter(i -> i.getTagDefinition() == ETagDefinition.UserDefined)
                    .forEach(jaxbItem -> updateUserdefinedValuesForItem(jaxbItem, device, usrValService));
            try {
                // A StorageException from saving is only logged, so the caller is not told, and
                // invalidateCache is skipped in that case.
                usrValService.saveUserValues();
                usrValService.invalidateCache();
            } catch (StorageException ex) {
                Logger.getLogger(UserdefinedValueManager.class.getName()).log(Level.WARNING, "Error saving UserValues", ex);
            }
        } finally {
            usrValService.closeService();
        }

    }

    private static void updateUserdefinedValuesForItem(JaxbOpcItem jaxbItem, IDevice device, IDeviceValueService usrValService) {
        final String name = jaxbItem.getUserValueName();
        // A missing unit is stored as an empty string; name and calc mode name are passed on as
        // read.
        final String unit = Optional.ofNullable(jaxbItem.getUserValueUnit()).orElse("");
        final String calcModeName = jaxbItem.getUserValueDefinition();
        final String uuid = jaxbItem.getUuid();
        // An unknown uuid adds a new global value; a known one gets its name and unit replaced in
        // place.
        final IUserValue globalValue = usrValService.getGlobalValue(uuid);
        if (globalValue == null) {
            usrValService.addGlobalValue(uuid, name, unit);
        } else {
            globalValue.setUserName(name);
            globalValue.setUnit(unit);
        }
        setCalcModes(device, name, calcModeName);
    }

    private static void setCalcModes(IDevice device, String name, String calcModeName) {
        final ICalcModeAccessorFactory fac = device.getLookup().lookup(ICalcModeAccessorFactory.class);
        // The accessor is created for the user value name, so calc modes follow the item's name
        // rather than its uuid.
        final ICalcModeAccessor accessor = fac.create(() -> name);
        // valueOf needs the exact constant name. An unknown name throws IllegalArgumentException
        // and null throws NullPointerException; either escapes through forEach and aborts the
        // group before saving.
        final ECalcMode calcMode = ECalcMode.valueOf(calcModeName);
        accessor.setEnergyCalcMode(calcMode.getEnergyCalcMode());
        accessor.setIAveragingMode(calcMode.getAveragingMode());
    }

}
