/*
 * Checks one value list against an upper limit; HarmonicTest resets it, calls checkValues, then
 * reads the results.
 */
package de.telranix.pasw.reporting.quality.test;

import de.telranix.pasw.database.values.ValueList;

public interface IHarmonicTester
{
    double getMissingValues();
    
    void checkValues(final ValueList valueList, final double hl);
    
    ValueList getValues();
    
    double getOutPercent();
    
    void reset();
    
}
