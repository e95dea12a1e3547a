package de.telranix.pasw.device.umg96pa.devicemodule;

import com.google.common.collect.Lists;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModuleSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/** Module type implementation for the UMG96PA family.
 *
 */
public class DeviceModuleSelection implements IDeviceModuleSelection {

  private static final List<IDeviceModule>  SELECTABLES;

  private static final ArrayList<IDeviceModule>  SELECTABLES_FULL_LIST;

  private static final DeviceModule MODULE_DEFAULT = DeviceModule.AUTOMATIC;

  private final Element<IDeviceModule> m_DeviceModuleConfig = new Element<>("DEVICE_MODULE");

  private final Optional<List<IDeviceModule>>  m_Selectables;

  /**
   * Properties-based feature toggle to enable/disable the availablilty of the *electrical* RCM-Module.
   * It can be activated/deactivated by setting property
   * {@code "pasw-feature-device-umg96pa-module-rcm-el"} to "true"/"false" rsp.
   *
   * The name refers to the <b>electrical</b> module only. The other RCM module is offered along with it.
   */
  private static final String  PASW_FEATURE_NAME_MODULE_RCM_EL = "pasw-feature-device-umg96pa-module-rcm-el";

  /**
   * Flag determining whether the RCM modules are offered as selectable types. The setting is obtained from the
   * feature toggle {@link #PASW_FEATURE_NAME_MODULE_RCM_EL}, disabled by default.
   */
  private static final boolean IS_MODULE_RCM_EL_ENABLED = Boolean.valueOf(
      System.getProperty(PASW_FEATURE_NAME_MODULE_RCM_EL, "false"));

  static {
    // Static fields initialise in textual order. IS_MODULE_RCM_EL_ENABLED is declared above this
    // block, so it is already set when read below. The property is read once at class load, so
    // later changes have no effect. The full list holds every constant regardless of the toggle.
    SELECTABLES_FULL_LIST = Lists.newArrayList(DeviceModule.values());
    //
    List<IDeviceModule> list = new ArrayList<>(3);
    list.add(DeviceModule.AUTOMATIC);
    list.add(DeviceModule.MODULE_NONE);
    // RCM for UMG96PA module only if feature switch is set true
    if (IS_MODULE_RCM_EL_ENABLED) {
      list.add(DeviceModule.MODULE_RCM_EL);
      list.add(DeviceModule.MODULE_RCM);
    }
    SELECTABLES = Collections.unmodifiableList(list);
  }

  public DeviceModuleSelection() {
    this(Optional.empty());
  }

  /**
   * An empty list means the toggle-dependent SELECTABLES are offered. The selected value starts at
   * AUTOMATIC.
   */
  private DeviceModuleSelection(Optional<List<IDeviceModule>> selectableTypesList) {
    m_Selectables = selectableTypesList;
    m_DeviceModuleConfig.setDefaultValue(MODULE_DEFAULT);
    // set value to default immediately
    m_DeviceModuleConfig.initWithDefault();
  }

  /**
   * AUTOMATIC is the default value at startup when nothing is known about a specific device.
   *
   * @return {@code DeviceModule.AUTOMATIC}
   */
  public static DeviceModule getModuleDefault() {
    return MODULE_DEFAULT;
  }

  public List<IDeviceModule> getSelectableTypes() {
    return m_Selectables.orElse(SELECTABLES);
  }

  @Override
  public Element<IDeviceModule> getTypeConfig() {
    return m_DeviceModuleConfig;
  }

  @Override
  public IDeviceModule getType() {
    return m_DeviceModuleConfig.getValue();
  }

  //---------------------------------------------------------------------------------------------

  @Override
  public int hashCode() {
    // Equality and hash depend only on the selected-type element, not on the list of selectable
    // types.
    return Objects.hash(m_DeviceModuleConfig);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Classes are compared exactly, so a subclass instance is never equal to this class.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    DeviceModuleSelection other = (DeviceModuleSelection)obj;
    return Objects.equals(this.getTypeConfig(), other.getTypeConfig());
  }

  /**
   * Offers all modules, ignoring the feature toggle.
   */
  public static DeviceModuleSelection createInstanceWithFullSelection() {
    return new DeviceModuleSelection(Optional.of(SELECTABLES_FULL_LIST));
  }
}
