/*
 * Builds the Nequal report data from the measured values of a configured time span. call() first
 * loads a value list for each value and phase pair given by VALUELIST and VALUEPHASECOUNT. It then
 * walks the span in ten-minute steps, testing each pair's value at that time. Finally it runs the
 * event test, counts intervals, and stores hints, dates and the written XML as report parameters.
 * The instance map NEQUALVALUESLIST carries the loaded lists from the first pass into the step
 * loop.
 */
package de.telranix.pasw.reporting.impl.ext.nequal;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JREmptyDataSource;

import org.apache.xmlbeans.XmlException;
import org.openide.util.Lookup;

/**
 * Represents the callable object for the Nequal report.
 */
public class ReportCallable implements Callable<IReportingData> {

  //10 * 60 = 600 sekunden
  public static final int TIMEBASE = 600;
  /**
   * TYPES3 serves the U-related values and flicker, TYPES4 the I-related ones; EnumSet.range
   * includes both end constants.
   */
  private static final Set<Types> TYPES3 = EnumSet.range(Types.L1, Types.L3);
  private static final Set<Types> TYPES4 = EnumSet.range(Types.L1, Types.L4);
  /**
   * Held per instance, so each callable uses its own value lists; call() overwrites the entries on each run.
   */
  private final Map<ValueType, IValueList> NEQUALVALUESLIST = new HashMap<ValueType, IValueList>();//valuetype, ivaluelist

  private static final Set<Values> VALUELIST;

  static {
    Set<Values> all = EnumSet.noneOf(Values.class);
    EnumSet<Values> valueList = EnumSet.<Values>of(Values.U_Effective,
        Values.I_Effective,
        Values.TotalHarmonicDisturbation_U,
        Values.TotalHarmonicDisturbation_I,
        Values.FlickerST,
        Values.Unbalance);
    Set<Values> uHarmonicsList = EnumSet.range(Values.Harmonic_U_0,
        Values.Harmonic_U_49);
    Set<Values> iHarmonicsList = EnumSet.range(Values.Harmonic_I_0,
        Values.Harmonic_I_49);
    Set<Values> iuHarmonicsList = EnumSet.range(Values.interHarmonic_U_0,
        Values.interHarmonic_U_49);
    Set<Values> iiHarmonicsList = EnumSet.range(Values.interHarmonic_I_0,
        Values.interHarmonic_I_49);

    all.addAll(valueList);
    all.addAll(uHarmonicsList);
    all.addAll(iHarmonicsList);
    all.addAll(iuHarmonicsList);
    all.addAll(iiHarmonicsList);

    VALUELIST = Collections.unmodifiableSet(all);
  }
  /**
   * Maps each value to its phases; every member of VALUELIST has an entry, so the lookups in
   * call() never return null.
   */
  private static final Map<Values, Set<Types>> VALUEPHASECOUNT;

  static {
    HashMap<Values, Set<Types>> valuePhaseCount =
        new HashMap<Values, Set<Types>>();

    //typen nach Values setzen
    valuePhaseCount.put(Values.U_Effective, TYPES3);
    valuePhaseCount.put(Values.I_Effective, TYPES4);
    valuePhaseCount.put(Values.TotalHarmonicDisturbation_U, TYPES3);
    valuePhaseCount.put(Values.TotalHarmonicDisturbation_I, TYPES4);
    valuePhaseCount.put(Values.FlickerST, TYPES3);
    valuePhaseCount.put(Values.Unbalance, EnumSet.of(Types.Overall));

    Set<Values> uHarmonicsList = EnumSet.range(Values.Harmonic_U_0,
        Values.Harmonic_U_49);
    Set<Values> iHarmonicsList = EnumSet.range(Values.Harmonic_I_0,
        Values.Harmonic_I_49);
    Set<Values> iuHarmonicsList = EnumSet.range(Values.interHarmonic_U_0,
        Values.interHarmonic_U_49);
    Set<Values> iiHarmonicsList = EnumSet.range(Values.interHarmonic_I_0,
        Values.interHarmonic_I_49);
    //typen nach Values setzen
    for (Values val : uHarmonicsList) {
      valuePhaseCount.put(val, TYPES3);
    }
    for (Values val : iHarmonicsList) {
      valuePhaseCount.put(val, TYPES4);
    }

    for (Values val : iuHarmonicsList) {
      valuePhaseCount.put(val, TYPES3);
    }

    for (Values val : iiHarmonicsList) {
      valuePhaseCount.put(val, TYPES4);
    }

    VALUEPHASECOUNT = Collections.unmodifiableMap(valuePhaseCount);
  }
  /** Report parameter containing additional data not vailable via datasource. */
  private final Map<String, Object> m_ReportParameter;
  /** The configuration for the report. */
  private final IReportConfiguration m_Configuration;

