/*
 * Orders group-aware transfer configs so that every non-default group comes first, sorted by
 * group-info name, and the default groups come after them. The default groups are ordered among
 * themselves by the sort index that DefaultTIGroupId gives for their group id. Whether a group
 * counts as default is decided only from the config's group id.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.protocol;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.ti.DefaultTIGroupId;

import java.util.Comparator;

public class TimeInstantDetailsComparator<A extends IBaseTimeManagementConfig, B extends IGroupInfo> implements Comparator<ManagerTransferConfig<A, B>> {

    @Override
    public int compare(ManagerTransferConfig<A, B> o1, ManagerTransferConfig<A, B> o2) {

        IGroupAwareConfig<A, B> groupAwareConfig1 = o1.getGroupAwareConfig();
        IGroupAwareConfig<A, B> groupAwareConfig2 = o2.getGroupAwareConfig();

        String groupId1 = groupAwareConfig1.getConfig().getGroupId();
        String groupId2 = groupAwareConfig2.getConfig().getGroupId();

        // The cast is unchecked and is only checked when B's members are used.
        B groupInfo1 = (B) groupAwareConfig1.getGroupInfo();
        B groupInfo2 = (B) groupAwareConfig2.getGroupInfo();

        String name1 = groupInfo1.getName();
        String name2 = groupInfo2.getName();
        boolean thisIsDefault = DefaultTIGroupId.isDefault(groupId1);
        boolean otherIsDefault = DefaultTIGroupId.isDefault(groupId2);

        // A default group on the left only, so it sorts after the other one.
        if (!otherIsDefault && thisIsDefault) {
            return 1;
        }
        if (otherIsDefault && !thisIsDefault) {
            return -1;
        }
        if (otherIsDefault && thisIsDefault) {
            // Subtracting the indexes yields the sign that Comparator expects, e.g. indexes 2 and
            // 5 give -3, so the first config sorts first.
            return DefaultTIGroupId.getSortIndex(groupId1) - DefaultTIGroupId.getSortIndex(groupId2);
        }
        // Only reached when neither group is default, so the names decide the order.
        return name1.compareTo(name2);
    }

}
