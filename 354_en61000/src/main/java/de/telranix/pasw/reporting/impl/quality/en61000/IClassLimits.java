/*
 * Limits of one class: THD, each harmonic order, unbalance, and voltage bounds from a nominal.
 */
package de.telranix.pasw.reporting.impl.quality.en61000;

public interface IClassLimits {

    double getMaxTHD();

    double getMaxHarmonic(int harmonic);

    double getMaxUnbalance();
    
    double getMaxVoltage(double nominal);
    
    double getMinVoltage(double nominal);

}
