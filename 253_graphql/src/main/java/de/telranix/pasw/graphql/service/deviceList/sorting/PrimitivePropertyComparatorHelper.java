/*
 * Builds comparators that order device-list rows by one primitive column property, where each row
 * is a map entry pairing a device assignment with its DeviceInformationFacade.
 * getComparatorForProperty picks the comparison by property. ID goes through intKeyExtractor and
 * compares as an int. The text properties go through stringKeyExtractor and compare with
 * StringNullLastComparator first, then a locale collator. The two extractors are shared static
 * fields, so getComparatorForProperty and the extractors must list the same properties. A property
 * accepted by the comparator switch but missing from an extractor throws IllegalArgumentException
 * only when two rows are actually compared.
 */
package de.telranix.pasw.graphql.service.deviceList.sorting;

import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 * Holds only static members. The extractors are BiFunction fields, so the comparator lambdas call
 * them with the row entry and the property captured in getComparatorForProperty.
 */
public class PrimitivePropertyComparatorHelper {
   /**
    * Gives the integer sort key of a row. Only ID is numeric, so the key is the device id read
    * from the entry's facade; the entry's assignment key is never read.
    */
   public static BiFunction<Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>, EPrimitiveDeviceListColumnProperty, Integer> intKeyExtractor = (assignmentAndDeviceFacadeEntry,
                                                                                                                                                                 propertyName) -> {
                                                                                                                                                                    // Any property other than ID falls to the default
                                                                                                                                                                    // branch and throws. This extractor may only be
                                                                                                                                                                    // applied for properties that
                                                                                                                                                                    // getComparatorForProperty routes to its ID case.
                                                                                                                                                                    switch (propertyName) {
                                                                                                                                                                    case ID:
                                                                                                                                                                       // The id is returned as an Integer through the
                                                                                                                                                                       // BiFunction and unboxed again by
                                                                                                                                                                       // Comparator.comparingInt on every comparison.
                                                                                                                                                                       return assignmentAndDeviceFacadeEntry.getValue().getDeviceId();

                                                                                                                                                                    default:
                                                                                                                                                                       // The message holds the property's string form, so
                                                                                                                                                                       // the failing property can be found in logs or stack
                                                                                                                                                                       // traces.
                                                                                                                                                                       throw new IllegalArgumentException("Unknown property '"
                                                                                                                                                                                                          + propertyName
                                                                                                                                                                                                          + "'.");
                                                                                                                                                                    }
                                                                                                                                                                 };

   /**
    * Gives the text sort key of a row by reading the facade getter that matches the column
    * property. getComparatorForProperty wraps the collator in nullsLast, so null keys are ordered
    * after non-null ones there.
    */
   public static BiFunction<Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>, EPrimitiveDeviceListColumnProperty, String> stringKeyExtractor = (assignmentAndDeviceFacadeEntry,
                                                                                                                                                                      propertyName) -> {

                                                                                                                                                                         // These fourteen cases, ICON through PROJECT_NAME,
                                                                                                                                                                         // must match the text branch of
                                                                                                                                                                         // getComparatorForProperty. For the properties
                                                                                                                                                                         // SearchHelper also searches, the same facade
                                                                                                                                                                         // getters are used, so sorting and searching see the
                                                                                                                                                                         // same value. SearchHelper returns an empty string
                                                                                                                                                                         // for ICON, LAST_READING and NEXT_READING.
                                                                                                                                                                         switch (propertyName) {
                                                                                                                                                                         case ICON:
                                                                                                                                                                            // ICON sorts by the icon URL string, so rows that
                                                                                                                                                                            // share an icon URL compare equal on this key and
                                                                                                                                                                            // are ordered further only by what follows in the
                                                                                                                                                                            // comparator.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry.getValue().getIconUrl();
                                                                                                                                                                         case TYPENAME:
                                                                                                                                                                            // TYPENAME uses the type's display name, the same
                                                                                                                                                                            // value SearchHelper matches for TYPENAME.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getTypeDisplayName();
                                                                                                                                                                         case DESCRIPTION:
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getDescription();
                                                                                                                                                                         case NAME:
                                                                                                                                                                            // NAME sorts by the short name only;
                                                                                                                                                                            // NAME_AND_DESCRIPTION below uses the facade's
                                                                                                                                                                            // combined value instead.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getShortName();
                                                                                                                                                                         case NAME_AND_DESCRIPTION:
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getShortNameAndDescription();
                                                                                                                                                                         case IP_ADDRESS_OR_HOSTNAME:
                                                                                                                                                                            // The address or hostname is compared as text, so
                                                                                                                                                                            // numeric addresses are ordered character by
                                                                                                                                                                            // character rather than by their numeric parts.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getIpAddressOrHostname();
                                                                                                                                                                         case LAST_READING:
                                                                                                                                                                            // LAST_READING and NEXT_READING come back as
                                                                                                                                                                            // strings, so the collator orders them as text like
                                                                                                                                                                            // the other columns here.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getLastReading();
                                                                                                                                                                         case NEXT_READING:
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getNextReading();
                                                                                                                                                                         case CONNECTION_TYPE_NAME:
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getConnectionTypeName();
                                                                                                                                                                         case MAC_ADDRESS:
                                                                                                                                                                            // MAC addresses are compared as text, so their order
                                                                                                                                                                            // depends only on the characters of the string the
                                                                                                                                                                            // facade returns.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getMacAddress();
                                                                                                                                                                         case SERIAL_NUMBER:
                                                                                                                                                                            // Serial numbers are compared as text as well, so
                                                                                                                                                                            // with the collator "10" sorts before "9" because
                                                                                                                                                                            // '1' comes before '9'.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getSerialNumber();
                                                                                                                                                                         case FIRMWARE_VERSION:
                                                                                                                                                                            // Versions compare as text, for example "1.10" sorts
                                                                                                                                                                            // before "1.9" because the third characters '1' and
                                                                                                                                                                            // '9' decide.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getFirmwareVersion();
                                                                                                                                                                         case INSTANCE_NAME:
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getInstanceName();
                                                                                                                                                                         case PROJECT_NAME:
                                                                                                                                                                            // PROJECT_NAME is the last text property; any new
                                                                                                                                                                            // text column needs a case here and in
                                                                                                                                                                            // getComparatorForProperty.
                                                                                                                                                                            return assignmentAndDeviceFacadeEntry
                                                                                                                                                                                                                 .getValue()
                                                                                                                                                                                                                 .getProjectName();
                                                                                                                                                                         // Reached by ID and by any property not listed
                                                                                                                                                                         // above. Applying this extractor for ID therefore
                                                                                                                                                                         // throws and does not return the id as text.
                                                                                                                                                                         default:
                                                                                                                                                                            throw new IllegalArgumentException("Unknown property '"
                                                                                                                                                                                                               + propertyName
                                                                                                                                                                                                               + "'.");
                                                                                                                                                                         }
                                                                                                                                                                      };

