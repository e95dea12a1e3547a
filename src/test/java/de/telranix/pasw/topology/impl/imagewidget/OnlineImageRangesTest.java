/*
 * Checks how image items of an online image widget choose a picture and how their ranges are
 * validated. Each item is built from a JAXB model with an optional lower bound, an optional upper
 * bound and an image path. A ValueChecker gets the item list; after each checkValue call it
 * reports the chosen path, or no path and a NaN flag. Validator.validateBounds returns one
 * ErrorTypeEnum for the whole list and marks the items it blames as erroneous.
 */
package de.telranix.pasw.topology.impl.imagewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.topology.impl.imagewidget.jaxb.ImageItemSkillModelJaxb;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The online image shows the picture whose value range holds the online value; the ranges must
 * cover all values without gaps and overlaps.
 */
public class OnlineImageRangesTest {

    /**
     * Wraps a fresh model in an ImageItemController; a null lower or upper bound leaves that side
     * of the range open.
     */
    private static IImageItemController item(Float lower, Float upper, String image) {
        ImageItemSkillModelJaxb model = new ImageItemSkillModelJaxb();
        model.setLower(lower);
        model.setUpper(upper);
        model.setImagePath(image);
        return new ImageItemController(model);
    }

    @Test
    public void valueSelectsThePictureOfItsRange() {
        // The ranges are open below 10, then 10 to 20, then open from 20, so each finite value
        // falls into exactly one of them.
        List<IImageItemController> items = Arrays.asList(item(null, 10f, "low.png"), item(10f, 20f, "mid.png"), item(20f, null, "high.png"));
        ValueChecker checker = new ValueChecker(items);
        // -5 lies below the first upper bound of 10.
        checker.checkValue(-5f);
        assertEquals("low.png", checker.getImagePath());
        // the upper bound belongs to the next range
        checker.checkValue(10f);
        assertEquals("mid.png", checker.getImagePath());
        // 1e6 is above 20 and lands in the last range, which is open at the top.
        checker.checkValue(1e6f);
        assertEquals("high.png", checker.getImagePath());
        // NaN lies in no range, so no path is chosen.
        checker.checkValue(Float.NaN);
        assertNull(checker.getImagePath());
        assertTrue(checker.isNan());
    }

    @Test
    public void rangesMustCoverAllValuesOnce() {
        // Ranges that meet at 10 and 20 and have open outer ends give no error.
        assertEquals(ErrorTypeEnum.NO_ERROR, Validator.validateBounds(Arrays.asList(item(null, 10f, "a"), item(10f, 20f, "b"), item(20f, null, "c"))));
        // An empty list is reported as a case of its own.
        assertEquals(ErrorTypeEnum.NO_ITEMS, Validator.validateBounds(Arrays.asList()));
        // Values from 10 up to 12 fall in neither range.
        List<IImageItemController> gap = Arrays.asList(item(null, 10f, "a"), item(12f, null, "b"));
        assertEquals(ErrorTypeEnum.GAPS_BETWEEN, Validator.validateBounds(gap));
        // Both items that border the gap are marked, not only one of them.
        assertTrue(gap.get(0).isErroneous() && gap.get(1).isErroneous());
        // With lower bound 0 on the first range, values below 0 are not covered, and this counts
        // as a gap on the boundary.
        assertEquals(ErrorTypeEnum.GAPS_ON_BOUNDARIES, Validator.validateBounds(Arrays.asList(item(0f, 10f, "a"), item(10f, null, "b"))));
        // Values from 10 to 15 lie in both ranges.
        assertEquals(ErrorTypeEnum.OVERLAPS, Validator.validateBounds(Arrays.asList(item(null, 15f, "a"), item(10f, null, "b"))));
        // a last range open on both ends catches the values between the others
        assertEquals(ErrorTypeEnum.NO_ERROR, Validator.validateBounds(Arrays.asList(item(0f, 10f, "a"), item(12f, 20f, "b"), item(null, null, "c"))));
    }
}
