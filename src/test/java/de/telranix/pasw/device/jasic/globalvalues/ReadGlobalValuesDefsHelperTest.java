package de.telranix.pasw.device.jasic.globalvalues;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The variable definition records of the global values are 72 bytes long up to firmware 1.199
 * and 76 bytes from then on; the release comes from the device as text and is parsed as float.
 */
public class ReadGlobalValuesDefsHelperTest {

    @Test
    public void firmware1199StillUsesTheOldRecordSize() {
        ReadGlobalValuesDefsHelper helper = new ReadGlobalValuesDefsHelper(new HashMap<>(), new ArrayList<>());
        assertEquals(72, helper.getVarDefStructSize(Float.parseFloat("1.198")));
        assertEquals(72, helper.getVarDefStructSize(Float.parseFloat("1.199")));
        assertEquals(76, helper.getVarDefStructSize(Float.parseFloat("1.200")));
    }
}
