package de.telranix.pasw.onlinevalues.impl.common;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.onlinevalues.impl.common.CosPhiManager.CosPhiState;

import java.util.Optional;

import org.junit.Test;

/**
 * The online cos phi whose inductive/capacitive sign is taken from the reactive power.
 */
public class AutoOnlineValueCosPhiTest {

    @Test
    public void signFollowsReactivePowerAndNoReactivePowerKeepsCosPhi() {
        assertEquals(-0.9, AutoOnlineValueCosPhi.calcCosPhi(CosPhiState.CalculateIndCap, 0.9, Optional.of(-50.0)), 1e-9);
        assertEquals(0.9, AutoOnlineValueCosPhi.calcCosPhi(CosPhiState.CalculateIndCap, -0.9, Optional.of(50.0)), 1e-9);
        // a load with no reactive power at the moment (e.g. purely resistive)
        assertEquals(1.0, AutoOnlineValueCosPhi.calcCosPhi(CosPhiState.CalculateIndCap, 1.0, Optional.of(0.0)), 1e-9);
    }
}
