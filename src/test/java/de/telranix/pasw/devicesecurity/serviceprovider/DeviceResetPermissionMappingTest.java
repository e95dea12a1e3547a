/*
 * Checks that DeviceResetPermissionMapping picks, for a reset item, the DELETE permission of the
 * item's group, and that DevicePermissionProvider lists the device permissions. A hand-built item
 * stands for a device type's own reset items, which shows that the mapping works from the group
 * rather than from a fixed list of known items.
 */
package de.telranix.pasw.devicesecurity.serviceprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.service.api.services.resetvalues.EResetItemGroup;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItemSubGroup;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.devicesecurity.DeviceConfigureOnlineRecordingPermission;
import de.telranix.pasw.devicesecurity.DeviceMIDConfigPermission;
import de.telranix.pasw.devicesecurity.DevicePermissionProvider;
import de.telranix.pasw.devicesecurity.DeviceResetEnergyPermission;
import de.telranix.pasw.devicesecurity.DeviceResetEventsPermission;
import de.telranix.pasw.devicesecurity.DeviceResetHistoricalPermission;
import de.telranix.pasw.devicesecurity.DeviceResetMinMaxPermission;

import org.junit.Test;

/**
 * Which permission resetting a device item needs, and which device permissions are offered.
 */
public class DeviceResetPermissionMappingTest {

    /** A reset item of a device type, outside the common ResetItems. */
    private static final IResetItem DEVICE_ITEM = new IResetItem() {
        @Override
        public String getIDString() {
            return "RESET_ALARM_CURRENT_VIOLATION";
        }

        @Override
        public String getDisplayString() {
            return getIDString();
        }

        @Override
        public EResetItemGroup getItemGroup() {
            // GROUP_EVENTS is what leads to DeviceResetEventsPermission.DELETE in the assertion
            // further down.
            return EResetItemGroup.GROUP_EVENTS;
        }

        @Override
        public ResetItemSubGroup getItemSubGroup() {
            return ResetItemSubGroup.RESETITEM_EVENT_RCM;
        }
    };

    @Test
    public void resetItemsNeedTheDeletePermissionOfTheirGroup() {
        DeviceResetPermissionMapping mapping = new DeviceResetPermissionMapping();
        // The minima, energy input and records items each map to the DELETE permission of their
        // own group: min/max, energy and historical.
        assertEquals(DeviceResetMinMaxPermission.DELETE, mapping.getPermission(ResetItems.RESET_MINIMA));
        assertEquals(DeviceResetEnergyPermission.DELETE, mapping.getPermission(ResetItems.RESET_ENERGY_INPUT07));
        assertEquals(DeviceResetHistoricalPermission.DELETE, mapping.getPermission(ResetItems.RESET_RECORDS));
        assertEquals(DeviceResetEventsPermission.DELETE, mapping.getPermission(DEVICE_ITEM));
        // A null item yields no permission instead of an exception.
        assertNull(mapping.getPermission(null));
    }

    @Test
    public void allDevicePermissionsAreOffered() {
        assertTrue(new DevicePermissionProvider().getPermissions().contains(DeviceMIDConfigPermission.UPDATE));
        assertTrue(new DevicePermissionProvider().getPermissions().contains(DeviceResetEnergyPermission.DELETE));
        // The permission string joins a name and the action DELETE with a colon.
        assertEquals("DeviceOnlineRecordings:DELETE", DeviceConfigureOnlineRecordingPermission.DELETE.getPermission());
    }
}
