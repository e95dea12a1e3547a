/*
 * Computes a load shape: energy sums for each sub-interval of one unit (a day by hours, a week or
 * month by days, a year by months), both for the unit that holds the start date and for the unit
 * before it, paired index by index. The constructor resolves the device value helper, decides kilo
 * scaling, then calls calcTimeRanges to fill both interval lists, the titles, the start time and
 * the x-label function. getReturn then queries storage through calcValues and sets the unit.
 * Interval bounds are in nanoseconds, converted from calendar milliseconds by groupDates.
 */
package de.telranix.pasw.energy.wars.rest.loadshape;

import de.telranix.pasw.database.EnergyValuesSumCalcHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.loadshape.jaxb.LoadShapeItem;
import de.telranix.pasw.energy.wars.rest.loadshape.jaxb.LoadShapeResponse;
import de.telranix.pasw.energy.wars.rest.util.DateGroupCalculator;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;

public final class LoadShapeCalc
{

    private final LoadShapeResponse m_Response = new LoadShapeResponse();
    /**
     * Maps a row index to its x label; each case of calcTimeRanges sets it, and it is applied only
     * later in calcValues.
     */
    private Function<Integer, String> m_FormatX;
    /**
     * Sub-intervals of the previous unit, in the order DateGroupCalculator returns them; m_Actual
     * holds those of the current unit.
     */
    private final List<TimeRange> m_Comparison = new ArrayList<>();
    private final List<TimeRange> m_Actual = new ArrayList<>();
    private final DeviceValueCommonHelper m_ID;
    /**
     * True when the value carries a tag of category "energy"; every sum is then divided by 1000
     * and the unit gets a "k" prefix.
     */
    private final boolean m_ShouldScaleK;

    public LoadShapeCalc(Period p, long startDateOrZero, de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon dvc)
    {
        this.m_ID = DeviceValueCommonHelper.forId(dvc);
        // Needs m_ID assigned first.
        this.m_ShouldScaleK = RelationService.hasTags(TagBuilder.category("energy")).test(this.m_ID.getValue());
        // Runs in the constructor, so an unsupported period fails before any storage query.
        calcTimeRanges(startDateOrZero, p);
    }

    private List<LoadShapeItem> calcValues()
    {
        EnergyValuesSumCalcHelper energyProvider = m_ID.getEnergy();
        // Comparison comes first and actual second, so map.get(0) and map.get(1) below pick them.
        List<List<Double>> map = Stream.of(m_Comparison, m_Actual)
                .map(x -> 
                    x.stream()
                        .map(ts ->
                        {
                            try
                            {
                                double val = energyProvider.getValuesSum(ts.getStartTime(), ts.getEndTime());
                                if (m_ShouldScaleK)
                                {
                                    // For example, a stored sum of 2500 becomes 2.5.
                                    val /= 1000;
                                }
                                return val;
                            }
                            catch (StorageException ex)
                            {
                                Logger.getLogger(LoadShape.class.getName()).log(Level.INFO, "Could not load energy", ex);
                                // A failed range yields null instead of being dropped, which keeps
                                // every later value at its own index.
                                return null;
                            }
                        }).collect(Collectors.toList())
                ).collect(Collectors.toList());
        
        ArrayList<LoadShapeItem> ar = new ArrayList<>();
        List<Double> listComparison = map.get(0);//z. B. Januar
        List<Double> listActual = map.get(1);//z. B. lau Jahr .. dez Jahr
        // Rows run to the longer list and the shorter side is padded with null; a February
        // comparison (28 days) against an actual March (31 days) gives 31 rows, and rows 28 to 30
        // have a null comparison.
        for (int i = 0; i < Math.max(listComparison.size(), listActual.size()); i++)
        {
            Double vComp = (i < listComparison.size()) ? listComparison.get(i) : null;
            Double vActual = (i < listActual.size()) ? listActual.get(i) : null;
            ar.add(
                    new LoadShapeItem(m_FormatX.apply(Integer.valueOf(i)), vComp,vActual)
            );
        }
        return ar;
    }

