/*
 * Builds the data and parameters for a metering report that compares counter readings and
 * consumption over two time periods for every configured device and value type. The constructor
 * fixes the four period bounds, as nanosecond timestamps, from either a free selection or computed
 * period scales. call() fills the report parameter map and runs loadValues(), which first runs
 * toSync() and then builds one row map per device and value type with fillMap(). toSync() can move
 * both period ends back to the oldest device sync time and records this in flags that call() reads
 * afterwards. Counter readings come from getCounterReading(), which picks a stored value whose end
 * time lies within the configured hysteresis of a period bound.
 */
package de.telranix.pasw.reporting.impl.ext.metering;

import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EnergyValuesSumCalcHelper;
import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.tools.IValueFetchHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyWrapperServiceProvider;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.DateIntervalEnum;
import de.telranix.pasw.reporting.impl.common.tester.PeriodScaleEnum;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.DeletedValuesFinder;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.openide.util.Lookup;

public class ReportCallable implements Callable<IReportingData> {

    /**
     * Per-device flag telling whether the device's data is too old, filled by toSync() and read by
     * fillMap(); fillMap() unboxes it, so toSync() must run first for every device in the list.
     */
    private final Map<DeviceInformation, Boolean> m_ToSync = new HashMap<>();
    /**
     * Set by toSync() when the earlier period's end was moved back to the oldest sync time; call()
     * turns these two flags into a report message.
     */
    private boolean m_EndEarlierChanged = false;
    private boolean m_EndLaterChanged = false;
    private final Map<String, Object> m_ReportParameter;
    private final IReportConfiguration m_Configuration;
    private final boolean m_IsFreeSelection;
    private final long m_StartEarlierPeriod;
    /**
     * Not final, because toSync() may shorten this end, and m_EndLaterPeriod below, to the oldest
     * last-synced time of the devices.
     */
    private long m_EndEarlierPeriod;
    private final long m_StartLaterPeriod;
    private long m_EndLaterPeriod;

    /**
     * Computes all four period bounds at construction, so the periods depend on when the object is
     * created and not on when call() runs; a timeframe or period name that is not a constant of
     * its enum makes valueOf throw IllegalArgumentException.
     */
    public ReportCallable(IReportConfiguration configuration) {
        m_Configuration = configuration;
        m_ReportParameter = new HashMap<>();
        //check what kind of timeframe is selected
        DateIntervalEnum timeFrame = DateIntervalEnum.valueOf(ConfigHelper.getTimeFrame(configuration));
        // A free selection takes the four bounds directly from the configuration; otherwise the
        // bounds are derived from the chosen timeframe and the earlier and later period scales.
        if (timeFrame == DateIntervalEnum.FreeSelection) {
            m_StartEarlierPeriod = ConfigHelper.getStartEarlierPeriod(configuration);
            m_EndEarlierPeriod = ConfigHelper.getEndEarlierPeriod(configuration);
            m_StartLaterPeriod = ConfigHelper.getStartLaterPeriod(configuration);
            m_EndLaterPeriod = ConfigHelper.getEndLaterPeriod(configuration);
            m_IsFreeSelection = true;
        } else {
            PeriodScaleEnum earlierTimerange
                    = PeriodScaleEnum.valueOf(ConfigHelper.getEarlierPeriod(configuration));
            PeriodScaleEnum laterTimerange
                    = PeriodScaleEnum.valueOf(ConfigHelper.getLaterPeriod(configuration));
            m_StartLaterPeriod = laterTimerange.calcStartLater(timeFrame);
            m_EndLaterPeriod = laterTimerange.calcEndLater(timeFrame);
            // The prelast setting affects only the earlier period's bounds; the later period is
            // computed from the timeframe alone.
            boolean preLast = ConfigHelper.isPrelast(configuration);
            m_StartEarlierPeriod = earlierTimerange.calcStartEarlier(timeFrame, preLast);
            m_EndEarlierPeriod = earlierTimerange.calcEndEarlier(timeFrame, preLast);
            m_IsFreeSelection = false;
        }
    }

