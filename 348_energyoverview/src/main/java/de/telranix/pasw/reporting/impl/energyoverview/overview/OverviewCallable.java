package de.telranix.pasw.reporting.impl.energyoverview.overview;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.tester.DateIntervalEnum;
import de.telranix.pasw.reporting.impl.common.tester.PeriodScaleEnum;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ConversionTools;
import de.telranix.pasw.reporting.impl.common.tools.DeletedValuesFinder;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverviewReportBean;
import de.telranix.pasw.reporting.impl.energyoverview.OverviewIValuesKindChecker;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DateComponentsWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DeviceValueDataWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;
import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueMode;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

/**
 * Callable for the report rendering.
 *
 */
public class OverviewCallable implements Callable<IReportingData> {

    //~ Instance fields --------------------------------------------------------
    private final IReportConfiguration m_Configuration;
    private final DateIntervalEnum m_TimeFrame;
    private final boolean m_CompareMode;
    private final boolean m_IsFreeSelection;

    //~ Constructors -----------------------------------------------------------
    /**
     * Constructor.
     *
     * @param configuration The configuration.
     */
    public OverviewCallable(IReportConfiguration configuration) {
        // The configuration is kept because call() reads dates, devices and values from it when it
        // runs.
        m_Configuration = configuration;
        // Compare and free-selection flags are stored as integers and turned into booleans here.
        Integer cmp = configuration.getInt(KeyFactory.getCOMPARE());
        m_CompareMode = ConversionTools.convertInt2Boolean(cmp);
        // The stored time frame name must match a DateIntervalEnum constant, or valueOf throws
        // IllegalArgumentException.
        m_TimeFrame = DateIntervalEnum.valueOf(ConfigHelper.getTimeFrame(configuration));
        Integer freeSel = configuration.getInt(KeyFactory.getFREESELECT());
        m_IsFreeSelection = ConversionTools.convertInt2Boolean(freeSel);
    }

    //~ Methods ----------------------------------------------------------------
    /**
     * returns a array of int's with the represented date, Array[year, month, day].
     *
     * @param cmp true for compare period date, false for default period one.
     * @return Array[year, month, day].
     */
    private Integer[] getDateComponents(boolean cmp) {
        Integer year = m_Configuration.getInt(cmp ? KeyFactory.getYEARCMP() : KeyFactory.getYEAR());
        Integer month = m_Configuration.getInt(cmp ? KeyFactory.getMONTHCMP() : KeyFactory.getMONTH());
        Integer day = m_Configuration.getInt(cmp ? KeyFactory.getDAYCMP() : KeyFactory.getDAY());
        return new Integer[] {year, month, day};
    }

