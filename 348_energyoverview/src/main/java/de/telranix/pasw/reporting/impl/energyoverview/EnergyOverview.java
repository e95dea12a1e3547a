/*
 * Computes and renders the energy and power overview for one device over a base period and an
 * optional comparison period. The constructor builds the row list through OverviewPrepareHelper
 * and wraps it in TableTools. evaluate then runs an energy or power calculator for each value mode
 * on a shared single-thread executor and waits for each one, handing every calculator the same row
 * list; the lists the calculators return are not used. display and generateReportBeans attach
 * graph and other displayers and pass them the rows, and generateReportParams builds the static
 * report parameters.
 */
package de.telranix.pasw.reporting.impl.energyoverview;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.energyoverview.displayobjects.GraphDisplayer;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DateComponentsWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DeviceValueDataWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;
import de.telranix.pasw.reporting.impl.energyoverview.structures.IValuesDisplayer;
import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueMode;
import de.telranix.pasw.reporting.impl.energyoverview.threads.EnergyValuesCalculator;
import de.telranix.pasw.reporting.impl.energyoverview.threads.IValuesCalculator;
import de.telranix.pasw.reporting.impl.energyoverview.threads.PowerValuesCalculator;
import de.telranix.pasw.reporting.impl.energyoverview.threads.ValueCalculator;
import de.telranix.pasw.reporting.impl.energyoverview.threads.ValueLoader;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.pasw.value.core.api.IValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public final class EnergyOverview {

    /**
     * Static, so one worker thread is shared by every EnergyOverview: all loads and calculations
     * wait on the unbounded queue and run one at a time, and afterExecute also hands each finished
     * task and its throwable to ExecutorTools.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>()) {
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }
    };

    private final TableTools m_TableToolz;
    private final EnergyOverviewModeEnum m_Mode;
    private final boolean m_CompareMode;
    private final DeviceValueDataWrapper m_DeviceValueData;

    private final ValueFormatHelper m_Formatter;

    /**
     * cmp may be null, which turns compare mode off and gives TableTools only the base wrapper;
     * the mode always comes from base, and the formatter uses the Project found in the device's
     * lookup.
     */
    public EnergyOverview(DateComponentsWrapper base, DateComponentsWrapper cmp, DeviceValueDataWrapper pContainer) {
        this.m_DeviceValueData = pContainer;
        Map<ValueMode, DeviceValueDataWrapper.IValueGraphWrapper> iValueGraph = pContainer.getIValues();
        m_Mode = base.getMode();
        m_CompareMode = cmp != null;

        IDevice device = pContainer.getDevInfo().getDevice();
        Project project = device.getLookup().lookup(Project.class);
        m_Formatter = new ValueFormatHelper(project);

        OverviewPrepareHelper prepareHelper = new OverviewPrepareHelper(base, cmp);
        List<EnergyValueHolder> preparedList = prepareHelper.prepareOverviewData();

        m_TableToolz = new TableTools(m_Formatter, preparedList, iValueGraph.get(ValueMode.Energy),
                iValueGraph.get(ValueMode.Power), m_Mode,
                new ArrayList<>(cmp == null ? Arrays.asList(base) : Arrays.asList(base, cmp)));

    }

    /**
     * Runs one calculation per value mode whose wrapper holds a non-null IValue, in the map's
     * iteration order, all against the same row list and date wrappers; once the thread is
     * interrupted, the remaining modes are skipped.
     */
    public void evaluate() {
        List<DateComponentsWrapper> dwList = m_TableToolz.getDateWrappers();
        List<EnergyValueHolder> evhList = m_TableToolz.getTable();
        Map<ValueMode, DeviceValueDataWrapper.IValueGraphWrapper> vTypes = m_DeviceValueData.getIValues();
        vTypes.entrySet().forEach((entry) -> {
            DeviceValueDataWrapper.IValueGraphWrapper vtGrWrapper = entry.getValue();
            // A null wrapper is handled like a wrapper without an IValue, so that mode is skipped.
            IValue vType = Optional.ofNullable(vtGrWrapper)
                    .map(DeviceValueDataWrapper.IValueGraphWrapper::getIValue)
                    .orElse(null);
            if (vType != null && !Thread.currentThread().isInterrupted()) {
                evaluateInternal(entry.getKey(), vType, evhList, dwList);
            }
        });
    }

    /**
     * Picks the calculator for the mode, submits it and blocks until it finishes; its returned
     * list is discarded. A mode other than Energy or Power raises an IllegalStateException with a
     * localized message, which this catch does not handle. Interruption and task failures are
     * logged rather than rethrown, and an interruption sets the thread's flag again so that
     * evaluate stops at the next mode.
     */
    private void evaluateInternal(ValueMode vMode, IValue vType, List<EnergyValueHolder> evhList,
            List<DateComponentsWrapper> dwList) {
        try {
            IValuesCalculator calculator;
            switch (vMode) {
                case Energy:
                    // More than one date wrapper means compare mode, which is passed as the last
                    // flag.
                    calculator = new EnergyValuesCalculator(m_DeviceValueData.getDevInfo(), vType, evhList, dwList.size() > 1);
                    break;
                case Power:
                    calculator = createPowerCalculator(vType, dwList, evhList);
                    break;
                default:
                    calculator = null;
                    throw new IllegalStateException(
                            getResource("EnergyOverview.InvalidValueType"));
            }
            ValueCalculator calc = new ValueCalculator(calculator);
            Future<List<EnergyValueHolder>> evhFuture = EXECUTOR.submit(calc);
            evhFuture.get();
        } catch (InterruptedException | ExecutionException ex) {
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            Logger.getLogger(EnergyOverview.class.getName()).log(Level.SEVERE,
                    "exception while calculating consumpton/power", ex);
        }
    }

    /**
     * Loads the raw values for the outer interval of the base period and, if present, of the
     * comparison period (index 0 base, index 1 comparison). The load runs on the shared executor
     * while the calling thread waits for it, so it has finished before the power calculator is
     * submitted.
     */
    private IValuesCalculator createPowerCalculator(IValue iVal, List<DateComponentsWrapper> dwList,
            List<EnergyValueHolder> evhList) throws ExecutionException, InterruptedException {
        List<TimeRange> outerTimes = new ArrayList<>(1);
        outerTimes.add(dwList.get(0).getOuterTimeIntervals());
        if (dwList.size() > 1) {
            outerTimes.add(dwList.get(1).getOuterTimeIntervals());
        }

        ValueLoader vLoader = new ValueLoader(m_DeviceValueData.getDevInfo(), iVal, outerTimes);
        Future<List<IValueList>> vListFuture = EXECUTOR.submit(vLoader);
        List<IValueList> valueList = vListFuture.get();
        return new PowerValuesCalculator(evhList, valueList);
    }

    /**
     * Does nothing when the wrapper has no value modes. Otherwise it gathers the wrapper's own
     * displayer, if there is one, plus a graph displayer for each mode that has an IValue, and
     * shows each of them the given rows. When the given list is null or empty, it falls back to
     * the table's rows.
     */
    public void display(DeviceValueDataWrapper wrapParam, List<EnergyValueHolder> listParam) {
        Map<ValueMode, DeviceValueDataWrapper.IValueGraphWrapper> valueTypesMap = wrapParam.getIValues();
        if (valueTypesMap == null || valueTypesMap.isEmpty()) {
            return;
        }

        //display
        List<IValuesDisplayer> allDisps = new ArrayList<>();
        IValuesDisplayer tDisp = wrapParam.getValueDisplayer();
        if (tDisp != null) {
            allDisps.add(tDisp);
        }
        valueTypesMap.entrySet().stream()
                .forEach((entry) -> {
                    createDisplayForSingleEntry(wrapParam.getDevInfo(), entry.getKey(),
                            entry.getValue(), allDisps);
                });
        List<EnergyValueHolder> evhList;
        if (listParam != null && !listParam.isEmpty()) {
            evhList = listParam;
        } else {
            evhList = m_TableToolz.getTable();
        }
        allDisps.stream().filter(Objects::nonNull).forEach((disp) -> disp.display(evhList));
    }

    /**
     * Entries whose wrapper or IValue is null get no displayer; a missing graph is created and
     * stored on the wrapper, so later calls reuse it.
     */
    private void createDisplayForSingleEntry(DeviceInformation devInfo, ValueMode key,
            DeviceValueDataWrapper.IValueGraphWrapper value, List<IValuesDisplayer> allDisps) {
        IValue iVal = Optional.ofNullable(value).map(DeviceValueDataWrapper.IValueGraphWrapper::getIValue).orElse(null);
        if (iVal != null) {
            Graph g = Optional.ofNullable(value.getGraph()).orElseGet(() -> createNewGraph(value));
            IValuesDisplayer gDisp
                    = new GraphDisplayer(devInfo, iVal, key, g, m_CompareMode, m_Mode, m_Formatter);
            allDisps.add(gDisp);
        }
    }

    private Graph createNewGraph(DeviceValueDataWrapper.IValueGraphWrapper value) {
        Graph result = new Graph(true);
        result.setSize(GraphDisplayer.GRAPH_DISPLAY_SIZE);
        value.setGraph(result);
        return result;
    }

    /**
     * display runs first so that any graph it creates is already stored on the value wrappers when
     * the bean reads the graphs through TableTools; the array always holds exactly one bean.
     */
    public EnergyOverviewReportBean[] generateReportBeans() {
        EnergyOverviewReportBean[] repBeanArray = new EnergyOverviewReportBean[1];

        display(m_DeviceValueData, m_TableToolz.getTable());

        repBeanArray[0]
                = new EnergyOverviewReportBean(m_DeviceValueData.getDevInfo().getDisplayName(),
                        m_TableToolz);

        return repBeanArray;
    }

    /**
     * Wraps the single report bean for JasperReports, which also runs display.
     */
    public JRBeanArrayDataSource generateDatasource() {
        return new JRBeanArrayDataSource(generateReportBeans());
    }

    /**
     * Builds the localized titles, labels, software name and formatted start and end dates for the
     * report; the comparison dates and the two period labels are added only when cmp is non-null.
     */
    public static Map<String, Object> generateReportParams(DateComponentsWrapper base,
            DateComponentsWrapper cmp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        Map<String, Object> params = new HashMap<>(1);
        params.put("TitleEnergy", getResource("EnergyValuesReport.TitleEnergy"));
        params.put("TitlePower", getResource("EnergyValuesReport.TitlePower"));
        params.put("TitleBoth", getResource("EnergyValuesReport.TitleEnergyAndPower"));
        params.put("OverviewType", base.getMode().getTranslation());
        params.put("From", getResource("EnergyValuesReport.From"));
        params.put("To", getResource("EnergyValuesReport.To"));
        params.put("TimeRange", ResourceTool.getResource("TestReport.TimeRange"));
        params.put("NO_DATA_FOUND", ResourceTool.getResource("Reports.NoDataFound"));
        // The default Lookup has to provide an IApplicationNameService, since the result is used
        // without a null check.
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        params.put("Software", ans.getApplicationFullName());

        Calendar start = Calendar.getInstance(TimeZone.getDefault());
        // calcDate values are treated as nanoseconds: dividing by 1 000 000 gives the milliseconds
        // Calendar expects, so 1 700 000 000 000 000 000 becomes 1 700 000 000 000.
        start.setTimeInMillis(base.calcDate(true) / 1000000);
        params.put("FromDate", sdf.format(start.getTime()));
        Calendar end = Calendar.getInstance(TimeZone.getDefault());
        end.setTimeInMillis(base.calcDate(false) / 1000000);
        // The end instant is exclusive, so one millisecond is taken off to print the last day
        // inside the period: an end at the midnight that starts a new month prints as the last day
        // of the month before.
        end.add(Calendar.MILLISECOND, -1);
        params.put("ToDate", sdf.format(end.getTime()));

        if (cmp != null) {
            Calendar startCmp = Calendar.getInstance(TimeZone.getDefault());
            startCmp.setTimeInMillis(cmp.calcDate(true) / 1000000);
            params.put("FromDateCmp", sdf.format(startCmp.getTime()));
            Calendar endCmp = Calendar.getInstance(TimeZone.getDefault());
            endCmp.setTimeInMillis(cmp.calcDate(false) / 1000000);
            endCmp.add(Calendar.MILLISECOND, -1);
            params.put("ToDateCmp", sdf.format(endCmp.getTime()));

            params.put("Timerange1", Bundle.EnergyValuesReport_TimeRange1());
            params.put("Timerange2", Bundle.EnergyValuesReport_TimeRange2());
        }

        return params;
    }

    public TableTools getTableTools() {
        return m_TableToolz;
    }

    /**
     * Looks up the key in this package's message bundle through NbBundle.
     */
    public static String getResource(String key) {
        return NbBundle.getMessage(EnergyOverview.class, key);
    }
}
