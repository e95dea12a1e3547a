/*
 * Specializes the EN 50160 voltage barriers so that only a voltage within 0.01 of 230.0 counts as
 * low voltage.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality.test;

import de.telranix.pasw.reporting.impl.common.tester.AbstractEN50160VoltageTestBarriers;
import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;

public class EN50160VoltageTestBarriers extends AbstractEN50160VoltageTestBarriers {

    private static final float FLOAT_TOLERANCE = 0.01f;

    public EN50160VoltageTestBarriers(EN50160VoltageTestCase testCase) {
        super(testCase);
    }

    @Override
    public boolean isLowVoltage(float voltage) {
        // The subtraction runs in double because 230.0 is a double literal; for example 230.005
        // passes and 229.98 does not.
        return Math.abs(voltage - 230.0) < FLOAT_TOLERANCE;
    }
}
