/*
 * Checks that the set returned by ValueTools.getCostRelevant contains Values.ReactiveEnergyInd.
 */
package de.telranix.pasw.device.tools;

import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.Values;

import org.junit.Test;

/**
 * Which values the cost reports count.
 */
public class ValueToolsTest {

    @Test
    public void inductiveReactiveEnergyIsCostRelevant() {
        assertTrue(ValueTools.getCostRelevant().contains(Values.ReactiveEnergyInd));
    }
}
