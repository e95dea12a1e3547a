/*
 * Returns energy for one device value, grouped by day or month over a time span, as bar-graph
 * data. groupBy selects the scale, the project is resolved by name, and the value ID is resolved
 * to an IValue for the unit and label. DateGroupCalculator splits the span into intervals. One
 * energy builder is then reused: its start and end are set per interval and a calculation is
 * created for each. Each bar is a pair of the interval start in milliseconds and the computed
 * energy. getTimeranges is a static helper that splits a span into scale-aligned ranges.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.BarGraph;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;
import de.telranix.pasw.energy.wars.rest.util.DateGroupCalculator;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelperIValue;
import de.telranix.pasw.energy.wars.rest.util.ValueFormat;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@Path("energy/ivalue")
public class GroupedEnergyIValue {

    @GET
    @Path("{project}/{device}")
    @Produces({"application/xml", "application/json", "application/javascript"})
    public BarGraph getEnergy(@PathParam("project") final String projectName,
                               @PathParam("device") final int deviceId,
                               @QueryParam("ivalue") final String iValue,
                               @QueryParam("start") final long startMS,
                               @QueryParam("end") final long endMS,
                               @QueryParam("groupBy") final String groupBy) throws UnmarshalException, StorageException {

        final String className = GroupedEnergyIValue.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "getEnergy", new Object[]{projectName, deviceId, iValue, startMS, endMS, groupBy});
        }

        final DateScaleEnum mode;

        // String.valueOf turns a null groupBy into "null", which reaches the default branch and is
        // rejected. "Day" and "DAY" work because the value is lowercased.
        switch (String.valueOf(groupBy).toLowerCase(Locale.ENGLISH)) {
            case "day":
                mode = DateScaleEnum.Day;
                break;
            case "month":
                mode = DateScaleEnum.Month;
                break;
            default:
                throw new WebApplicationException("GroupBy not supported");
        }

        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        final Optional<IProject> project = ServerLkp.lookup(IProjectList.class).forName(projectName);

        // An unknown project name becomes a 404. The value lookup context holds only the project's
        // MasterDataProvider.
        final Lookup context = Lookups.fixed(project.orElseThrow(() -> new WebApplicationException(Response.Status.NOT_FOUND)).getLookup().lookup(MasterDataProvider.class));

        final IValue ival = pers.getByValueId(iValue, context);

        // Query times are milliseconds and are scaled by 1,000,000 before use. For example,
        // start=1,000 becomes 1,000,000,000.
        final DateGroupCalculator dateCalc = new DateGroupCalculator(mode, startMS * 1000000, endMS * 1000000);
        final List<TimeRange> innerTimeIntervals = dateCalc.getInnerTimeIntervals();

        final DeviceCommonIValue dciv = new DeviceCommonIValue();
        dciv.setDeviceId(Integer.toString(deviceId));
        dciv.setIValue(iValue);
        dciv.setProjectName(projectName);

        final DeviceValueCommonHelperIValue helper = DeviceValueCommonHelperIValue.forId(dciv);

        final IEnergyCalcBuilder calcBuilder = helper.getEnergy();

        final ArrayList<List<Double>> res = new ArrayList<>();
        // The same builder is reused. Each pass overwrites both start and end before create(), so
        // each calculation covers only its own interval.
        for (TimeRange innerTimeInterval : innerTimeIntervals) {
            calcBuilder.setStartTime(innerTimeInterval.getStartTime());
            calcBuilder.setEndTime(innerTimeInterval.getEndTime());

            final IEnergyCalc calc = calcBuilder.create();

            final ArrayList<Double> arrayList = new ArrayList(2);
            // The interval start is scaled back to milliseconds as a double, e.g.
            // 86,400,000,000,000 becomes 86,400,000.0.
            arrayList.add(innerTimeInterval.getStartTime() / 1000000D);
            arrayList.add(calc.calc());

            res.add(arrayList);
        }

        final BarGraph barGraph = new BarGraph();
        barGraph.setData(res);
        barGraph.setUnit(getUnit(ival));
        // project.get() cannot fail here because the earlier orElseThrow already rejected an
        // absent project.
        barGraph.setLabel(helper.getDeviceName() + " | " + ValueFormat.getValueName(ival, project.get()));

        if (isLevelFinerLoggable) {
            log.exiting(className, "getEnergy", barGraph);
        }

        return barGraph;
    }

    private String getUnit(final IValue ival) {
        // A value without a symbol gets an empty unit rather than null.
        return ival.getSymbol().orElse("");
    }

    /**
     * Splits [start, end) into ranges for the given scale. The first range ends at
     * DateScaleEnum.roundUp of start, and each later range spans one scale step from where the
     * previous one ended. The loop stops once a range would begin at or after end, so the last
     * range can extend past end. A start at or beyond end gives an empty list.
     */
    public static List<TimeRange> getTimeranges(final DateScaleEnum mode, final long start, final long end) {
        final List<TimeRange> result = new ArrayList<>();

        long startCalc = start;
        long endCalc = DateScaleEnum.roundUp(mode, startCalc);

        while (startCalc < end) {
            result.add(new TimeRange(startCalc, endCalc));

            startCalc = endCalc;
            endCalc = mode.getNextValue(startCalc, 1);
        }

        return result;
    }
}