    /**
     * This method is called, if the report generates the data that should be rendered into the template.
     *
     * @return The IReportingData
     * @throws Exception
     */
    @Override
    public IReportingData call() throws Exception {
        // Get dates.
        final EnergyOverviewModeEnum eome = (EnergyOverviewModeEnum.valueOf(m_TimeFrame.name()));
        // The mode above needs an EnergyOverviewModeEnum constant with the same name as the time
        // frame, or valueOf throws.
        final DateComponentsWrapper dComps;

        // Free selection takes year, month and day straight from the configuration. Otherwise the
        // start is computed from the configured later period as a nanosecond timestamp.
        if (m_IsFreeSelection) {
            Integer[] dateComps = getDateComponents(false);
            dComps = new DateComponentsWrapper(dateComps[0], dateComps[1], dateComps[2], eome);
        } else {
            PeriodScaleEnum laterTimerange = PeriodScaleEnum.valueOf(ConfigHelper.getLaterPeriod(m_Configuration));
            long start = laterTimerange.calcStartLater(m_TimeFrame);
            Calendar startLater = transformDate(start);
            // For weekly frames the month slot holds the week number, and the year may come from
            // the end of the week.
            dComps = new DateComponentsWrapper(getYear(startLater, m_TimeFrame),
                getMonth(startLater), getDay(startLater), eome);
        }
        final DateComponentsWrapper dCompsCmp;

        // When compare mode is off, the compare dates stay null and are passed as null to
        // EnergyOverview and generateReportParams.
        if (m_CompareMode) {

            if (m_IsFreeSelection) {
                Integer[] dateComps = getDateComponents(true);
                dCompsCmp = new DateComponentsWrapper(dateComps[0], dateComps[1], dateComps[2], eome);
            } else {
                PeriodScaleEnum earlierTimerange = PeriodScaleEnum.valueOf(ConfigHelper.getEarlierPeriod(m_Configuration));
                // Boolean.valueOf gives true only for "true", ignoring case, so a missing or other
                // value means false.
                String s = m_Configuration.getString(KeyFactory.getPRELAST());
                long startCmp = earlierTimerange.calcStartEarlier(m_TimeFrame, Boolean.valueOf(s));
                Calendar startEarlier = transformDate(startCmp);
                dCompsCmp = new DateComponentsWrapper(
                    getYear(startEarlier, m_TimeFrame), getMonth(startEarlier),
                    getDay(startEarlier), eome);
            }
        } else {
            dCompsCmp = null;
        }
        // Get devices.
        final List<DeviceInformation> devices = m_Configuration.getDevices();

        // Collect device names for the legend entry.
        final List<String> devNames = new ArrayList<>();

        // One map is reused for every device and is cleared for each device. The stream is sequential, so
        // each device runs through evaluate() before the next device overwrites the entries. The
        // stream must stay sequential, also because devNames is filled inside it.
        final Map<ValueMode, DeviceValueDataWrapper.IValueGraphWrapper> vtMap = new EnumMap<>(ValueMode.class);

        List<EnergyOverviewReportBean> beanList = devices.stream()
            // Fill map with values of type Energy and Power
            .map(device -> {
                vtMap.clear();
                final List<IValue> iValues = m_Configuration.getIValues(device);
                iValues.forEach(
                    iVal -> {
                        // Values that cannot be bound to this device are skipped without notice.
                        Optional<IValue> devBoundOpt = ValueConverter.bindToDevice(iVal, device);
                        if (devBoundOpt.isPresent()) {
                            final IValue deviceTagged = devBoundOpt.get();
                            if (!DeletedValuesFinder.isValueDeleted(device, deviceTagged)) {
                                // The property lookup uses the unbound value, while the wrapper
                                // holds the device-bound one.
                                boolean energy = m_Configuration.hasProperty(device, iVal, KeyFactory.getCALCMODE(), KeyFactory.getENERGY());
                                boolean power = m_Configuration.hasProperty(device, iVal, KeyFactory.getCALCMODE(), KeyFactory.getPOWER());
                                final OverviewIValuesKindChecker vtChecker
                                    = new OverviewIValuesKindChecker(deviceTagged, energy, power);
                                // A value can fill both entries. If several values qualify for the
                                // same kind, the last one wins.
                                if (vtChecker.isEnergy()) {
                                    vtMap.put(ValueMode.Energy, new DeviceValueDataWrapper.IValueGraphWrapper(deviceTagged, null));
                                }
                                if (vtChecker.isPower()) {
                                    vtMap.put(ValueMode.Power, new DeviceValueDataWrapper.IValueGraphWrapper(deviceTagged, null));
                                }
                            }
                        }
                    });

                // Remember the device name
                devNames.add(device.getDisplayName());

                // Devices are named in device order, even when none of their values qualified.
                return device;
            })
            .map(device -> new DeviceValueDataWrapper(device, vtMap, null))
            .map(deviceValueDataWrapper -> new EnergyOverview(dComps, dCompsCmp, deviceValueDataWrapper))
            .map(eov -> {
                // evaluate() must run before generateReportBeans().
                eov.evaluate();
                EnergyOverviewReportBean[] reportBeans = eov.generateReportBeans();
                return Arrays.asList(reportBeans);
            })
            // Collect all EnergyOverviewReportBeans in one list.
            .flatMap(beans -> beans.stream()).collect(Collectors.toList());

        // Create data source.
        final Object dataSource = devices.isEmpty() ? new JREmptyDataSource()
            : new JRBeanArrayDataSource(beanList.toArray());

        // With no devices, the data source above is a JREmptyDataSource instead of an empty bean
        // array.
        Map<String, Object> reportParams = EnergyOverview.generateReportParams(dComps, dCompsCmp);

        reportParams.put("DeviceList", devNames);

        //Set Style Template
        File reportFile = new File(m_Configuration.getReportFile());
        // The style template is picked from the report file, depending on its locale.
        reportParams.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));

        return new ReportingData((JRDataSource)dataSource, reportParams, "");
    }

    /**
     * Binds the given value types to the device.
     *
     * @param device Device
     * @param vTypes vTypes List.
     * @return ValueTypeList list of value types.
     */
    public List<ValueType> bindValueTypesToDevice(DeviceInformation device, List<ValueType> vTypes) {
        // A device whose getDevice() returns null is passed on as an empty Optional.
        return vTypes.stream()
            .map(vt -> ValueType.valueOfWithContentReplace(vt, IDevice.class, Optional.ofNullable(device.getDevice())))
            .collect(Collectors.toList());
    }

    /**
     * transforms a timestamp into a calendar object with respect to the time zone.
     *
     * @param dateInNanos date represented in Nanos.
     * @return a calendar represented timestamp parameter.
     */
    private Calendar transformDate(final long dateInNanos) {
        // Default time zone and locale rules apply, so the first day of the week and WEEK_OF_YEAR
        // depend on the machine.
        final Calendar cal = Calendar.getInstance(Locale.getDefault());
        // Nanoseconds to milliseconds, with the sub-millisecond part cut off, e.g. 1500000123 ns
        // gives 1500 ms.
        cal.setTimeInMillis(dateInNanos / 1000000);
        return cal;
    }

    /**
     * set year for external use, depending on the timeframe.
     *
     * @param date            date of period.
     * @param die             timeframe.
     * @return the new year.
     */
    public int getYear(Calendar date, DateIntervalEnum die) {
        // Week 1 can start in the previous calendar year. For example, a week starting Monday 29
        // Dec counts as week 1 of the next year. So the year is taken from the end of the week
        // instead.
        if (DateIntervalEnum.Week == die
            && date.get(Calendar.WEEK_OF_YEAR) == 1) {
            // Milliseconds are scaled back to nanoseconds because roundUp works on nanosecond
            // timestamps.
            long endofWeek = DateScaleEnum.roundUp(DateScaleEnum.Week, date.getTimeInMillis() * 1000000);
            Calendar calendar = transformDate(endofWeek);
            return calendar.get(Calendar.YEAR);
        }

        return date.get(Calendar.YEAR);
    }

    /**
     * set month for external use, depending on the timeframe.
     *
     * @param date            date of period.
     * @return the week of year for a weekly timeframe, else the month (1-12).
     */
    private int getMonth(Calendar date) {
        int month;
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. Weekly frames put the week
        // number here instead.
        if (DateIntervalEnum.Week.equals(m_TimeFrame)) {
            month = date.get(Calendar.WEEK_OF_YEAR);
        } else {
            month = date.get(Calendar.MONTH) + 1;
        }

        return month;
    }

    /**
     * set day for external use.
     *
     * @param date                 date of period.
     * @return the day of month.
     */
    private int getDay(Calendar date) {
        return date.get(Calendar.DAY_OF_MONTH);
    }
}
