/*
 * Builds a load-shape response that compares the energy of one device value over two consecutive
 * periods, such as yesterday's hours against today's. The constructor resolves the value and calls
 * calcTimeRanges. That fills the comparison and actual range lists, sets the response titles and
 * start time, and picks the x-label function for the chosen period. getReturn then calls
 * calcValues, which asks the value's energy builder for the energy of every range and pairs both
 * lists index by index into items. All state lives in instance fields, so the ranges exist before
 * any energy is computed.
 */
package de.telranix.pasw.energy.wars.rest.loadshape;

import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.loadshape.jaxb.LoadShapeItem;
import de.telranix.pasw.energy.wars.rest.loadshape.jaxb.LoadShapeResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;
import de.telranix.pasw.energy.wars.rest.util.DateGroupCalculator;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelperIValue;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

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

/**
 * Loadshape calculations for one energy value only
 * 
 */
public final class LoadShapeCalcIValue {
    /**
     * Filled in two steps: titles and start time in calcTimeRanges, data and unit in getReturn;
     * the same object is returned on each call.
     */
    private final LoadShapeResponse m_Response = new LoadShapeResponse();
    /**
     * Maps a row index to its x-axis label; set by calcTimeRanges for the chosen period and only
     * applied later, in calcValues.
     */
    private Function<Integer, String> m_FormatX;
    /**
     * Sub-ranges of the earlier period in the order DateGroupCalculator returns them; index i
     * lines up with index i of m_Actual.
     */
    private final List<TimeRange> m_Comparison = new ArrayList();
    private final List<TimeRange> m_Actual = new ArrayList();
    private final DeviceValueCommonHelperIValue m_ID;
    /**
     * True when the value carries the tag category energy; every computed value is then divided by
     * 1000 and the unit gets a k prefix.
     */
    private final boolean m_ShouldScaleK;
    
    /**
     * New calculator
     * @param period
     * @param startDateOrZero Start date, 0 for now
     * @param dvc Device value specifications
     * @throws UnmarshalException
     */
    public LoadShapeCalcIValue(final Period period, final long startDateOrZero, final DeviceCommonIValue dvc) throws UnmarshalException {
        m_ID = DeviceValueCommonHelperIValue.forId(dvc);
        m_ShouldScaleK = RelationService.hasTags(TagBuilder.category("energy")).test(m_ID.getValue());
        
        // Must run here because calcValues needs the ranges and m_FormatX that this call sets.
        calcTimeRanges(startDateOrZero, period);
    }
    
    /**
     * Calculates the energy of each comparison and actual time range and pairs them by index.
     */
    private List<LoadShapeItem> calcValues() {
        // One builder is reused for all ranges by resetting start and end before each create, so
        // the ranges are processed one after another on shared state.
        IEnergyCalcBuilder energyProvider = m_ID.getEnergy();
        List<List<Double>> map = Stream.of(m_Comparison, m_Actual).map(x -> {
            return x.stream().map(ts -> {
                try {
                    energyProvider.setStartTime(ts.getStartTime());
                    energyProvider.setEndTime(ts.getEndTime());
                    IEnergyCalc calc = energyProvider.create();
                    double val = calc.calc();
                    // Example: a calc result of 2500 becomes 2.5 when scaling applies.
                    if (m_ShouldScaleK) {
                        val /= 1000.;
                    }
                    return val;
                } catch (StorageException ex) {
                    Logger.getLogger(LoadShapeCalcIValue.class.getName()).log(Level.INFO, "Could not load energy", ex);
                    return null;
                }
            }).collect(Collectors.toList());
        }).collect(Collectors.toList());
        
        ArrayList<LoadShapeItem> ar = new ArrayList<>();
        List<Double> listComparison = map.get(0);
        List<Double> listActual = map.get(1);
        // Runs to the length of the longer list and pads the shorter one with null; e.g. a
        // 28-entry comparison month against a 31-entry actual month gives 31 items, the last three
        // without a comparison value.
        for (int i = 0; i < Math.max(listComparison.size(), listActual.size()); i++) {
            final Double vComp = i < listComparison.size() ? listComparison.get(i) : null;
            final Double vActual = i < listActual.size() ? listActual.get(i) : null;
            ar.add(new LoadShapeItem(m_FormatX.apply(i), vComp, vActual));
        }
        return ar;
    }
    
