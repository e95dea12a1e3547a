/*
 * Mutable pair of a Period and its energy sum; the sum is a boxed Double, so it stays null until
 * setSum is called.
 */
package de.telranix.pasw.energy.wars.rest.energyvalues.output;

import de.telranix.pasw.energy.wars.rest.common.Period;

public class EnergySum {
    private Period m_Period;
    private Double m_Sum;

    public Period getPeriod() {
        return m_Period;
    }

    public void setPeriod(Period period) {
        m_Period = period;
    }

    public Double getSum() {
        return m_Sum;
    }

    public void setSum(Double sum) {
        m_Sum = sum;
    }

    @Override
    public String toString() {
        return "EnergySum{" +
                "m_Period=" + m_Period +
                ", m_Sum=" + m_Sum +
                '}';
    }
}