   /**
    * Returns a comparator over row entries for one column. An empty locale falls back to the JVM
    * default locale. isReversed flips the ID order through reversed(); for text it is passed only
    * to StringNullLastComparator.
    */
   public static Comparator<Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>> getComparatorForProperty(EPrimitiveDeviceListColumnProperty propertyName,
                                                                                                                               Optional<Locale> locale,
                                                                                                                               boolean isReversed) {
      // The switch runs once, when the comparator is built. An unsupported property throws here at
      // once, while the key extractors run again on every comparison.
      switch (propertyName) {
      case ID:
         // Example: devices with ids 7 and 3 compare as 3 before 7; with isReversed, the
         // reversed() comparator gives 7 before 3.
         Comparator<Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>> idComparator = Comparator.comparingInt(assignmentAndDeviceFacadeEntry -> intKeyExtractor.apply(assignmentAndDeviceFacadeEntry,
                                                                                                                                                                                        propertyName));
         return isReversed
                           ? idComparator.reversed()
                           : idComparator;

      // These cases must match the cases in stringKeyExtractor. A case added only here builds a
      // comparator that throws IllegalArgumentException on its first comparison.
      case ICON:
      case TYPENAME:
      case DESCRIPTION:
      case NAME:
      case NAME_AND_DESCRIPTION:
      case IP_ADDRESS_OR_HOSTNAME:
      case LAST_READING:
      case NEXT_READING:
      case CONNECTION_TYPE_NAME:
      case MAC_ADDRESS:
      case SERIAL_NUMBER:
      case FIRMWARE_VERSION:
      case INSTANCE_NAME:
      case PROJECT_NAME:
         // A new Collator is created on each call of this method and captured by the returned
         // comparator, so the locale rules are fixed when the comparator is built. Collator orders
         // strings by locale conventions rather than by raw char codes.
         Collator localeCollator = java.text.Collator.getInstance(locale.orElse(Locale.getDefault()));
         // nullsLast places null keys after every non-null key and treats two nulls as equal; the
         // collator orders the rest. This part of the order does not depend on isReversed.
         Comparator<String> keyComparator = Comparator.nullsLast(localeCollator);

         // Each comparison extracts both keys again and asks StringNullLastComparator first. Only
         // when that returns 0 does the locale-aware keyComparator decide, through thenComparing.
         return Comparator.comparing(assignmentAndDeviceFacadeEntry -> stringKeyExtractor.apply(assignmentAndDeviceFacadeEntry,
                                                                                                propertyName),
                                     new StringNullLastComparator(isReversed).thenComparing(keyComparator));
      default:
         // Only properties that neither branch lists get here. The exception is thrown when the
         // comparator is requested, before any sorting starts.
         throw new IllegalArgumentException("Unknown property '" + propertyName + "'.");
      }
   }
}
