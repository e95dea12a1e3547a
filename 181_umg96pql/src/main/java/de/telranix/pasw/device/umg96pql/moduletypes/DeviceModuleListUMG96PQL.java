/*
 * Holds two fixed, unmodifiable module lists: the modules offered for selection, and all existing
 * modules, which are the same entries in the same order plus MODULE_PTS at the end.
 */
package de.telranix.pasw.device.umg96pql.moduletypes;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;

import java.util.List;

public final class DeviceModuleListUMG96PQL {

  /**
   * Immutable Liste. Ausgewählte Geräte im Dialog
   */
  private static final List<IDeviceModule> MODULES_SELECTABLE = ImmutableList.<IDeviceModule>builder()
    .add(DeviceModuleCommon.AUTOMATIC)
    .add(DeviceModuleCommon.MODULE_NONE)
    .add(DeviceModuleUMG96PQL.MODULE_RCM_EL)
    .add(DeviceModuleUMG96PQL.MODULE_RCM)
    .build();

  /**
   * Immutable Liste. Alle existierenden Module
   */
  private static final List<IDeviceModule> MODULES_EXISTING = ImmutableList.<IDeviceModule>builder()
    .add(DeviceModuleCommon.AUTOMATIC)
    .add(DeviceModuleCommon.MODULE_NONE)
    .add(DeviceModuleUMG96PQL.MODULE_RCM_EL)
    .add(DeviceModuleUMG96PQL.MODULE_RCM)
    .add(DeviceModuleUMG96PQL.MODULE_PTS)
    .build();

  private DeviceModuleListUMG96PQL() {
  }

  /**
   * Returns the shared immutable list, so callers cannot add or remove entries; PTS is not part of
   * it.
   */
  public static List<IDeviceModule> getModuleSelectables() {
    return MODULES_SELECTABLE;
  }

  /**
   * Superset of getModuleSelectables(), differing only by the trailing MODULE_PTS entry.
   */
  public static List<IDeviceModule> getModules() {
    return MODULES_EXISTING;
  }

}
