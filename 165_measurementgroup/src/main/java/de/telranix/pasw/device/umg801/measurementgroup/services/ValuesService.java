/*
 * Builds the map of values to their types for a measurement group device that hangs below a parent
 * device. The device must be connected. Entries are then merged in this order: the parent
 * provider's entries for this child, the parent's own values service, inheritable values when a
 * base device is found, drag indicator values for the first two groups under the base module, and
 * voltage detection values. Each later putAll overwrites earlier entries for the same value. A
 * missing parent or an IOException is rethrown as ServiceNotAvailable.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.ISupportsVoltageDetection;
import de.telranix.pasw.device.core.service.api.services.IConnectionStateService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.ServiceNotAvailable;
import de.telranix.pasw.device.umg801.services.BaseValuesService;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.ParentNotPresentException;
import de.telranix.pasw.device.umg801.services.dragindicatorvalues.DragIndicatorPaths;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ValuesService extends BaseValuesService
{
  // **************************************************************************************************************************

  public ValuesService(IDevice _device)
  {
    super(_device);
  }

  // **************************************************************************************************************************

  @Override
  protected Map<Values, Set<Types>> valuesAndTypes()
  {
    IConnectionStateService service = getDevice().getService(IConnectionStateService.class);

    // The connection service is closed on both branches before the try block, because the finally
    // below only covers the provider service.
    if (service.getConnectionState() != ConnectionState.Connected)
    {
      service.closeService();
      throw new ServiceNotAvailable("device not connected");
    }
    service.closeService();

    // Declared outside the try so the finally block can close it if an exception is thrown after
    // it was obtained.
    IValuesAndPathsProviderService valueAndPathServiceParent = null;
    try
    {
      IDevice parentDevice = HierarchicalServiceHelper.getParentDeviceOf(getDevice());

      valueAndPathServiceParent = parentDevice.getService(
        IValuesAndPathsProviderService.class);

      // Every later step writes into this returned map in place with putAll rather than copying
      // it.
      Map<Values, Set<Types>> valuesAndTypes = valueAndPathServiceParent.valuesAndTypesForChild(getDevice());

      //Load further values and types from the parent device values service
      IValuesService baseValuesService = parentDevice.getService(IValuesService.class);
      if (baseValuesService != null)
      {
        Set<Values> baseValues = baseValuesService.getValues();
        // Each value of the parent's values service is paired with its own type set, and these
        // entries replace any provider entries for the same value.
        valuesAndTypes.putAll(baseValues.stream().collect(Collectors.toMap(Function.identity(), baseValuesService::getTypes)));
        baseValuesService.closeService();
      }

      IDevice baseDevice = HierarchicalServiceHelper.getBaseDevice(getDevice());
      if (baseDevice != null)
      {
        /*
        * Load values and types which should be inherited from the device
        */
        Map<ValueType, String> inheritedValues = valueAndPathServiceParent.inheritableValuesAndPaths();
        // Inherited entries are merged last among the parent data, so they win over both earlier
        // sources for a shared value.
        valuesAndTypes.putAll(convertToValuesAndTypes(inheritedValues));
      }
      else
      {
        Logger.getLogger(ValuesService.class.getName()).log(Level.WARNING, "Failed to inherit values from base module");
      }

      valueAndPathServiceParent.closeService();
      // Nulling the reference after the normal close keeps the finally block from closing the
      // provider a second time.
      valueAndPathServiceParent = null;

      /**
       * The drag indications should only be visible for MeasurementGroup1 & MeasurementGroup2
       */
      int measGroup = getDevice().dependsOn()
        .getDependingDevices()
        .indexOf(getDevice());
      // The parent is recognised as the base module only by an exact match on its unique name.
      boolean parentIsBaseDevice = getDevice().dependsOn()
        .getDeviceInformation()
        .getUniqueName()
        .equals("UMG801BaseModule");
      // The group index is its position in the parent's depending-devices list, so positions 0 and
      // 1 receive drag indicator values and position 2 does not.
      if (parentIsBaseDevice && measGroup < 2)
      {
        valuesAndTypes.putAll(DragIndicatorPaths.valuesForGroup(measGroup));
      }

      /**
       * Add values and list of types for voltage detection if supported
       */
      ISupportsVoltageDetection voltageDetectionSupport = getDevice().dependsOn()
        .getLookup()
        .lookup(ISupportsVoltageDetection.class);

      if (voltageDetectionSupport != null)
      {
        // The same group index also selects which type list is used for the voltage detection
        // values.
        insertValuesAndTypesForVoltageDetection(voltageDetectionSupport, measGroup, valuesAndTypes);
      }

      return valuesAndTypes;
    }
    catch (ParentNotPresentException e)
    {
      Logger.getLogger(ValuesService.class.getName()).log(Level.WARNING, "Loading Values and Types failed. Measurement group needs to have a parent.", e);
      // The parent-missing case is logged with its own message but surfaces to callers as the same
      // ServiceNotAvailable as an IO failure.
      throw new ServiceNotAvailable(e);
    }
    catch (IOException e)
    {
      Logger.getLogger(ValuesService.class.getName()).log(Level.WARNING, "Loading Values and Types failed.", e);
      throw new ServiceNotAvailable(e);
    }
    finally
    {
      // Still non-null only when an exception left the try before the normal close.
      if (valueAndPathServiceParent != null)
      {
        valueAndPathServiceParent.closeService();
      }
    }
  }

  // **************************************************************************************************************************

  private void insertValuesAndTypesForVoltageDetection(ISupportsVoltageDetection voltageDetectionSupport, int measGroup,
    Map<Values, Set<Types>> valuesAndTypes)
  {
    // Every voltage detection value gets a type set built for the same group, and each
    // single-entry map is merged in encounter order.
    voltageDetectionSupport.getValues()
      .stream()
      .map(values -> Map.of(values, getVoltageDetectionTypes(voltageDetectionSupport, measGroup)))
      .forEachOrdered(voltageDetectionValuesAndTypes -> valuesAndTypes.putAll(voltageDetectionValuesAndTypes));
  }

  // **************************************************************************************************************************

  private Set<Types> getVoltageDetectionTypes(ISupportsVoltageDetection voltageDetectionSupport, int measGroup)
  {
    // The type lists are looked up by group index, so group 1 uses the second list. Each entry is
    // converted through the default lookup's bridge, and get is called directly on its result.
    LinkedHashSet<Types> types = voltageDetectionSupport.getTypes()
      .get(measGroup)
      .stream()
      .map(input -> Lookup.getDefault()
        .lookup(IBridgeIValueToLegacyValues.class)
        .getTypes(input)
        .get())
      .collect(Collectors.toCollection(LinkedHashSet::new));
    // A LinkedHashSet keeps the bridge's conversion order, and the returned view cannot be
    // modified by callers.
    return Collections.unmodifiableSet(types);
  }

  // **************************************************************************************************************************

  private Map<Values, Set<Types>> convertToValuesAndTypes(Map<ValueType, String> valuesAndPaths)
  {
    // Paths are discarded and only the keys are grouped by their value. For example, two
    // ValueTypes that share value V with types A and B become V mapped to {A, B}.
    Map<Values, List<ValueType>> valuesAndValueTypes = valuesAndPaths.keySet()
      .stream()
      .collect(Collectors.groupingBy(ValueType::getValue));
    Map<Values, Set<Types>> valuesAndTypes = new HashMap<>();
    // Duplicate types for one value collapse into a single set entry.
    valuesAndValueTypes.forEach((values, vtList) -> valuesAndTypes.put(values,
      vtList.stream().map(ValueType::getType).collect(Collectors.toSet())));
    return valuesAndTypes;
  }
}
