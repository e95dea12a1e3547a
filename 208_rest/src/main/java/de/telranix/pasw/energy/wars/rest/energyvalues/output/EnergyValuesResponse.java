/*
 * Mutable top-level result holding the list of EnergyValues, one per device helper, set by
 * EnergyValuesCalcIValue.calculate.
 */
package de.telranix.pasw.energy.wars.rest.energyvalues.output;

import java.util.List;

public class EnergyValuesResponse {
    private List<EnergyValues> m_EnergyValuesList;

    public List<EnergyValues> getEnergyValuesList() {
        return m_EnergyValuesList;
    }

    public void setEnergyValuesList(List<EnergyValues> energyValuesList) {
        m_EnergyValuesList = energyValuesList;
    }

    @Override
    public String toString() {
        return "EnergyValuesResponse{" +
                "m_EnergyValuesList=" + m_EnergyValuesList + '}';
    }
}
