/*
 * Gives the four built-in time instant group ids fixed sort positions 1 to 4 and maps every other
 * id to CUSTOM_MARKER (0). isDefault reads off that mapping, so a new default id also needs its
 * own case in getSortIndex.
 */
package de.telranix.pasw.tm.core.internalapi.ti;

import java.util.Arrays;
import java.util.List;

/**
 * Group ID's of default PASW time instant definitions
 */
public class DefaultTIGroupId {

    public final static String DEFAULT_TI_DAILY = "DEFAULT_TI_DAILY";
    public final static String DEFAULT_TI_WEEKLY = "DEFAULT_TI_WEEKLY";
    public final static String DEFAULT_TI_MONTHLY = "DEFAULT_TI_MONTHLY";
    public final static String DEFAULT_TI_YEARLY = "DEFAULT_TI_YEARLY";

    /**
     * sortIndex used for sorting.
     * protect for conflict with default indexes
     */
    public static final int CUSTOM_MARKER = 0;
    
    private DefaultTIGroupId() {
    }

    public static List<String> getDefaultTIGroupIds() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove ids; its order
        // matches the sort indexes.
        return Arrays.asList(
            DefaultTIGroupId.DEFAULT_TI_DAILY, DefaultTIGroupId.DEFAULT_TI_WEEKLY,
            DefaultTIGroupId.DEFAULT_TI_MONTHLY, DefaultTIGroupId.DEFAULT_TI_YEARLY
        );
    }

    public static int getSortIndex(String groupId) {
        // A null id throws NullPointerException, since a string switch calls hashCode on it.
        switch (groupId) {
            //default TI
            case DEFAULT_TI_DAILY:
                return 1;
            case DEFAULT_TI_WEEKLY:
                return 2;
            case DEFAULT_TI_MONTHLY:
                return 3;
            case DEFAULT_TI_YEARLY:
                return 4;

            default:
                return CUSTOM_MARKER;
        }
    }

    public static boolean isDefault(String groupId) {
        // For example, "DEFAULT_TI_WEEKLY" maps to 2, so this is true; a custom id maps to 0, so
        // it is false.
        return getSortIndex(groupId) != CUSTOM_MARKER;

    }
}
