package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The UMG 96S display: which positions the fixed profiles show, that only the user profiles are
 * editable, and the texts of the positions.
 */
public class DisplayConfigurationTest {

    @Test
    public void fixedProfilesFollowTheUmg96ProfilesOnTheDisplayLayout() {
        DisplayConfiguration display = new DisplayConfiguration();
        // U L-N measured value is in fixed static profile 1 and fixed cyclic profile 1
        assertTrue(display.getDisplaySelect(ProfileType.STATICFIXED1, 0, 0).getValue());
        assertTrue(display.getDisplaySelect(ProfileType.CYCLICFIXED1, 0, 0).getValue());
        // its average only in the static one; the harmonics in neither
        assertFalse(display.getDisplaySelect(ProfileType.CYCLICFIXED1, 0, 1).getValue());
        assertFalse(display.getDisplaySelect(ProfileType.STATICFIXED1, 20, 0).getValue());
        // fixed profiles are read-only, the user profiles editable and fully selected
        assertFalse(display.getDisplaySelect(ProfileType.STATICFIXED2, 0, 0).isEnabled());
        assertTrue(display.getDisplaySelect(ProfileType.CYCLICUSERPROFILE, 20, 0).isEnabled());
        assertTrue(display.getDisplaySelect(ProfileType.STATICUSERPROFILE, 31, 7).getValue());
        // row 14 has one position only
        assertNull(display.getDisplaySelect(ProfileType.STATICUSERPROFILE, 14, 1));
    }

    @Test
    public void positionsCarryCaptionValueNamesAndTheFirmwareHint() {
        DisplayConfiguration display = new DisplayConfiguration();
        // average voltages need firmware 1.09
        assertFalse(display.getTitle(0, 1).isEmpty());
        assertEquals(display.getTitle(0, 1), display.getTitle(1, 1));
        assertTrue(display.getTitle(0, 0).isEmpty());
        // measured, average, maximum and minimum of one value side by side
        assertEquals(display.getValue1(0, 0), display.getValue1(0, 3));
        assertFalse(display.getCaption(0, 0).equals(display.getCaption(0, 3)));
        // harmonics 1, 3, 5 ... in the columns, measured in rows 20-25 and maximum in 26-31
        assertTrue(display.getValue2(20, 2).startsWith("5"));
        assertEquals(display.getValue2(20, 2), display.getValue2(26, 2));
        assertEquals(display.getCaption(0, 2), display.getCaption(26, 2));
        // comparator run times 1a..2c after the operating hours
        assertTrue(display.getValue1(19, 3).endsWith("1c"));
        // no text on a position the display does not have
        assertEquals("", display.getCaption(14, 1));
    }
}