    /**
     * Logs the four period bounds; they are nanoseconds, so dividing by 1,000,000 gives the
     * milliseconds that Calendar expects.
     */
    private void showDates() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(m_StartEarlierPeriod / 1000000);
        Logger.getLogger(ReportCallable.class.getName()).log(Level.WARNING, " *** Start 1\\t: " + cal.getTime());
        cal.setTimeInMillis(m_EndEarlierPeriod / 1000000);
        Logger.getLogger(ReportCallable.class.getName()).log(Level.WARNING, " *** Ende 1\\t: " + cal.getTime());
        cal.setTimeInMillis(m_StartLaterPeriod / 1000000);
        Logger.getLogger(ReportCallable.class.getName()).log(Level.WARNING, " *** Start 2\t: " + cal.getTime());
        cal.setTimeInMillis(m_EndLaterPeriod / 1000000);
        Logger.getLogger(ReportCallable.class.getName()).log(Level.WARNING, "*** Ende 2\t: " + cal.getTime());
    }

    /**
     * Assembles the top-level report parameters, runs the value loading and then builds the nested
     * parameters for the main report; the returned ReportingData uses an empty data source,
     * because the rows travel as the MAIN_REPORT_DATA parameter.
     */
    @Override
    public IReportingData call() throws Exception {

        File reportFile = new File(m_Configuration.getReportFile());

        // Looks up the device-info wrapper provider through the NetBeans Lookup; the device beans
        // it collects for this configuration become the DEVICES data source for a subreport.
        JRBeanArrayDataSource source
                = new JRBeanArrayDataSource(
                        Lookup.getDefault().lookup(IDeviceInfoPropertyWrapperServiceProvider.class)
                        .collect(m_Configuration).toArray());

        m_ReportParameter.put("DEVICES", source);
        // The subreport directory is the report file's parent folder with a trailing separator, so
        // templates can append file names to it directly.
        m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);
        m_ReportParameter.put("REPORT_LOCALE", Locale.getDefault());
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        m_ReportParameter.put("Software", ans.getApplicationFullName());
        m_ReportParameter.put("MAIN_REPORT", "ExtMeterGrid.jasper");
        m_ReportParameter.put("HTEST", "Test");

        m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap());
        m_ReportParameter.put("CustomerRes", ResourceTool.getResource("TestReport.Customer"));
        m_ReportParameter.put("CustomerNameRes", ResourceTool.getResource("TestReport.Name"));
        m_ReportParameter.put("CustomerCompanyRes", ResourceTool.getResource("TestReport.Company"));
        m_ReportParameter.put("CustomerLocationRes", ResourceTool.getResource("TestReport.Location"));
        m_ReportParameter.put("TesterRes", ResourceTool.getResource("TestReport.Tester"));
        m_ReportParameter.put("TesterNameRes", ResourceTool.getResource("TestReport.Name"));
        m_ReportParameter.put("CommentsRes", ResourceTool.getResource("Reports.Comments"));
        m_ReportParameter.put("TesterCompanyRes", ResourceTool.getResource("TestReport.Company"));
        m_ReportParameter.put("ReportDateRes", ResourceTool.getResource("TestReport.Date"));
        m_ReportParameter.put("ReportStartDateRes", ResourceTool.getResource("TestReport.StartDate"));
        m_ReportParameter.put("ReportEndDateRes", ResourceTool.getResource("TestReport.EndDate"));
        m_ReportParameter.put("SoftwareRes", ResourceTool.getResource("TestReport.Software"));
        m_ReportParameter.put("Signature", ResourceTool.getResource("TestReport.Signature"));
        m_ReportParameter.put("TimeRange", ResourceTool.getResource("TestReport.TimeRange"));

        // Report timestamps are kept in nanoseconds, so the current time in milliseconds is
        // multiplied by 1,000,000 before formatting.
        long m_SysTime = System.currentTimeMillis() * 1000000;
        m_ReportParameter.put("ReportDate", DateScaleEnum.Minute.formatRemainigValue(m_SysTime));
        m_ReportParameter.put("REPORT_TITLE", ResourceTool.getResource("MeterReport.Title"));

        m_ReportParameter.put("CustomerName", ConfigHelper.getCustomerName(m_Configuration));
        m_ReportParameter.put("CustomerCompany", ConfigHelper.getCustomerCompany(m_Configuration));
        m_ReportParameter.put("CustomerLocation", ConfigHelper.getCustomerLocation(m_Configuration));
        m_ReportParameter.put("TesterName", ConfigHelper.getTesterName(m_Configuration));
        m_ReportParameter.put("TesterCompany", ConfigHelper.getTesterCompany(m_Configuration));

        // loadValues() has to run before the period-end dates and the change message below are
        // built, because its call to toSync() can shorten m_EndEarlierPeriod and m_EndLaterPeriod
        // and sets the change flags.
        m_ReportParameter.put("MAIN_REPORT_DATA", loadValues());

        m_ReportParameter.put("CounterMsg", ResourceTool.getResource("Metering.SyncDevice"));
        m_ReportParameter.put("ToSyncCollection", new HashMap<>());
        m_ReportParameter.put("Fraction", Bundle.MeteringReport_ValuePrecision());

        String startDate = DateScaleEnum.Minute.formatRemainigValue(m_StartEarlierPeriod);
        // For computed periods, 1,000,000 ns (one millisecond) is taken off the shown end dates,
        // so an end that falls exactly on a minute boundary is shown by the minute formatter as
        // the minute before; free-selection ends are shown as entered.
        long diff = (m_IsFreeSelection) ? (0) : (1_000_000);
        String endDate = DateScaleEnum.Minute.formatRemainigValue(
                m_EndLaterPeriod - diff);
        m_ReportParameter.put("ReportStartDate", startDate);
        m_ReportParameter.put("ReportEndDate", endDate);

        m_ReportParameter.put("NO_DATA_FOUND", ResourceTool.getResource("Reports.NoDataFound"));

        // Building the message if endpoints are changed due to missing sync procedure
        String msg;
        if (m_EndEarlierChanged && m_EndLaterChanged) {
            msg = getResource("MeteringReport.EndsChg");
        } else if (m_EndEarlierChanged) {
            msg = getResource("MeteringReport.EndEarlierChg");
        } else if (m_EndLaterChanged) {
            msg = getResource("MeteringReport.EndLaterChg");
        } else {
            msg = null;
        }

        // Parameters passed on to the main subreport; several labels and customer fields repeat
        // the top-level ones because the subreport gets only this map.
        HashMap<String, Object> mainReportPara = new HashMap<>();
        mainReportPara.put("Message", msg);
        mainReportPara.put("NoValAvailable", ResourceTool.getResource("Metering.NoValueAvailable"));

        mainReportPara.put("CustomerRes", ResourceTool.getResource("TestReport.Customer"));
        mainReportPara.put("CustomerNameRes", ResourceTool.getResource("TestReport.Name"));
        mainReportPara.put("CustomerCompanyRes", ResourceTool.getResource("TestReport.Company"));
        mainReportPara.put("CustomerLocationRes", ResourceTool.getResource("TestReport.Location"));
        mainReportPara.put("TesterRes", ResourceTool.getResource("TestReport.Tester"));
        mainReportPara.put("TesterNameRes", ResourceTool.getResource("TestReport.Name"));
        mainReportPara.put("CommentsRes", ResourceTool.getResource("Reports.Comments"));
        mainReportPara.put("TesterCompanyRes", ResourceTool.getResource("TestReport.Company"));
        mainReportPara.put("ReportDateRes", ResourceTool.getResource("TestReport.Date"));
        mainReportPara.put("ReportStartDateRes", ResourceTool.getResource("TestReport.StartDate"));
        mainReportPara.put("ReportEndDateRes", ResourceTool.getResource("TestReport.EndDate"));
        mainReportPara.put("VALUES_TITLE", getResource("SimpleCostReport.Title"));
        mainReportPara.put("INPUT", getResource("SimpleCostReport.Input"));
        mainReportPara.put("HT", getResource("SimpleCostReport.HT"));
        mainReportPara.put("NT", getResource("SimpleCostReport.NT"));
        mainReportPara.put("NO_DATA_FOUND", getResource("Reports.NoDataFound"));
        mainReportPara.put("TxtStand1Anfang", getResource("MeterReport.TxtStand1Anfang"));
        mainReportPara.put("TxtStand2Anfang", getResource("MeterReport.TxtStand2Anfang"));
        mainReportPara.put("TxtStand1Ende", getResource("MeterReport.TxtStand1Ende"));
        mainReportPara.put("TxtStand2Ende", getResource("MeterReport.TxtStand2Ende"));

        mainReportPara.put("CustomerName", ConfigHelper.getCustomerName(m_Configuration));
        mainReportPara.put("CustomerCompany", ConfigHelper.getCustomerCompany(m_Configuration));
        mainReportPara.put("CustomerLocation", ConfigHelper.getCustomerLocation(m_Configuration));
        mainReportPara.put("TesterName", ConfigHelper.getTesterName(m_Configuration));
        mainReportPara.put("TesterCompany", ConfigHelper.getTesterCompany(m_Configuration));

        // The four date labels use the possibly shortened ends, and the same one-millisecond
        // offset is applied to both end dates.
        mainReportPara.put("Dat1Anfang", startDate);
        mainReportPara.put("Dat2Anfang", DateScaleEnum.Minute.formatRemainigValue(m_StartLaterPeriod));
        mainReportPara.put("Dat1Ende", DateScaleEnum.Minute.formatRemainigValue(m_EndEarlierPeriod - diff));
        mainReportPara.put("Dat2Ende", endDate);

        mainReportPara.put("TxtVerbrauch1", getResource("MeterReport.TxtVerbrauch1"));
        mainReportPara.put("TxtVerbrauch2", getResource("MeterReport.TxtVerbrauch2"));
        mainReportPara.put("TxtDifferenz", getResource("MeterReport.TxtDifferenz"));

        mainReportPara.put("TxtZB1", getResource("MeterReport.TxtZB1"));
        mainReportPara.put("TxtZB2", getResource("MeterReport.TxtZB2"));
        mainReportPara.put("TxtSumme", getResource("MeterReport.TxtSumme"));
        mainReportPara.put("TxtKW", getResource("MeterReport.TxtPower"));

        m_ReportParameter.put("MAIN_REPORT_PARAMETERS", mainReportPara);

        m_ReportParameter.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));
        return new ReportingData(new JREmptyDataSource(), m_ReportParameter, "");
    }

    /**
     * Thin shortcut for ResourceTool.getResource, used to keep the many label lookups short.
     */
    private String getResource(String res) {
        return ResourceTool.getResource(res);
    }

    /**
     * Builds the localized labels used by the device list part of the report; the measure point
     * and serial number labels get a trailing colon.
     */
    private Map<String, Object> getDeviceMap() {
        Map<String, Object> deviceReportParas = new HashMap<>();
        deviceReportParas.put("DEVICE_LIST", ResourceTool.getResource("Report.DeviceList"));
        deviceReportParas.put("DEVICE_TYPE", ResourceTool.getResource("Report.DeviceType"));
        deviceReportParas.put("DEVICE_FLICKER", ResourceTool.getResource("Report.DeviceFlicker"));
        deviceReportParas.put("DEVICE_61000_4_30", ResourceTool.getResource("Report.Device_61000_4_30"));
        deviceReportParas.put("DEVICE_61000_4_7", ResourceTool.getResource("Report.Device_61000_4_7"));
        deviceReportParas.put("NOT_SUPPORTED", ResourceTool.getResource("Report.NotSupported"));
        deviceReportParas.put("SUPPORTED", ResourceTool.getResource("Report.Supported"));
        deviceReportParas.put("DEVICE_EVENTS", ResourceTool.getResource("Report.DeviceEvents"));
        deviceReportParas.put("DEVICE_TRANSIENTS", ResourceTool.getResource("Report.DeviceTransients"));
        deviceReportParas.put("DEVICE_NAME", ResourceTool.getResource("Report.Measurepoint") + ":");
        deviceReportParas.put("DEVICE_SN", ResourceTool.getResource("Device.Serialnumber") + ":");
        return deviceReportParas;
    }

    /**
     * Marks each device that needs syncing and shortens both period ends to the oldest last-synced
     * time, so no period reaches past the data that is present for every device.
     */
    private void toSync(List<DeviceInformation> devs) {
        // Current time in nanoseconds, comparable with the devices' last-synced timestamps.
        long actSysTime = System.currentTimeMillis() * 1000000;
        // Starts at Long.MAX_VALUE, so with an empty device list neither end is changed and no
        // flag is set.
        long minSynched = Long.MAX_VALUE;
        for (DeviceInformation device : devs) {
            long devSyced = device.getLastSynced();
            // The signum test is true when the device was last synced after the earlier period's
            // end.
            boolean endEarlierBeforeLstSynced
                    = Long.signum(devSyced - m_EndEarlierPeriod) > 0;
            boolean endLaterBeforeLstSynced
                    = Long.signum(devSyced - m_EndLaterPeriod) > 0;
            // a device needs syncing when its last sync is more than one day (in ns) old
            boolean toSync = (endEarlierBeforeLstSynced && endLaterBeforeLstSynced) ? (false)
                    : (Math.abs(actSysTime - devSyced) > 86_400_000_000_000L);
            m_ToSync.put(device, toSync);
            if (minSynched > devSyced) {
                minSynched = devSyced;
            }
        }
        // Corecting the endpoints if the synchronization of the devices are too old
        if (minSynched < m_EndEarlierPeriod) {
            m_EndEarlierPeriod = minSynched;
            m_EndEarlierChanged = true;
        }
        if (minSynched < m_EndLaterPeriod) {
            m_EndLaterPeriod = minSynched;
            m_EndLaterChanged = true;
        }
    }

    /**
     * Builds one report row for a device and value type: names and unit, start and end counter
     * readings for both periods, consumption per period, their difference and period lengths in
     * hours.
     */
    private Map<String, Object> fillMap(ValueType valuetype,
            DeviceInformation device) throws StorageException {
        Map<String, Object> result = new HashMap<>(9);
        result.put("device", device.getDisplayName());

        ValueFormatHelper formatHelper = new ValueFormatHelper(m_Configuration.getLookup());
        IValue toIValue = ValueConverter.toIValue(Optional.of(device.getDevice()), valuetype);
        String vName = formatHelper.getValueNameFormatter().format(toIValue);
        String typeName = formatHelper.getTypeNameFormatter().format(toIValue);
        String vtName = formatHelper.getValueTypeNameFormatter().format(toIValue);

        // Lines are joined with CRLF pairs for the multi-line label cells in the report.
        final String devValueName = String.format("%s\r\n\r\n%s", device.getDisplayName(), vtName);
        result.put("Value", vName);
        result.put("ValueType", typeName);
        result.put("ValueName", devValueName);

        boolean hasToBeSynched = m_ToSync.get(device);
        // Devices flagged by toSync() get " **" after their name as a marker in the report.
        String syncPattern = (hasToBeSynched) ? " **" : "";
        String deviceName = String.format("%s%s\r\n%s\r\n", device.getDisplayName(), syncPattern, typeName);
        String valueName = String.format("%s\r\n\r\n", vName);

        result.put("DeviceName", deviceName);
        result.put("ValueName", valueName);
        // Hysteresis
        long hyst = ConfigHelper.getHysteresis(m_Configuration).intValue() * 3_600_000_000_000L; // Stunden in nsek
        List<IValueList> periodVals = new ArrayList<>();
        // Each period is fetched once, widened by the hysteresis on both sides, and the same list
        // serves both the start and the end reading.
        IValueList valuesEarlierPeriod = getValuesForPeriod(device, valuetype, m_StartEarlierPeriod,
                m_EndEarlierPeriod, hyst);
        IValueList valuesLaterPeriod = getValuesForPeriod(device, valuetype, m_StartLaterPeriod
                , m_EndLaterPeriod, hyst);
        periodVals.add(valuesEarlierPeriod);
        periodVals.add(valuesLaterPeriod);

        // Bounds in order start1, end1, start2, end2; period p uses index 2p for its start and
        // 2p+1 for its end.
        long[] perArr = new long[]{m_StartEarlierPeriod, m_EndEarlierPeriod, m_StartLaterPeriod, m_EndLaterPeriod};
        boolean[] startValid = new boolean[]{true, true};
        boolean[] endValid = new boolean[]{true, true};
        // Energy value types are scaled to the kilo prefix; all other types are shown without a
        // prefix.
        SiPrefix scale = (Values.getEnergyValues().contains(valuetype.getValue()))
                ? (SiPrefix.KILO)
                : (SiPrefix.NO);
        for (int period = 0; period < 2; ++period) {
            // cnt is 1 for period 0 and 3 for period 1, so the readings are stored as
            // Stand1/Stand2 for the earlier period and Stand3/Stand4 for the later one; cnt is
            // incremented after the start reading is stored.
            int cnt = (2 * period) + 1;
            long start = perArr[cnt - 1];
            long end = perArr[cnt];
            result.put("ToBeSynced", hasToBeSynched);
            double startValueHT = getCounterReading((List) periodVals.get(period), start, hyst);
            // Due to the sorting algorithm for List<Value>, must the list be reversed!
            double endValueHT = getCounterReading(Lists.reverse((List) periodVals.get(period)), end, hyst);
            // A missing reading is stored as NaN instead of being scaled, and it later stops the
            // consumption for that period from being computed.
            startValid[period] = !Double.isNaN(startValueHT);
            if (startValid[period]) {
                double value = formatHelper.getScaledValue(valuetype, startValueHT, scale);
                result.put("Stand" + cnt, value);
            } else {
                result.put("Stand" + cnt, Double.NaN);
            }
            ++cnt;
            endValid[period] = !Double.isNaN(endValueHT);
            if (endValid[period]) {
                double value = formatHelper.getScaledValue(valuetype, endValueHT, scale);
                result.put("Stand" + cnt, value);
            } else {
                result.put("Stand" + cnt, Double.NaN);
            }
        }

        // Consumption is computed only when both readings of a period were found; otherwise it is
        // NaN, and the difference below then becomes NaN as well.
        double verb1 = (startValid[0] && endValid[0])
                ? (EnergyValuesSumCalcHelper.calcSumHelper(periodVals.get(0), m_StartEarlierPeriod, m_EndEarlierPeriod))
                : (Double.NaN);
        double verb2 = (startValid[1] && endValid[1])
                ? ((EnergyValuesSumCalcHelper.calcSumHelper(periodVals.get(1), m_StartLaterPeriod, m_EndLaterPeriod)))
                : (Double.NaN);

        Double v1 = formatHelper.getScaledValue(valuetype, verb1, scale);
        result.put("Verbrauch1", v1);
        Double v2 = formatHelper.getScaledValue(valuetype, verb2, scale);
        result.put("Verbrauch2", v2);
        Double diff = formatHelper.getScaledValue(valuetype, (verb2 - verb1), scale);
        result.put("Differenz", diff);

        // Formats the unit for a value of 1.0 at the chosen scale, giving the unit label shown
        // next to the scaled numbers.
        String scaledUnit = formatHelper.getFormattedUnit(valuetype, 1.0, scale);
        result.put("Unit", scaledUnit);

        // Period length in whole hours from the possibly shortened bounds; the integer division
        // truncates, so 90 minutes gives 1.
        long hoursEarlier = (m_EndEarlierPeriod - m_StartEarlierPeriod) / (3_600_000_000_000L);
        result.put("Hours1", hoursEarlier);

        long hoursLater = (m_EndLaterPeriod - m_StartLaterPeriod) / (3_600_000_000_000L);
        result.put("Hours2", hoursLater);
        return result;
    }

    /**
     * Picks a counter reading near the target nanosecond timestamp from a list of stored values
     * and returns its maximum, or its average when the maximum is NaN; returns NaN for an empty
     * list or when no value ends within hyst of the target.
     */
    protected static double getCounterReading(List<Value> resultValues, long target,
            long hyst) {
        double result = Double.NaN;
        Value resVal = null;
        long diffLst = Long.MAX_VALUE;
        // The scan assumes the distances to the target fall and then rise along the list: a value
        // is taken when its end date is within hyst and closer than the previous element's, and
        // the loop stops at the first element farther away than the one before it.
        for (Value v : resultValues) {
            long diff
                    = Math.abs(v.getEndDate() - target);
            // Example with target T and hyst of 1.5 h: end dates T-2h, T-1h, T+1h, T+3h give
            // distances 2h (too far), 1h (taken), 1h (not closer, kept but no stop), 3h (farther,
            // loop stops), so the value ending at T-1h is returned.
            if ((diff <= hyst) && (diffLst > diff)) {
                resVal = v;
            }
            if (diffLst < diff) {
                break;
            }
            diffLst = diff;
        }
        if (resVal != null) {
            result = (Double.isNaN(resVal.getMax()))
                    ? (resVal.getAvg())
                    : (resVal.getMax());
            // The dates are computed only for the FINEST log entry that records which value was
            // chosen for the target.
            Date time = TimeTools.nsToCalendar(target).getTime();
            Date resStart = TimeTools.nsToCalendar(resVal.getStartDate()).getTime();
            Date resEnd = TimeTools.nsToCalendar(resVal.getEndDate()).getTime();
            Logger.getLogger(ReportCallable.class.getName()).log(Level.FINEST, "*** Target "
                    + "TimeStamp: {0}, TimeRange of chosen value: {1} - {2}, chosen value: {3}",
                    new Object[]{time, resStart, resEnd, result});
        } else {
            Logger.getLogger(ReportCallable.class.getName()).log(Level.FINEST,
                    "**** No Counter Value available!");
        }
        return result;
    }

    /**
     * Fetches the stored values of one value type for a device over [start - hyst, end + hyst], so
     * readings just outside the period can still match a bound within the hysteresis.
     */
    private IValueList getValuesForPeriod(DeviceInformation device,
            ValueType value, long start, long end, long hyst) throws StorageException {
        FetchHelperBuilder builder
                = new FetchHelperBuilder(device, start - hyst, end + hyst);
        builder.setValueTypes(new ValueType[]{value});
        // timebases in seconds: day, hour, 30 min, 15 min, 10 min, 5 min, 1 min
        builder.setTimebases(new int[]{86400, 3600, 1800, 900, 600, 300, 60});
        // Also asks for the interval value before the window, giving a candidate reading even when
        // nothing is stored right at the start.
        builder.setIncludePrevIntVal(true);
        IValueFetchHelper fetchHelper = builder.build();
        return fetchHelper.fetchValues();
    }

    /**
     * Returns one row per device and value type that has not been deleted, wrapped as a Jasper map
     * data source for the main report.
     */
    private JRDataSource loadValues() throws StorageException {
        Collection<Map<String, ?>> list = new ArrayList<>(2);
        List<DeviceInformation> devList = m_Configuration.getDevices();
        // Must run before any fillMap() call: it fills m_ToSync, which fillMap() unboxes, and it
        // may shorten the period ends that fillMap() fetches and reads against.
        toSync(devList);

        for (DeviceInformation device : devList) {
            List<ValueType> valueTypes = ValueConverter.toValueTypes(m_Configuration.getIValues(device));
            for (ValueType vType : valueTypes) {
                // only show data if it was not deleted
                if (!DeletedValuesFinder.isValueDeleted(device, vType)) {
                    Map<String, Object> lineMap = fillMap(vType, device);
                    list.add(lineMap);
                }
            }
        }
        return new JRMapCollectionDataSource(list);
    }
}