    protected void calcTimeRanges(long startDateOrZero, final Period period) throws WebApplicationException {
        // Zero means the current time.
        long startDate = startDateOrZero == 0 ? System.currentTimeMillis() : startDateOrZero;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startDate);
        
        switch (period) {
            // Comparison is the day before the start date and actual is the day containing it,
            // each split by hour; labels are the bare index starting at 0.
            case Daily:
                m_FormatX = i -> String.valueOf(i);
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(startDate);
                instance.add(Calendar.DAY_OF_MONTH, -1);
                
                m_Response.setComparisonTitle(DateFormat.getDateInstance().format(instance.getTime()));
                
                DateGroupCalculator dateGroupCalculator = groupDates(DateScaleEnum.Day, DateScaleEnum.Hour, instance);
                m_Comparison.addAll(dateGroupCalculator.getInnerTimeIntervals());

                // after getting the times for comparison day, add one day to the
                // formatted day for starting at the following day
                instance.add(Calendar.DAY_OF_MONTH, 1);
                // After the shift back and forward this is the start instant again, time of day
                // included.
                m_Response.setStartTimeUTC(instance.getTimeInMillis());
                m_Response.setActualTitle(DateFormat.getDateInstance().format(instance.getTime()));
                
                DateGroupCalculator dateGroupCalculatorB = groupDates(DateScaleEnum.Day, DateScaleEnum.Hour, instance);
                m_Actual.addAll(dateGroupCalculatorB.getInnerTimeIntervals());
                break;
            
            // Labels are the week-day names of the actual week; the lambda reads the list only
            // when calcValues runs, after the loop below has filled it.
            case Weekly:
                ArrayList<String> arWeekDayNames = new ArrayList<String>();
                SimpleDateFormat dfWeekNr = new SimpleDateFormat("w"); // week in year
                
                m_FormatX = i -> arWeekDayNames.get(i);
                Calendar instance1 = Calendar.getInstance();
                instance1.setTimeInMillis(startDate);
                instance1.add(Calendar.WEEK_OF_YEAR, -1);
                
                // Previous week number
                m_Response.setComparisonTitle(dfWeekNr.format(instance1.getTime()));
                DateGroupCalculator dateGroupCalculator1 = groupDates(DateScaleEnum.Week, DateScaleEnum.Day, instance1);
                m_Comparison.addAll(dateGroupCalculator1.getInnerTimeIntervals());

                // shift the current day forward for the follow column title/first data
                // portion
                instance1.add(Calendar.WEEK_OF_YEAR, 1);
                m_Response.setStartTimeUTC(instance1.getTimeInMillis());
                // Formats cal rather than instance1; after the back-and-forth shift both lie in
                // the same week.
                m_Response.setActualTitle(dfWeekNr.format(cal.getTime()));
                DateGroupCalculator dateGroupCalculatorB1 = groupDates(DateScaleEnum.Week, DateScaleEnum.Day, instance1);
                m_Actual.addAll(dateGroupCalculatorB1.getInnerTimeIntervals());

                // save the each day's name in a list to be used by the frontend. (for the
                // current week)
                SimpleDateFormat dfWeekDayName = new SimpleDateFormat("E");
                for (TimeRange tsWeekDay : m_Actual) {
                    // Range times are 1,000,000 times finer than milliseconds, matching the
                    // multiplication in groupDates, so dividing gives a millisecond Date.
                    final Date date = new Date(tsWeekDay.getStartTime() / 1000000l);
                    arWeekDayNames.add(dfWeekDayName.format(date));
                }
                break;
            
            // Previous calendar month against the month of the start date, split by day, with
            // labels starting at 1.
            case Monthly:
                m_FormatX = i -> String.valueOf(i + 1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy");
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(startDate);
                instance2.add(Calendar.MONTH, -1);
                
                m_Response.setComparisonTitle(simpleDateFormat.format(instance2.getTime()));
                DateGroupCalculator dateGroupCalculator2 = groupDates(DateScaleEnum.Month, DateScaleEnum.Day, instance2);
                m_Comparison.addAll(dateGroupCalculator2.getInnerTimeIntervals());

                // shift the current day forward for the follow column title/first data
                // portion
                instance2.add(Calendar.MONTH, 1);
                m_Response.setStartTimeUTC(instance2.getTimeInMillis());
                m_Response.setActualTitle(simpleDateFormat.format(instance2.getTime()));
                DateGroupCalculator dateGroupCalculatorB2 = groupDates(DateScaleEnum.Month, DateScaleEnum.Day, instance2);
                m_Actual.addAll(dateGroupCalculatorB2.getInnerTimeIntervals());
                break;
            
            // Only the year of the start date is carried over; the rest of instance3 keeps the
            // current time, and groupDates rounds to year bounds, so both periods are whole years
            // split by month, labels starting at 1.
            case Yearly:
                m_FormatX = i -> String.valueOf(i + 1);
                Calendar instance3 = Calendar.getInstance();
                instance3.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                instance3.add(Calendar.YEAR, -1);
                
                m_Response.setComparisonTitle("" + instance3.get(Calendar.YEAR));
                DateGroupCalculator dateGroupCalculator3 = groupDates(DateScaleEnum.Year, DateScaleEnum.Month, instance3);
                m_Comparison.addAll(dateGroupCalculator3.getInnerTimeIntervals());
                
                // shift the current day forward for the follow column title/first data
                // portion
                instance3.add(Calendar.YEAR, 1);
                // Here the month, day and time of day come from the current clock, placed in the
                // start date's year.
                m_Response.setStartTimeUTC(instance3.getTimeInMillis());
                m_Response.setActualTitle("" + instance3.get(Calendar.YEAR));
                DateGroupCalculator dateGroupCalculatorB3 = groupDates(DateScaleEnum.Year, DateScaleEnum.Month, instance3);
                m_Actual.addAll(dateGroupCalculatorB3.getInnerTimeIntervals());
                break;
            
            default:
                // Any period not handled above ends the request with this exception before any
                // range is built.
                throw new WebApplicationException("Period not supported");
        }
    }
    
    /**
     * Get the generated response
     */
    public LoadShapeResponse getReturn() {
        // Energy is computed here rather than in the constructor, so each call queries storage
        // again and replaces the data.
        m_Response.setData(calcValues());
        // Example: symbol Wh with scaling gives kWh; a missing symbol gives just k, or an empty
        // string without scaling.
        m_Response.setUnit(((m_ShouldScaleK ? "k" : "") + m_ID.getValue().getSymbol().orElse("")));
        return m_Response;
    }
    
    /**
     * Rounds the instant down and up to the bounds of outerMode and lets DateGroupCalculator split
     * that span into groupByMode steps; milliseconds are multiplied by 1,000,000 to the scale the
     * rounding works on, e.g. Day with Hour yields the hour ranges of the day containing the
     * instant.
     */
    private DateGroupCalculator groupDates(DateScaleEnum outerMode, DateScaleEnum groupByMode, Calendar instance) {
        long startYear = DateScaleEnum.roundDown(outerMode, 1000000l * instance.getTimeInMillis());
        long endYear = DateScaleEnum.roundUp(outerMode, 1000000l * instance.getTimeInMillis());
        return new DateGroupCalculator(groupByMode, startYear, endYear);
    }
}
