/*
 * Checks the single long that ValueComparatorFactory.getIndexSortKey makes of an index with the
 * arguments 0 and 5: a one-level index is padded as if its inner part were zero, and an empty
 * Optional gives 0.
 */
package de.telranix.pasw.value.project.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.impl.common.tags.IndexImpl;

import java.util.Optional;

import org.junit.Test;

/**
 * Nested indices (e.g. harmonic 3, sub 7) fold into one sort key, 10000 per level, the outer
 * level dominating.
 */
public class ValueSortKeyTest {

    private static long key(int... idx) {
        IIndex index = new IndexImpl.IdxFactory().of(idx);
        return ValueComparatorFactory.getIndexSortKey(Optional.of(index), 0, 5);
    }

    @Test
    public void nestedIndicesArePaddedToTheSameScale() {
        assertEquals(30_007L * 1_000_000_000_000L, key(3, 7));
        assertEquals(3L * 10_000L * 1_000_000_000_000L, key(3));
        assertEquals(0L, ValueComparatorFactory.getIndexSortKey(Optional.empty(), 0, 5));
    }

    @Test
    public void outerIndexDominatesInnerIndex() {
        // (3, 9999) gives 39_999 and (4) gives 40_000, both times 10^12, so even the largest inner
        // part stays below the next outer index.
        assertTrue(key(3, 9999) < key(4));
        assertTrue(key(3) < key(3, 1));
        assertTrue(key(2, 5) < key(2, 6));
    }
}
