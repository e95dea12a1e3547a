/*
 * Sorts a voltage into a low, medium or high voltage group using fixed thresholds, and maps each
 * group to the percentile test case checked for it. It also computes a lower and an upper bound as
 * the voltage minus or plus a relative factor of itself.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import de.telranix.pasw.reporting.impl.common.tester.AbstractEN50160VoltageTestBarriers;
import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;

import java.util.Optional;

public class EN50160VoltageTestBarriers extends AbstractEN50160VoltageTestBarriers {

    public EN50160VoltageTestBarriers(EN50160VoltageTestCase testCase) {
        super(testCase);
    }

    @SuppressWarnings({"RedundantIfStatement", "BooleanMethodIsAlwaysInverted"})
    public boolean isLowVoltage(float voltage) {
        // Only LowVoltage yields true; a voltage above 150000, which has no group, yields false.
        if (VoltageGroup.LowVoltage.equals(getVoltageGroup(voltage))) {
            return true;
        }
        return false;
    }

    public static VoltageGroup getVoltageGroup(double v) {

        VoltageGroup vge;
        // Upper boundaries are inclusive: 1000 is low, 36000 medium, 150000 high, and 150001 gives
        // null. NaN also ends in null, since every comparison with it is false.
        if (v <= 1000) {
            vge = VoltageGroup.LowVoltage;
        } else if (v > 1000 && v <= 36000) {
            vge = VoltageGroup.MediumVoltage;
        } else if (v > 36000 && v <= 150000) {
            vge = VoltageGroup.HighVoltage;
        } else {
            vge = null;
        }
        return vge;
    }

    public static Optional<EN50160VoltageTestCase> getTestCase(VoltageGroup vg) {

        Optional<EN50160VoltageTestCase> testCase;
        // vg must not be null, because a switch on null throws; high voltage falls to default and
        // gives an empty result.
        switch (vg) {
            case LowVoltage:
                testCase = Optional.of(EN50160VoltageTestCase.Percent_95);
                break;
            case MediumVoltage:
                testCase = Optional.of(EN50160VoltageTestCase.Percent_99);
                break;
            default:
                testCase = Optional.empty();
        }
        return testCase;
    }

    public double getLower(float voltage, double factor){
        // E.g. voltage 230 with factor 0.1 gives 230 - 23 = 207.
        return voltage - (voltage * factor);
    }

    public double getHigher(float voltage, double factor){
        // E.g. voltage 230 with factor 0.1 gives 230 + 23 = 253.
        return voltage + (voltage * factor);
    }

}