  /**
   * Creates a new ReportCallable.
   *
   * @param configuration the configuration to use for creating report data.
   */
  public ReportCallable(final IReportConfiguration configuration) {
    m_Configuration = configuration;
    m_ReportParameter = new HashMap<String, Object>();
    m_ReportParameter.put("REPORT_TITLE", "NeQual");
    m_ReportParameter.put("TimeRange", ResourceTool.getResource(
        "TestReport.TimeRange"));
    // The millisecond clock is multiplied by 1,000,000, matching the unit of the ten-minute step
    // of 600,000,000,000 used in call().
    m_ReportParameter.put("ReportDate", DateScaleEnum.Minute.formatRemainigValue(
        System.currentTimeMillis() * 1000000));
    // This replaces the plain title put above with the localized resource text.
    m_ReportParameter.put("REPORT_TITLE", ResourceTool.getResource("Nequal"));
    // An IApplicationNameService must be registered in the default Lookup; without one, ans is
    // null and the next line throws.
    final IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
    m_ReportParameter.put("Software", ans.getApplicationName() + " " + ans.getApplicationVersion());
   
  }

  @Override
  public IReportingData call()  throws IOException, XmlException {  
      // Identification data is written first, before any values or test results reach the Nequal
      // writer.
      Nequal nequal = new Nequal(m_Configuration);
      nequal.writeIdentificationData();
      final long start = m_Configuration.getStartTime();
      final long end = m_Configuration.getEndTime();

      // The first pass loads one value list per value and phase pair, so the step loop below only
      // looks them up.
      for (Values val : VALUELIST) {
        for (Types type : VALUEPHASECOUNT.get(val)) {
          ValueType vt = ValueType.valueOf(val, type);
          NEQUALVALUESLIST.put(vt, nequal.getValues(vt));
        }
      }

      Value val = new Value();
      long tb = 10L * 60L * 1000L * 1000L * 1000L;
      // Start is included and end excluded, so if start is not before end the loop runs zero
      // times; for example, a one-week span gives 1008 ten-minute steps.
      for (long now = start; now < end; now += 10 * 60 * 1000 * 1000L * 1000L) {

        // The same Value object, or whichever one getValueByTime last returned, carries this
        // step's start date into each lookup.
        val.setStartDate(now);
        for (Values vals : VALUELIST) {
          for (Types type : VALUEPHASECOUNT.get(vals)) {
            ValueType vt = ValueType.valueOf(vals, type);
            IValueList vallist = NEQUALVALUESLIST.get(vt);
            val = nequal.getValueByTime(vallist, val);
            nequal.doNequalTest(vt, val);
          }
        }
      }
      // The event test runs once over the whole span, after all per-step tests.
      nequal.newEventTest(start, end);
      final int intervals = nequal.getIntervalCount();
      
      // A flag takes priority. Only an unflagged run is checked against the 1008 intervals of a
      // week (6 per hour × 24 × 7), and any other count is formatted into the hint.
      if(nequal.isFlagged())
          m_ReportParameter.put("HINT", ResourceTool.getResource("Nequal.Flagged"));
      else if(intervals != 6L*24L*7L)
        m_ReportParameter.put("HINT", String.format(ResourceTool.getResource("Nequal.FailedIncorrectIntervals"),intervals));
      // READY always receives the interval count, whether or not a hint was set.
      m_ReportParameter.put("READY", String.format(ResourceTool.getResource("Nequal.Ready"),intervals));      

      final String startDate = DateScaleEnum.Minute.formatRemainigValue(start);
      final String endDate = DateScaleEnum.Minute.formatRemainigValue(end);
      
      m_ReportParameter.put("ReportStartDate", startDate);
      m_ReportParameter.put("ReportEndDate", endDate);
      final File reportFile = new File(m_Configuration.getReportFile());
      // The report file path must have a parent directory, otherwise getParentFile returns null
      // here; the trailing separator lets subreport file names be appended directly.
      m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath()+File.separator);

      StringWriter writer = new StringWriter(); 
      // flush writes the collected XML into the writer, so it has to come after all tests and the
      // event test.
      nequal.flush(writer); //als string nehmen
      m_ReportParameter.put("XML_CONTENT", writer.toString());
      
      // JREmptyDataSource supplies no rows, so the template takes all content from the parameters,
      // including XML_CONTENT.
      return new ReportingData(new JREmptyDataSource(),
          m_ReportParameter,
          "");
      
  }
}
