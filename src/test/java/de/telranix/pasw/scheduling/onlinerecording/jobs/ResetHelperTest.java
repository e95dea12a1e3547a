/*
 * Checks that a group item of the online recording reset plan keeps device id, threshold and time
 * plan group id through marshalling and unmarshalling. It also checks that the item has a time
 * point for a real group id but not for the no_selection value.
 */
package de.telranix.pasw.scheduling.onlinerecording.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.scheduling.onlinerecording.jobs.jaxb.GroupItemJaxb;

import org.junit.Test;

/**
 * The stored reset plan of online recording groups.
 */
public class ResetHelperTest {

    @Test
    public void groupItemSurvivesStoring() throws Exception {
        GroupItemJaxb item = new GroupItemJaxb();
        item.setDeviceId(7);
        item.setThreshold(3);
        item.setTMGroupId("tp-42");
        // Marshalling and reading back in one step, so any field lost by the mapping shows up as a
        // mismatch below.
        GroupItemJaxb read = ResetHelper.unmarshalGroupItem(ResetHelper.marshalGroupItem(item));
        assertEquals(7, read.getDeviceId());
        assertEquals(3, read.getThreshold());
        assertEquals("tp-42", read.getTMGroupId());
        assertTrue(ResetHelper.hasTimePoint(read));
    }

    @Test
    public void noSelectionMeansNoTimePoint() {
        GroupItemJaxb item = new GroupItemJaxb();
        item.setTMGroupId("no_selection");
        assertFalse(ResetHelper.hasTimePoint(item));
    }
}
