package de.telranix.pasw.energy.wars.rest.donutchart;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeCalc;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeException;
import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.input.DonutChartRequest;
import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.input.GroupSetting;
import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.output.DonutChartResponse;
import de.telranix.pasw.tm.impl.base.util.exception.CheckedExceptionFunction;
import de.telranix.pasw.tm.impl.base.util.exception.ExceptionCatcher;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Calculation for DonutChart <br>
 */
public final class DonutChartCalc
{

    // ---------- Fields ----------

    /**the allowed Periods to calculate*/
    private final EnumSet<Period>       ALLOWED_PERIODS = EnumSet.of(Period.ThisMonth, Period.LastMonth, Period.ThisYear, Period.LastYear, Period.Last30Days);

    /**
     * the response initialized in the constructor and will be filled in {@link #calculate()}
     */
    private final DonutChartResponse    m_Response;

    /**
     * the group calculations initialized in the constructor and used in {@link #calculate()}
     */
    private final List<GroupCalcIValue> m_GroupCalcs;

    // ---------- Construction / Initialization ----------

    public DonutChartCalc(DonutChartRequest donutChartRequest) throws IOException
    {
        // All energy values are read here, before calculate(), so a read failure shows up while
        // the object is being built.
        m_Response = new DonutChartResponse();
        // Resolved once and shared by every group, so all groups cover the same interval.
        final TimeRange timeRange = getTimeRange(donutChartRequest);
        // Must be non-null because it is streamed directly; an empty list gives a response with an
        // empty group list.
        final List<GroupSetting> groupSettings = donutChartRequest.getGroupSettings();
        final ExceptionCatcher catcher = new ExceptionCatcher();
        // Each group is built through the catcher so that one failing group does not stop the
        // others from being tried; failures come back as empty Optionals and are dropped.
        m_GroupCalcs = groupSettings.stream() //
                .map(catcher.saveExceptions((CheckedExceptionFunction<GroupSetting, GroupCalcIValue>) gs -> new GroupCalcIValue(gs, timeRange))) //
                .filter(Optional::isPresent) // filter exceptions
                .map(Optional::get) // from Optional to Value
                .collect(Collectors.toList());
        // Must come after collect. The stream is lazy, so only once it is collected have all
        // groups been tried and their failures recorded.
        catcher.throwExceptionIfNeeded("Could not Read some Energy Values!", IOException::new);

    }

    // ---------- Public Interface ----------

    /**
     * create the response from the results of {@link GroupCalcIValue#calcGroup()}
     * @return the response
     */
    public DonutChartResponse calculate()
    {
        // Each call recomputes the groups and replaces the list on the same response object.
        m_Response.setGroups(m_GroupCalcs.stream().map(gc -> gc.calcGroup()).collect(Collectors.toList()));
        return m_Response;
    }

    // ---------- Overridden Methods ----------

    @Override
    public String toString()
    {
        return "DonutChartCalc{" + "ALLOWED_PERIODS=" + ALLOWED_PERIODS + ", m_Response=" + m_Response + ", m_GroupCalcs=" + m_GroupCalcs + '}';
    }

    // ---------- Private Methods ----------

    /**
     * Calculate the {@link TimeRange} based on the {@link Period} in <code>donutChartRequest</code>
     * @param donutChartRequest the {@link DonutChartRequest}
     * @return the calculated {@link TimeRange}
     */
    private TimeRange getTimeRange(DonutChartRequest donutChartRequest)
    {
        try
        {
            return new TimeRangeCalc(ALLOWED_PERIODS).calcTimeRange(donutChartRequest.getPeriod());
        }
        catch (TimeRangeException e)
        {
            // This is not an IOException, so DonutChart's catch does not see it; a rejected period
            // is answered with a 400 here.
            throw new WebApplicationException(e, Response.Status.BAD_REQUEST);
        }
    }

}
