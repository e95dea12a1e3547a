/*
 * Maps each upgrade item to two wizard property key strings, one for whether its option is enabled
 * and one for whether it is selected. Both maps are filled once in the static initializer and are
 * read only through the two lookup methods, which OptionControlContainer uses to read and write
 * WizardDescriptor properties.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptions;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.util.EnumMap;
import java.util.Map;

public final class DeviceUpdatePropKeys {

  /**
   * Keys under which the enabled state of each item's check box is stored in the wizard settings.
   */
  private static final Map<EUpgradeItem, String> PROPKEYS_ENABLED;
  private static final Map<EUpgradeItem, String> PROPKEYS_SELECTED; 
  
  
  static {
    // The maps are filled as locals and assigned to the final fields only at the end, so each
    // field is set exactly once.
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

    propKeysEnabled.put(EUpgradeItem.STATE_APPMANAGEMENT, "DeviceUpdate.Enabled.State_AppManagement");
    propKeysSelected.put(EUpgradeItem.STATE_APPMANAGEMENT, "DeviceUpdate.Selected.State_AppManagement");

    PROPKEYS_ENABLED = propKeysEnabled;
    PROPKEYS_SELECTED = propKeysSelected;
  }
  
  private DeviceUpdatePropKeys() {}

  
  /**
   * Returns null for null or for any item without an entry in the static block, since EnumMap.get
   * yields null in both cases.
   */
  public static String getPropKeyEnabled(EUpgradeItem upgradeItem) {
    return PROPKEYS_ENABLED.get(upgradeItem);
  }
  
  public static String getPropKeySelected(EUpgradeItem upgradeItem) {
    return PROPKEYS_SELECTED.get(upgradeItem);
  }
}
