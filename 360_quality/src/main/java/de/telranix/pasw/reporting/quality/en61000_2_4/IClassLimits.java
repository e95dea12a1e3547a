/*
 * Supplies one compatibility class's voltage, THD, unbalance and per-order harmonic limits to the
 * quality tests.
 */
package de.telranix.pasw.reporting.quality.en61000_2_4;

public interface IClassLimits {
    double getMaxVoltage(double nominal);

    double getMinVoltage(double nominal);

    double getMaxTHD();

    double getMaxUnbalance();

    double getMaxHarmonic(int n);
}
