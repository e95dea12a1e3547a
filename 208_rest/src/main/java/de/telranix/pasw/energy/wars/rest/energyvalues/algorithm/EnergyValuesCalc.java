/*
 * Builds an energy-values response with one entry for each device value helper that the base class
 * supplies; each entry holds one energy sum per allowed period, plus the device name, the value
 * name and the unit. calculate maps every helper through createEnergyValues, which asks
 * createEnergySum for each period in turn. Each sum gets its time range from the shared
 * TimeRangeCalc and passes it, with the helper's energy provider and kilo-scaling flag, to the
 * inherited getValue. The same response object is filled and returned on every call.
 */
package de.telranix.pasw.energy.wars.rest.energyvalues.algorithm;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.AbstractEnergyCalc;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeCalc;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeException;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergySum;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergyValues;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergyValuesResponse;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;

import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;

public final class EnergyValuesCalc extends AbstractEnergyCalc
{
    /**
     * EnumSet iterates in Period's declaration order, not in the order written here, and that
     * order sets the order of the sums in every result.
     */
    private static final EnumSet<Period> ALLOWED_PERIODS = EnumSet.<Period>of(
            Period.ThisDay,
            Period.LastDay,
            Period.ThisWeek,
            Period.LastWeek,
            Period.ThisMonth,
            Period.LastMonth,
            Period.ThisYear,
            Period.LastYear);

    /**
     * Static and shared by all instances; it accepts only the periods in ALLOWED_PERIODS.
     */
    private static final TimeRangeCalc TIME_RANGE_CALC = new TimeRangeCalc(ALLOWED_PERIODS);
    private final EnergyValuesResponse m_Response = new EnergyValuesResponse();
    private final List<de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon> m_deviceValues;

    public EnergyValuesCalc(List<de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon> energyValues)
    {
        super(energyValues);
        m_deviceValues = energyValues;
    }

    /**
     * Turns the checked TimeRangeException into an unchecked WebApplicationException so the call
     * can sit inside a stream lambda; with only a cause, the JAX-RS runtime answers with status
     * 500.
     */
    private TimeRange getTimeRange(Period period)
    {
            try
            {
                return TIME_RANGE_CALC.calcTimeRange(period);
            }
            catch (TimeRangeException e)
            {
                throw new WebApplicationException(e);
            }
    }

    /**
     * Replaces the list on the one response instance, so a second call recomputes everything and
     * returns the same object.
     */
    public EnergyValuesResponse calculate()
    {
        m_Response.setEnergyValuesList(getHelpers().stream()
                .map(this::createEnergyValues)
                .collect(Collectors.toList()));
        return m_Response;
    }

    private EnergyValues createEnergyValues(DeviceValueCommonHelper helper)
    {
        //fill results
        EnergyValues energyValues = new EnergyValues();
        boolean scale_k = helper.isShouldScaleK();
        energyValues.setEnergySums(
                ALLOWED_PERIODS.stream()
                        .map(period -> createEnergySum(period, helper))
                        .collect(Collectors.toList())
        );
        energyValues.setUnit(getUnit(helper));
        energyValues.setDeviceName(helper.getDeviceName());
        energyValues.setValueName(helper.getDescriptionForEnergyValues());
        return energyValues;
    }

    private EnergySum createEnergySum(Period period, DeviceValueCommonHelper helper)
    {
        EnergySum energySum = new EnergySum();
        energySum.setPeriod(period);
        // The time range is recomputed for every period of every helper, so three helpers give 24
        // range calculations and 24 sums.
        energySum.setSum(getValue(helper.getEnergy(), helper.isShouldScaleK(), getTimeRange(period)));
        return energySum;
    }

    // <editor-fold defaultstate="collapsed" desc="toString">

    @Override
    public String toString()
    {
        return "EnergyValuesCalc{" + "m_Response=" + m_Response + ", m_deviceValues=" + m_deviceValues + '}';
    }
    // </editor-fold>

}
