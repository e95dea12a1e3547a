/*
 * Answers a pie chart request by computing, for each requested device value, the energy over the
 * request's period. getPieChartResponse resolves the period to a time range, using TimeRangeCalc
 * limited to ALLOWED_PERIODS. It maps each device entry to an adapter holding its IValue, then
 * maps each adapter through the function from baseRestServiceAdapterToPieChartItemFunction.
 * Devices whose value cannot be loaded become placeholder adapters instead of errors, so the
 * response has one item per requested device, in request order.
 */
package de.telranix.pasw.energy.wars.rest.dao.piechart;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapterIValue;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.common.UnreachableDeviceServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeCalc;
import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeException;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;
import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.input.PieChartRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output.PieChartItem;
import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output.PieChartResponse;
import de.telranix.pasw.energy.wars.rest.util.ValueFormat;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * DAO for the PieChart service.
 */
public class PieChartResponseDao {

    /**
     * The set of periods handed to TimeRangeCalc as the ones it may resolve for pie charts.
     */
    private static final EnumSet<Period> ALLOWED_PERIODS = EnumSet.of(Period.ThisMonth, Period.LastMonth, Period.Last30Days, Period.ThisYear, Period.LastYear);

    /**
     * Creates a new value format helper for the main project.
     * @return a new helper
     */
    public static ValueFormatHelper createValueFormatHelper() {
        return new ValueFormatHelper(MainProject.getMainProject());
    }

    public static PieChartResponse getPieChartResponse(PieChartRequest pieChartRequest) throws TimeRangeException {
        Period period = Period.forPeriodConstant(pieChartRequest.getPeriod());
        TimeRange timeRange = new TimeRangeCalc(ALLOWED_PERIODS).calcTimeRange(period);
        // The range times are multiplied by 1,000,000 to give the nanosecond values passed on to
        // the energy calculation; a start of 1,000 becomes 1,000,000,000.
        final long startDateNanoSeconds = timeRange.getStartTime() * 1000 * 1000;
        final long endDateNanoSeconds = timeRange.getEndTime() * 1000 * 1000;
        // One adapter per device, in request order; the second stream keeps that order, so each
        // item lines up with its requested device.
        List<BaseRestServiceAdapterIValue> baseRestServiceAdapters = pieChartRequest.getDevices().stream()
                .map(PieChartResponseDao::deviceToBaseRestServiceAdapter)
                .collect(Collectors.toList());
        List<PieChartItem> pieChartItems = baseRestServiceAdapters.stream()
                .map(baseRestServiceAdapterToPieChartItemFunction(startDateNanoSeconds, endDateNanoSeconds))
                .collect(Collectors.toList());
        final PieChartResponse response = new PieChartResponse();
        response.setData(pieChartItems);
        return response;
    }

    /**
     * Looks up the value id of one device against the MasterDataProvider of its named project,
     * found through ServerLkp. On DeviceNotLoadedException (logged at INFO) or UnmarshalException
     * (logged at WARNING), it returns the placeholder adapter from UnreachableDeviceServiceAdapter
     * rather than failing the whole request.
     */
    private static BaseRestServiceAdapterIValue deviceToBaseRestServiceAdapter(DeviceCommonIValue device) {
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        final Optional<IProject> project = ServerLkp.lookup(IProjectList.class).forName(device.getProjectName());
        final Lookup context = Lookups.fixed(project.get().getLookup().lookup(MasterDataProvider.class));
        try {
            IValue ival = pers.getByValueId(device.getIValue(), context);
            return new BaseRestServiceAdapterIValue(
                    device.getProjectName(),
                    device.getDeviceId(),
                    ival
            );
        } catch (DeviceNotLoadedException e) {
            infoLog("Device not loaded!", e);
            return new UnreachableDeviceServiceAdapter().getBaseRestServiceAdapterIValue();
        } catch(UnmarshalException e) {
            Logger.getLogger(PieChartResponseDao.class.getName()).log(Level.WARNING, e.getMessage(), e);
            return new UnreachableDeviceServiceAdapter().getBaseRestServiceAdapterIValue();
        }
    }

    private static void infoLog(String message, Throwable e) {
        Logger.getLogger(PieChartResponseDao.class.getName()).log(Level.INFO, message, e);
    }


    /**
     * Converts a <code>BaseRestServiceAdapter</code> to a <code>PieChartItem</code>
     * @param startDateNanoSeconds oldest time to query
     * @param endDateNanoSeconds newest time to query
     * @return the conversion function
     */
    public static Function<BaseRestServiceAdapterIValue, PieChartItem> baseRestServiceAdapterToPieChartItemFunction(final Long startDateNanoSeconds, final Long endDateNanoSeconds) {
        // Each call of the returned function makes a fresh PieChartItem; all items share the
        // captured start and end times.
        return baseRestServiceAdapter -> {
            final PieChartItem pieChartItem = new PieChartItem();
            final DeviceInformation device = baseRestServiceAdapter.getDevice();
            // Without a device there is nothing to compute, so the item gets an empty description
            // and device name and a NaN value, and its text stays unset.
            if (device != null) {
                final IValue iVal = baseRestServiceAdapter.getIValue();
                // The builder comes from the device's own value fetcher, so the calculation runs
                // on that device for the given value and time range.
                final IEnergyCalcBuilder createEnergyCalcBuilder = device.getValueFetcher().createEnergyCalcBuilder();
                createEnergyCalcBuilder.setStartTime(startDateNanoSeconds);
                createEnergyCalcBuilder.setEndTime(endDateNanoSeconds);
                createEnergyCalcBuilder.setValue(iVal);
                final IEnergyCalc create = createEnergyCalcBuilder.create();
                double valuesSum;
                try {
                    valuesSum = create.calc();
                } catch (StorageException ex) {
                    final Logger log = Logger.getLogger(PieChartResponseDao.class.getName());
                    if (log.isLoggable(Level.FINE)) {
                        log.log(Level.FINE, "Read energy for " + iVal, ex);
                    }
                    // A storage failure is logged only at FINE and turned into NaN, so one failing
                    // device still yields an item instead of ending the response.
                    valuesSum = Double.NaN;
                }
                final ValueFormatHelper vFormatHelper = new ValueFormatHelper(MainProject.getMainProject());
                pieChartItem.setDescription(ValueFormat.getValueName(iVal, baseRestServiceAdapter.getProjectIfReady()));
                pieChartItem.setDeviceName(device.getName());
                pieChartItem.setValue(valuesSum);
                // The sum is cast to float for the formatter; a NaN sum stays NaN after the cast.
                pieChartItem.setText(vFormatHelper.getFormattedValueAndUnit(iVal, (float) valuesSum));
            } else {
                pieChartItem.setDescription("");
                pieChartItem.setDeviceName("");
                pieChartItem.setValue(Double.NaN);
            }
            return pieChartItem;
        };
    }

}
