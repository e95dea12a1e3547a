package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * helper methods for profile handling
 */
public final class FieldBusProfileHelper {

    /**
     * Byte positions are 1-based.
     */
    private final static int INDEX_FIRSTPROFILEVALUE = 1;
    /**
     * Upper bound for the summed byte length of all values in one profile.
     */
    private final static int MAX_BYTES_COUNT = 123;

    private FieldBusProfileHelper() {
        // no instances
    }

    /**
     * @return the maximum number of bytes the fieldbus profile can hold
     */
    public static int getMaxBytesCount() {
        return MAX_BYTES_COUNT;
    }

    /**
     * @return the index of the first profile value byte
     */
    public static int getIndexFirstProfileValue() {
        return INDEX_FIRSTPROFILEVALUE;
    }

    /**
     * @return the number of bytes the given value list contains
     * @param values the list of profile fieldbus values to calculate the byte count for.
     */
    private static int getByteCount(final Optional<List<IFieldBusProfileDetailedValue>> values) {
        // Null entries count as 0 bytes, and an empty Optional gives 0.
        return values.map(inputList -> {
            int length = 0;
            for (final IFieldBusProfileDetailedValue fbprofilevalue : inputList) {
                if (fbprofilevalue != null) {
                    length += FieldBusProfileValueHelper.getByteLength(fbprofilevalue.getValueFormat().getValue());
                }
            }
            return length;
        }).orElse(0);
    }

    /**
     * @return The next free index in a list of fieldbus profile values or the first index if the given list
     * is {@code null} or empty
     * @param valueList The list of fieldbus profile values
     */
    public static int getNextIndex(final Optional<List<IFieldBusProfileDetailedValue>> valueList) {
        // For example, 6 bytes already used gives next index 7. An empty or null list gives 1.
        return getByteCount(valueList) + getIndexFirstProfileValue();
    }

    /**
     * @return the limits string for the value of given list
     * @param valueList the list of profile values to get the limits string for
     */
    public static String getLimitsString(final Optional<List<IFieldBusProfileDetailedValue>> valueList) {
        final int byteCount = getByteCount(valueList);
        return Bundle.FieldBusProfileConfig_ByteCountDisplay(byteCount, getMaxBytesCount());
    }

    /**
     * checks if the given profile value list exceeds the maximum number of allowed bytes
     * @return {@code true} if the limit is exceeded, {@code false} if not or if the given list is {@code null} or empty
     * @param valueList the list of profile values to check
     */
    public static boolean exceedsLimit(final Optional<List<IFieldBusProfileDetailedValue>> valueList) {
        // A total of exactly 123 bytes is still allowed.
        return getByteCount(valueList) > getMaxBytesCount();
    }

    /**
     * creates and returns a list with all items of the given original list that fit into the maximum byte count
     */
    public static List<IFieldBusProfileDetailedValue> createRestrictedList(final List<IFieldBusProfileDetailedValue> srcList) {
        // Keeps the leading values that fit, in order, and stops at the first one that does not
        // fit, even if later, smaller values would. For example, with 120 bytes used, a 4-byte
        // value gives 124 > 123 and ends the list. srcList must not be null.
        final List<IFieldBusProfileDetailedValue> result = new ArrayList<>(srcList.size());
        int totalByteCount = 0;
        for (final IFieldBusProfileDetailedValue fbValue : srcList) {
            final int valueByteCount = FieldBusProfileValueHelper.getByteLength(fbValue.getValueFormat().getValue());
            if ((totalByteCount + valueByteCount) > getMaxBytesCount()) {
                break;
            }
            result.add(fbValue);
            totalByteCount += valueByteCount;
        }
        return result;
    }

    /**
     * creates a copy of the given list
     */
    public static List<IFieldBusProfileDetailedValue> copyList(final List<IFieldBusProfileDetailedValue> srcList) {
        final List<IFieldBusProfileDetailedValue> newlist;
        // A null source gives an empty, modifiable list. Each element is copied through
        // createCopy, so no value object is shared.
        if (srcList != null) {
            newlist = new ArrayList<>(srcList.size());
            srcList.stream().map(IFieldBusProfileDetailedValue::createCopy)
                .forEach(newlist::add);
        } else {
            newlist = new ArrayList<>(0);
        }
        return newlist;
    }

    /**
     * calculates the byte positions for all values of the given value list
     * @param valuelist the list of {@link IFieldBusProfileDetailedValue} to calculate the byte positions for
    */
    public static void calcBytePositions(final List<IFieldBusProfileDetailedValue> valuelist) {
        // A null list is ignored. Positions are set as initial values in list order. For example,
        // lengths 4 and 2 give positions 1 and 5.
        if (valuelist != null) {
            final Iterator<IFieldBusProfileDetailedValue> iter = valuelist.iterator();
            int index = INDEX_FIRSTPROFILEVALUE;
            while (iter.hasNext()) {
                final IFieldBusProfileDetailedValue value = iter.next();
                value.getBytePosition().setInitialValue(index);
                index += FieldBusProfileValueHelper.getByteLength(value.getValueFormat().getValue());
            }
        }
    }
}
