package de.telranix.pasw.device.umg96pa.devicemodule;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModuleSelection;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public final class DeviceModuleTools {

  private DeviceModuleTools() {
  }

  /** Getter for the configurable element encapsulating the currently selected type
   *
   * @param connType
   * @return the element, or {@code null} if not available
   */
  public static Element<IDeviceModule> getModuleSelectionConfig(IConnectionType connType) {
    // Returns null when connType is null or its lookup holds no IDeviceModuleSelection.
    return Optional.ofNullable(connType)
        .map(IConnectionType::getLookup)
        .map((Lookup lkp) -> lkp.lookup(IDeviceModuleSelection.class))
        .map(IDeviceModuleSelection::getTypeConfig)
        .orElse(null);
  }

  /**
   * Getter for the currently selected module of the connection type, if any.
   *
   * @param iConnType
   * @return
   */
  public static Optional<IDeviceModule> getModuleSelection(IConnectionType iConnType) {
    return Optional.ofNullable(iConnType)
             .map(IConnectionType::getLookup)
             .map((Lookup lkp) -> lkp.lookup(IDeviceModuleSelection.class))
             .map(IDeviceModuleSelection::getType);
  }

  //-----------------------------------------------------------------------------------------------------------------

  public static String deviceModuleToID(IDeviceModule selectedInstance) {
    // A null module yields an empty ID instead of an exception.
    return Optional.ofNullable(selectedInstance).map(IDeviceModule::getIDString).orElse("");
  }

  /**
   * Finds the module with the given ID string within the given selection.
   *
   * @param typeIDString
   * @param moduleSelection
   * @return the matching module, or empty if none matches
   */
  public static Optional<IDeviceModule> decodeDeviceModule(String typeIDString, List<IDeviceModule> moduleSelection) {
    final List<IDeviceModule> foundItems
        = moduleSelection.stream()
        .filter(instance -> Objects.equals(instance.getIDString(), typeIDString))
        .collect(Collectors.toList());

    // With assertions enabled, zero or several matches throw AssertionError. Without them, no
    // match gives empty and several matches give the first.
    assert foundItems.size() <= 1 : String.format("more than one item found for id-String %s", typeIDString);
    assert foundItems.size() == 1 : String.format("no item found for id-String %s", typeIDString);
    //
    return foundItems.isEmpty() ? Optional.empty() : Optional.ofNullable(foundItems.get(0));
  }

  /**
   * Tries to decode encoded type information.
   * @param componentIterator
   * @param moduleSelection
   * @return the decoded module, or empty if there is no further component
   */
  public static Optional<IDeviceModule> decodeFromStringIterator(Iterator<String> componentIterator
      , DeviceModuleSelection moduleSelection) {
    //
    return componentIterator.hasNext()
        ? decodeDeviceModule(componentIterator.next(), moduleSelection.getSelectableTypes())
        : Optional.empty();
  }

  /** Retrieves the *decisive* module: the given module, or {@code MODULE_NONE} if it is absent or AUTOMATIC.
   *
   * @param moduleOrEmpty
   * @return
   */
  public static IDeviceModule retrieveDecisiveModule(Optional<IDeviceModule> moduleOrEmpty) {
    // Both empty and AUTOMATIC become MODULE_NONE, so callers always get a concrete module.
    return moduleOrEmpty.isPresent() && !Objects.equals(moduleOrEmpty, Optional.of(DeviceModule.AUTOMATIC))
           ? moduleOrEmpty.get()
            : DeviceModule.MODULE_NONE
             ;
  }

}
