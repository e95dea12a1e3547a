package de.telranix.pasw.graphql.service.deviceList.searching;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumn;
import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Case-insensitive substring search over the columns a device list shows.
 */
public class SearchHelper {

   /**
    * Filters a device list by a search string.
    * 
    * @param filteredMap the already filtered map to further filter
    * @param columns the columns which properties are relevant for the search
    * @param search the search string that should only be filtered for (case insensitive)
    * @return the map with its entries filtered by the given search string
    */
   public static Map<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade> filterBySearchString(Map<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade> filteredMap,
                                                                                                         Collection<PrimitiveDeviceListColumn> columns,
                                                                                                         String search) {

      // Only properties of the given columns are searched. With no columns, anyMatch sees an empty
      // stream, so every entry is dropped.
      Set<EPrimitiveDeviceListColumnProperty> visibleColumnProperties = columns.stream().map(primitiveColumn -> primitiveColumn.property).collect(Collectors.toSet());

      // Keys come from entrySet and are unique, so toMap never hits a duplicate key. The result
      // map guarantees no particular order.
      return filteredMap.entrySet().stream()
                        .filter(entry -> isWithinSearch(entry.getValue(), visibleColumnProperties, search))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
   }

   /**
    * Get the value from the DeviceInformationFacade for the property (given by the EPrimitiveDeviceListColumnProperty).
    * If the value is a number, the value will get converted to a string to make it searchable.
    * 
    * @param deviceInformationFacade the deviceInformationFacade from which the value is retrieved
    * @param property the property that identifies the property of the deviceInformationFacade that should be retrieved
    * @return the value as a string
    */
   private static String extractStringToSearch(DeviceInformationFacade deviceInformationFacade,
                                               EPrimitiveDeviceListColumnProperty property) {
      switch (property) {
      case ID:
         // The numeric id is searched as text, so the search "12" matches ids 12, 112 and 120.
         return String.valueOf(deviceInformationFacade.getDeviceId());

      case NAME:
         return deviceInformationFacade.getShortName();

      case DESCRIPTION:
         return deviceInformationFacade.getDescription();

      case NAME_AND_DESCRIPTION:
         return deviceInformationFacade.getShortNameAndDescription();

      case IP_ADDRESS_OR_HOSTNAME:
         return deviceInformationFacade.getIpAddressOrHostname();

      case CONNECTION_TYPE_NAME:
         return deviceInformationFacade.getConnectionTypeName();

      case MAC_ADDRESS:
         return deviceInformationFacade.getMacAddress();

      case SERIAL_NUMBER:
         return deviceInformationFacade.getSerialNumber();

      case FIRMWARE_VERSION:
         return deviceInformationFacade.getFirmwareVersion();

      case TYPENAME:
         return deviceInformationFacade.getTypeDisplayName();

      case INSTANCE_NAME:
         return deviceInformationFacade.getInstanceName();

      case PROJECT_NAME:
         return deviceInformationFacade.getProjectName();

      // Other properties (e.g. ICON, LAST_READING, NEXT_READING) are not searched
      default:
         // Properties outside this switch always yield "". That never matches a non-empty search,
         // but it does match an empty one.
         return "";
      }
   }

   /**
    * Helper method to test if a given deviceInformationFacade is within a search by comparing a given search string
    * with the VISIBLE columns to search for.
    * 
    * @param deviceInformationFacade the deviceInformationFacade to filter via search string
    * @param visibleColumnProperties the visible column properties that give information about which
    *            column properties will be regarded in the search
    * @param search the search string that should only be filtered for (case insensitive)
    * @return true if the facade should be regarded in the search, false otherwise
    */
   public static boolean isWithinSearch(DeviceInformationFacade deviceInformationFacade,
                                        Set<EPrimitiveDeviceListColumnProperty> visibleColumnProperties,
                                        String search) {
      // A null property value counts as no match instead of failing. Both sides are lowercased
      // with the default locale. An empty search keeps every entry that has at least one visible
      // column with a non-null value, because every string contains "".
      return visibleColumnProperties.stream()
                                    .anyMatch(property -> Optional.ofNullable(extractStringToSearch(deviceInformationFacade, property))
                                                                  .map(String::toLowerCase)
                                                                  .map(it -> it.contains(search.toLowerCase()))
                                                                  .orElse(false));
   }
}
