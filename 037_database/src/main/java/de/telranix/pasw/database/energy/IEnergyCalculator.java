/*
 * Calculator contract: set the window, call calc, then read getResult.
 */
package de.telranix.pasw.database.energy;

public interface IEnergyCalculator {

    void calc();

    void setStartTime(long start);
    
    void setEndTime(long end);

    float getResult();

}
