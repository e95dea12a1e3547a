package de.telranix.pasw.tm.core.internalapi.ti;

import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;

import java.util.Comparator;

/**
 * compare two {@link ITimeInstantDetails ITimeInstantDetails} with each other.
 * Example:
 *
 * if Details A: custom group -- sortIndex zero,
 * Details B: <code>DEFAULT_TI_DAILY</code> -- is sortIndex 1,
 * Details C: <code>DEFAULT_TI_MONTHLY</code> -- is sortIndex 3,
 *
 * <li> B, before C
 * <li> A, before B
 * <li> A, before C
 *
 */
public class TimeInstantDetailsComparator implements Comparator<ITimeInstantDetails> {
    /**
     *
     * @param o1 the first object to be compared.
     * @param o2 the second object to be compared.
     * @return custom objects in order by group name before A, then B before C
     */
    @Override
    public int compare(ITimeInstantDetails o1,ITimeInstantDetails o2) {
        boolean isDetailsADefault = DefaultTIGroupId.isDefault(o1.getGroupId());
        boolean isDetailsBDefault = DefaultTIGroupId.isDefault(o2.getGroupId());
        
        // A default group sorts after a custom one, so all custom groups come first.
        if (!isDetailsBDefault && isDetailsADefault)
            return 1;
        else if (isDetailsBDefault && !isDetailsADefault) {
            return -1;

        } else if (isDetailsBDefault && isDetailsADefault) {
            // Indexes are 1 to 4, so subtraction cannot overflow: DAILY(1) minus MONTHLY(3) gives
            // -2.
            return DefaultTIGroupId.getSortIndex(o1.getGroupId()) 
                    - DefaultTIGroupId.getSortIndex(o2.getGroupId());

        } else {
            // Both groups are custom here, so they are ordered by name. A null group name throws.
            return o1.getGroupName().compareTo(o2.getGroupName());
        }
        
    } 
}