	/**
	 * Each case steps a calendar one unit back for the comparison, then one unit forward again for
	 * the actual period, so both ranges come from the same calendar. Only Daily, Weekly, Monthly
	 * and Yearly are handled; any other Period reaches default and throws.
	 */
	protected void calcTimeRanges(long startDateOrZero, Period p)
			throws WebApplicationException
	{
        // if no date supplied, use current date
        long startDate = startDateOrZero == 0 ? System.currentTimeMillis() : startDateOrZero;

        // calendar for start date
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(startDate);
        switch (p)
        {
            case Daily:
            {
                // format x values
                m_FormatX = (i) ->
                {
                    // Labels are the zero-based index, so the first hour shows as 0.
                    return String.valueOf(i);
                };

                // day before
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(startDate);
                instance.add(Calendar.DATE, -1);
                m_Response.setComparisonTitle(DateFormat.getDateInstance().format(instance.getTime()));
                DateGroupCalculator dateGroupCalculator = groupDates(DateScaleEnum.Day,  DateScaleEnum.Hour,instance);
                m_Comparison.addAll(dateGroupCalculator.getInnerTimeIntervals());

                // this day
                instance.add(Calendar.DATE, 1);
                // The start time is the start date's own millisecond value, not rounded to the
                // start of the day.
                m_Response.setStartTimeUTC(instance.getTimeInMillis());
                m_Response.setActualTitle(DateFormat.getDateInstance().format(instance.getTime()));

                DateGroupCalculator dateGroupCalculatorB = groupDates(DateScaleEnum.Day, DateScaleEnum.Hour, instance);
                m_Actual.addAll(dateGroupCalculatorB.getInnerTimeIntervals());
                break;
            }
            case Weekly:
            {
                ArrayList<String> arWeekDayNames = new ArrayList<>();

                // Pattern "w" is the week in year, so both titles are week numbers.
                SimpleDateFormat dfWeekNr = new SimpleDateFormat("w");

                // format x values
                m_FormatX = (i) ->
                {
                    // Reads arWeekDayNames, which is filled further down once the actual ranges
                    // exist; the list is complete before calcValues calls this.
                    return arWeekDayNames.get(i);
                };

                // week before
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(startDate);
                instance.add(Calendar.WEEK_OF_YEAR, -1);
                m_Response.setComparisonTitle(dfWeekNr.format(instance.getTime()));
                DateGroupCalculator dateGroupCalculator = groupDates(DateScaleEnum.Week, DateScaleEnum.Day, instance);
                m_Comparison.addAll(dateGroupCalculator.getInnerTimeIntervals());

                // this week
                instance.add(Calendar.WEEK_OF_YEAR, 1);
                m_Response.setStartTimeUTC(instance.getTimeInMillis());
                m_Response.setActualTitle(dfWeekNr.format(cal.getTime()));
                DateGroupCalculator dateGroupCalculatorB = groupDates(DateScaleEnum.Week, DateScaleEnum.Day, instance);
                m_Actual.addAll(dateGroupCalculatorB.getInnerTimeIntervals());

                SimpleDateFormat dfWeekDayName = new SimpleDateFormat("E");

                for (TimeRange tsWeekDay : m_Actual)
                {
                    // Range starts are nanoseconds; dividing by 1,000,000 returns milliseconds for
                    // Date.
                    Date date = new Date(tsWeekDay.getStartTime() / 1000000L);
                    arWeekDayNames.add(dfWeekDayName.format(date));
                }
                break;
            }
            case Monthly:
            {
                // format x values
                m_FormatX = (i) ->
                {
                    // Days are labelled from 1, so index 0 shows as "1".
                    return String.valueOf(i + 1);
                };

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy");

                // month before
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(startDate);
                instance.add(Calendar.MONTH, -1);
                m_Response.setComparisonTitle(simpleDateFormat.format(instance.getTime()));
                DateGroupCalculator dateGroupCalculator = groupDates(DateScaleEnum.Month, DateScaleEnum.Day, instance);
                m_Comparison.addAll(dateGroupCalculator.getInnerTimeIntervals());

                // this month
                instance.add(Calendar.MONTH, 1);
                m_Response.setStartTimeUTC(instance.getTimeInMillis());
                m_Response.setActualTitle(simpleDateFormat.format(instance.getTime()));
                DateGroupCalculator dateGroupCalculatorB = groupDates(DateScaleEnum.Month, DateScaleEnum.Day, instance);
                m_Actual.addAll(dateGroupCalculatorB.getInnerTimeIntervals());

                break;
            }
            case Yearly:
            {
                // format x values
                m_FormatX = (i) ->
                {
                    return String.valueOf(i + 1);
                };
                Calendar instance = Calendar.getInstance();
                // Only the year is copied from cal; groupDates then spreads the range over the
                // bounds of that year.
                instance.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                // last year
                instance.add(Calendar.YEAR, -1);
                m_Response.setComparisonTitle(instance.get(Calendar.YEAR) + "");
                DateGroupCalculator dateGroupCalculator = groupDates(DateScaleEnum.Year, DateScaleEnum.Month, instance);
                m_Comparison.addAll(dateGroupCalculator.getInnerTimeIntervals());

                // this year
                instance.add(Calendar.YEAR, 1);
                m_Response.setStartTimeUTC(instance.getTimeInMillis());
                m_Response.setActualTitle(instance.get(Calendar.YEAR) + "");
                DateGroupCalculator dateGroupCalculatorB = groupDates(DateScaleEnum.Year, DateScaleEnum.Month, instance);
                m_Actual.addAll(dateGroupCalculatorB.getInnerTimeIntervals());
                break;
            }
            default:
                // With only a message, the JAX-RS runtime answers with status 500.
                throw new WebApplicationException("Period not supported");
        }
    }

    /**
     * Queries storage on every call and overwrites the data and unit on the shared response.
     */
    public LoadShapeResponse getReturn()
    {
        m_Response.setData(
                calcValues());
        m_Response.setUnit(
                (m_ShouldScaleK ? "k" : "") + m_ID.getValue().getSymbol().orElse(""));
        return m_Response;
    }

    private DateGroupCalculator groupDates(DateScaleEnum outerMode, DateScaleEnum groupByMode, Calendar instance)
    {
        // Milliseconds times 1,000,000 give nanoseconds; for example, 1,000 ms becomes
        // 1,000,000,000.
        long startYear = DateScaleEnum.roundDown(outerMode, instance.getTimeInMillis() * 1000000L);
        // Subtracting one keeps the end inside the unit instead of on the next unit's start.
        long endYear = DateScaleEnum.roundUp(outerMode, instance.getTimeInMillis() * 1000000L) - 1;
        return new DateGroupCalculator(
                groupByMode
                , startYear
                , endYear);
    }

}
