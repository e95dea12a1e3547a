/*
 * Builds Guava integer ranges for selecting item offsets.
 */
package de.telranix.pasw.database.jandb.helper;

import com.google.common.collect.Range;

public final class RangeHelper {

    private RangeHelper() {
    }

    public static Range<Integer> createRange(int offset, int limit){
        // Half-open: createRange(10, 5) gives [10, 15), offsets 10 to 14, and a limit of 0 yields
        // an empty range.
        return Range.closedOpen(offset, offset+limit);
    }
    
    public static Range<Integer> createZeroToMaxIntRange() {
        return Range.closed(0, Integer.MAX_VALUE);        
    }


}
