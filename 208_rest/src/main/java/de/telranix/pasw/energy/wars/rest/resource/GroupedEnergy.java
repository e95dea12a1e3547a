/*
 * Serves energy totals for one device value as a bar graph, split into calendar days or months.
 * getEnergy turns the groupBy text into a DateScaleEnum and lets DateGroupCalculator cut the
 * requested span into inner intervals. It then asks EnergyValuesSumCalcHelper for one sum per
 * interval. Each interval becomes a start and sum pair, and the graph also gets the value's unit
 * symbol and a display name. getTimeranges is a static helper that cuts a span into consecutive
 * ranges at scale boundaries; getEnergy does not call it.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EnergyValuesSumCalcHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.enums.TypesEnum;
import de.telranix.pasw.energy.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.BarGraph;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.util.DateGroupCalculator;
import de.telranix.pasw.energy.wars.rest.util.ValueFormat;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;

@Path("energy")
public class GroupedEnergy {


    /**
     * Get energy counter grouped by given unit
     */
    @GET
    @Path("{project}/{device}/{value}/{type}")
    @Produces({"application/xml", "application/json", "application/javascript"})
    public BarGraph getEnergy(@PathParam("project") String projectName,
            @PathParam("device") int deviceId,
            @PathParam("value") ValuesEnum value,
            @PathParam("type") TypesEnum vType,
            @QueryParam("start") long startMS,
            @QueryParam("end") long endMS,
            @QueryParam("groupBy") String groupBy)
            throws StorageException, DeviceNotLoadedException
    {
        final String className = GroupedEnergy.class.getName();
        final Logger log = Logger.getLogger(className);
        // The level is checked once, so the argument array for entering and the exiting call are
        // only built when FINER logging is on.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getEnergy", new Object[]{projectName, deviceId, value, vType, startMS, endMS, groupBy});
        }
        final DateScaleEnum mode;
        // A fixed locale keeps case folding independent of the server locale. Anything other than
        // day or month, a missing groupBy included, is rejected.
        switch (String.valueOf(groupBy).toLowerCase(Locale.ENGLISH)) {
            case "day": mode = DateScaleEnum.Day; break;
            case "month": mode = DateScaleEnum.Month; break;
            default: throw new WebApplicationException("GroupBy not supported");
        }
        // The query times are in milliseconds, and multiplying by 1,000,000 moves them to
        // nanoseconds, so 1,000 ms becomes 1,000,000,000; the interval starts are divided by 1e6
        // below to return milliseconds to the client.
        DateGroupCalculator dateCalc = new DateGroupCalculator(mode, startMS * 1000000, endMS * 1000000);
        List<TimeRange> innerTimeIntervals = dateCalc.getInnerTimeIntervals();
        IProject project = BaseRestServiceAdapter.getProject(projectName);
        DeviceInformation devIInfo = BaseRestServiceAdapter.getDeviceInfoIfNotNull(project, deviceId);
        // The value and type enums are unwrapped into the legacy ValueType that both the sum
        // helper and the label lookup use.
        final ValueType vt = ValueType.valueOf(value.get(), vType.get());
        EnergyValuesSumCalcHelper evsch = new EnergyValuesSumCalcHelper(devIInfo, vt);

        // Each row holds two numbers: the interval start in milliseconds and that interval's float
        // sum widened to double. Rows keep the order of the calculator's intervals.
        final List<List<Double>> res = new ArrayList<>();
        for (TimeRange innerTimeInterval : innerTimeIntervals) {
            final float energySum = evsch.getValuesSum(innerTimeInterval.getStartTime(), innerTimeInterval.getEndTime());
            final List<Double> arrayList = new ArrayList<>(2);
            arrayList.add(innerTimeInterval.getStartTime() / 1e6);
            arrayList.add((double)energySum);
            res.add(arrayList);
        }
        final BarGraph barGraph = new BarGraph();
        barGraph.setData(res);
        // getUnit resolves the value again through BaseRestServiceAdapter only to read its symbol.
        barGraph.setUnit(getUnit(deviceId, projectName, vType, value));
        barGraph.setLabel(ValueFormat.getValueName(project, devIInfo.getDevice(), vt));
        if (isLevelFinerLoggable) {
            log.exiting(className, "getEnergy", barGraph);
        }
        return barGraph;
    }

    /**
     * Builds a DeviceValueCommon from the path parameters so BaseRestServiceAdapter can look up
     * the IValue. A value without a symbol yields an empty unit string rather than null.
     */
    private String getUnit(int deviceId, String projectName, TypesEnum vType, ValuesEnum value) throws DeviceNotLoadedException {
        DeviceValueCommon deviceValueCommon = new DeviceValueCommon();
        deviceValueCommon.setDeviceId(String.valueOf(deviceId));
        deviceValueCommon.setProject(projectName);
        Types type = vType.get();
        Values valueS = value.get();
        deviceValueCommon.setType(type);
        deviceValueCommon.setValue(valueS);
        BaseRestServiceAdapter baseRestServiceAdapter = new BaseRestServiceAdapter(deviceValueCommon);
        IValue ival = baseRestServiceAdapter.getIValue();
        return ival.getSymbol().orElse("");
    }

    /**
     * Returns consecutive inclusive ranges. The first runs from start to one below the boundary
     * that DateScaleEnum.roundUp gives for start, and each later range spans one step of mode. The
     * loop stops once a range start reaches end, so the last range may extend past end, and start
     * >= end yields an empty list. For example, with boundaries at 10 and 20, start 5 and end 15
     * give [5, 9] and [10, 19].
     */
    public static List<TimeRange> getTimeranges(DateScaleEnum mode, long start, long end) {
        final List<TimeRange> result = new ArrayList<TimeRange>();
        long startCalc = start;
        long endCalc = DateScaleEnum.roundUp(mode, startCalc);
        int runs = 0;
        while (startCalc < end) {
            result.add(new TimeRange(startCalc, endCalc - 1));
            startCalc = endCalc;
            endCalc = mode.getNextValue(startCalc, 1);
            runs++;
        }
        return result;
    }
}
