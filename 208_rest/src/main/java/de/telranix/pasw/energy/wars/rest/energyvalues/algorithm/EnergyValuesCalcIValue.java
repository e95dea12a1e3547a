/*
 * Builds an EnergyValuesResponse with one EnergyValues entry per device helper from the base
 * class, each holding one EnergySum per allowed period. calculate maps helpers through
 * createEnergyValues, which maps every period through createEnergySum, where the inherited
 * getValue reads the helper's energy and scaling flag over that period's time range. A
 * TimeRangeException becomes a WebApplicationException.
 */
package de.telranix.pasw.energy.wars.rest.energyvalues.algorithm;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.AbstractEnergyCalcIValue;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeCalc;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeException;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergySum;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergyValues;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergyValuesResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelperIValue;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;

public final class EnergyValuesCalcIValue extends AbstractEnergyCalcIValue {
    /**
     * Eight periods; streaming an EnumSet yields them in Period declaration order, not the order
     * written here, and that order fixes the order of each sums list.
     */
    private static final EnumSet<Period> ALLOWED_PERIODS = EnumSet.of(
            Period.ThisDay,
            Period.LastDay,
            Period.ThisWeek,
            Period.LastWeek,
            Period.ThisMonth,
            Period.LastMonth,
            Period.ThisYear,
            Period.LastYear);
    /**
     * Shared by all instances; getTimeRange asks it again for every helper and period, so three
     * helpers give 24 calls.
     */
    private static final TimeRangeCalc TIME_RANGE_CALC = new TimeRangeCalc(ALLOWED_PERIODS);
    private final EnergyValuesResponse m_Response;
    private final List<DeviceCommonIValue> m_deviceValues;

    /**
     * Creates the Energy Calculation for the given Energy Values List
     *
     * @param energyValues the values to calculate
     */
    public EnergyValuesCalcIValue(List<DeviceCommonIValue> energyValues) throws IOException {
        // Any IOException here can only come from the base constructor, since the rest of the body
        // throws none.
        super(energyValues);
        m_Response = new EnergyValuesResponse();
        m_deviceValues = energyValues;
    }

    private TimeRange getTimeRange(Period period) {
        try {
            return TIME_RANGE_CALC.calcTimeRange(period);
        } catch (TimeRangeException e) {
            // A failed range calculation ends the whole calculate call, so no response with
            // partial sums is ever returned.
            throw new WebApplicationException(e);
        }
    }

    public EnergyValuesResponse calculate() {
        m_Response.setEnergyValuesList(getHelpers()
                .stream()
                .map(this::createEnergyValues)
                .collect(Collectors.toList()));
        // Returns the same object on each call; a second calculate replaces its list rather than
        // creating a new response.
        return m_Response;
    }

    private EnergyValues createEnergyValues(DeviceValueCommonHelperIValue helper) {
        EnergyValues energyValues = new EnergyValues();
        energyValues.setEnergySums(ALLOWED_PERIODS
                .stream()
                .map(period -> createEnergySum(period, helper))
                .collect(Collectors.toList()));
        energyValues.setUnit(getUnit(helper));
        energyValues.setDeviceName(helper.getDeviceName());
        energyValues.setValueName(helper.getDescriptionForEnergyValues());
        return energyValues;
    }

    private EnergySum createEnergySum(Period period, DeviceValueCommonHelperIValue helper) {
        EnergySum energySum = new EnergySum();
        energySum.setPeriod(period);
        energySum.setSum(getValue(helper.getEnergy(), helper.isShouldScaleK(), getTimeRange(period)));
        return energySum;
    }

    @Override
    public String toString() {
        return "EnergyValuesCalc{" + "m_Response=" + m_Response + ", m_deviceValues=" + m_deviceValues + '}';
    }
}
