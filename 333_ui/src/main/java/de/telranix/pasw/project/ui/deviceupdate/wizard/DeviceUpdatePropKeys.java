/*
 * Maps each upgrade item to the wizard property keys that record whether the item is enabled and
 * whether it is selected. Both EnumMaps are filled once in the static initializer and are only
 * read afterwards through the two lookups.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.util.EnumMap;
import java.util.Map;

public final class DeviceUpdatePropKeys {

    private static final Map<EUpgradeItem, String> PROPKEYS_ENABLED;
    private static final Map<EUpgradeItem, String> PROPKEYS_SELECTED;
    
    static {
        Map<EUpgradeItem, String> propKeysEnabled = new EnumMap<>(EUpgradeItem.class);
        Map<EUpgradeItem, String> propKeysSelected = new EnumMap<>(EUpgradeItem.class);
        
        propKeysEnabled.put(EUpgradeItem.FIRMWARE, "DeviceUpdate.Enabled.Firmware");
        propKeysSelected.put(EUpgradeItem.FIRMWARE, "DeviceUpdate.Selected.Firmware");
        
        propKeysEnabled.put(EUpgradeItem.HOMEPAGE, "DeviceUpdate.Enabled.Homepage");
        propKeysSelected.put(EUpgradeItem.HOMEPAGE, "DeviceUpdate.Selected.Homepage");
        
        propKeysEnabled.put(EUpgradeItem.SYSTEMFILES, "DeviceUpdate.Enabled.Systemfiles");
        propKeysSelected.put(EUpgradeItem.SYSTEMFILES, "DeviceUpdate.Selected.Systemfiles");
        
        propKeysEnabled.put(EUpgradeItem.DISPLAYFILES, "DeviceUpdate.Enabled.Displayfiles");
        propKeysSelected.put(EUpgradeItem.DISPLAYFILES, "DeviceUpdate.Selected.Displayfiles");
        
        PROPKEYS_ENABLED = propKeysEnabled;
        PROPKEYS_SELECTED = propKeysSelected;
    }
    
    private DeviceUpdatePropKeys() {
       
    }
    
    /**
     * Returns null for an item that has no key. Four items are mapped; for example, FIRMWARE gives
     * DeviceUpdate.Enabled.Firmware.
     */
    public static String getPropKeyEnabled(final EUpgradeItem upgradeItem) {
        return PROPKEYS_ENABLED.get(upgradeItem);
    }
    
    public static String getPropKeySelected(final EUpgradeItem upgradeItem) {
        return PROPKEYS_SELECTED.get(upgradeItem);
    }
}
