/*
 * Named predicates over DeviceInformation, plus one over IDevice, for filtering device lists. Many
 * check for a marker interface in the device's lookup and treat a missing device object as false.
 * Others delegate to DeviceInformation or DeviceFilterHelper. Composite predicates such as
 * IS_ASSIGNABLE_IN_DEVICELIST are built from simpler ones with and, or, and negate.
 */
package de.telranix.pasw.graphql.service.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.marker.IDecoSupport;
import de.telranix.pasw.device.core.api.marker.IIgnoreForDeviceCount;
import de.telranix.pasw.device.core.api.marker.ILeafDevice;
import de.telranix.pasw.device.core.api.marker.IModuleSupportMarker;
import de.telranix.pasw.device.core.api.marker.INonPhysicalDevice;
import de.telranix.pasw.device.core.api.marker.ISubmoduleDevice;
import de.telranix.pasw.graphql.helpers.IpAddressHelper;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * Predicates over a device
 */
public class DevicePredicate {
   /**
    * A null device gives false, so negated predicates such as IS_PHYSICAL are true for entries
    * without a device object.
    */
   private static boolean hasInterfaceInLookup(Class interfaceName, DeviceInformation di) {
      return Optional.ofNullable(di.getDevice())
              .map(d -> d.getLookup().lookup(interfaceName) != null)
              .orElse(false);
   }

   public static Predicate<DeviceInformation> IS_DELETED = DeviceInformation::isDeleted;
   public static Predicate<DeviceInformation> IS_NOT_DELETED = IS_DELETED.negate();

   /**
    * True when filterByUniqueName returns false for the KPI filter; the helper's result is
    * inverted.
    */
   public static Predicate<DeviceInformation> IS_KPI = di -> !DeviceFilterHelper.filterByUniqueName(DeviceFilter.KPI, di);

   public static Predicate<DeviceInformation> IS_OPC_UA = di -> DeviceFilterHelper.isOf(di, DeviceFilter.OPC_UA);

   public static Predicate<DeviceInformation> IS_NON_PHYSICAL = di -> hasInterfaceInLookup(INonPhysicalDevice.class, di);

   public static Predicate<DeviceInformation> IS_PHYSICAL = IS_NON_PHYSICAL.negate();

   /**
    * Inverts filterByUniqueName for the Virtual filter, the same way IS_KPI does for KPI.
    */
   public static Predicate<DeviceInformation> IS_VIRTUAL = di -> !DeviceFilterHelper.filterByUniqueName(DeviceFilter.Virtual, di);

   /**
    * True only when the device's address string is an IP address. A host name, a missing address
    * or a missing device gives false.
    */
   public static Predicate<DeviceInformation> IS_WITHOUT_HOSTNAME = di -> Optional.ofNullable(di.getDevice())
           .flatMap(DevicePropertyHelper::getIpAddressOrHostname)
           .map(IpAddressHelper::isStringIpAddress)
           .orElse(false);

   public static Predicate<DeviceInformation> IS_SUBMODULE = di -> hasInterfaceInLookup(ISubmoduleDevice.class, di);

   public static Predicate<DeviceInformation> HAS_MODULE_SUPPORT_MARKER = di -> hasInterfaceInLookup(IModuleSupportMarker.class, di);

   public static Predicate<DeviceInformation> IS_LEAF = di -> hasInterfaceInLookup(ILeafDevice.class, di);

   /**
    * Works on IDevice rather than DeviceInformation, so it also applies to placeholder devices
    * that do not have a DeviceInformation yet, as in the device count check.
    */
   public static Predicate<IDevice> IS_IGNORED_FOR_COUNT = iDevice -> iDevice.getLookup().lookup(IIgnoreForDeviceCount.class) != null;

   /**
    * Needs a device, a non-null lookup, an IDecoSupport in it, and isActive true; any missing
    * piece gives false.
    */
   public static Predicate<DeviceInformation> IS_SUPPORTED_BY_DEVICECONFING =
           di -> Optional.ofNullable(di.getDevice())
                   .map(iDevice -> Optional.ofNullable(iDevice.getLookup())
                           .map(lkp -> lkp.lookup(IDecoSupport.class))
                           .map(IDecoSupport::isActive)
                           .orElse(false))
                   .orElse(false);

   /**
    * Not deleted, not KPI, and either a leaf or neither a submodule nor marked for module support.
    * For example, a submodule that is also a leaf passes, while a submodule without the leaf
    * marker is excluded.
    */
   public static Predicate<DeviceInformation> IS_ASSIGNABLE_IN_DEVICELIST =
           IS_NOT_DELETED
                   .and(IS_KPI.negate())
                   .and(IS_LEAF.or(IS_SUBMODULE.negate().and(HAS_MODULE_SUPPORT_MARKER.negate())));

   /**
    * Entries without a device object count as having no storage.
    */
   public static Predicate<DeviceInformation> HAS_STORAGE =
           di -> Optional.ofNullable(di.getDevice())
                   .map(DevicePropertyHelper::isDeviceHasStorage)
                   .orElse(false);
}
