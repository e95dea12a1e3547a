/*
 * Builds the JasperReports parameter map for a harmonic limit test. For each harmonic order that
 * has a limit, it fetches measured values over the test's time range and passes them to one shared
 * IHarmonicTester with that order's limit. It records the out-of-limit percent, missing-value
 * percent, min/avg/max and a pass or fail text. Order 1 is labelled TDD, but it is checked against
 * FlickerLT values and summarised from FlickerST values at time base 600. The setters must run
 * before call(), because m_ValueType, m_TimeBase, m_Limits and m_Percent drive the harmonic
 * choice, fetching, row selection and the pass rule.
 */
package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.tools.IValueFetchHelper;
import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.adder.HarmonicAdder;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.report.ValuesReportBean;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.reporting.impl.common.tester.impl.DefaultTester;
import de.telranix.pasw.reporting.impl.common.tester.impl.RelativeConvertingTester;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.openide.util.Exceptions;

/**
 * Single test for TDD
 *
 */
public class TotalDemandDistortionTest extends AbstractTest{

  private static final String PERCENT_FORMAT = "%.2f%%";
  private static final String VALUE_FORMAT = "%.2f%s";
  /**
   * Keys are 1-based harmonic orders and values are upper limits. Only orders present as keys
   * produce report rows, and a second setLimit for the same order replaces the first limit.
   */
  private final Map<Integer, Double> m_Limits = new TreeMap<>();
  private ValueType m_ValueType = null;
  /**
   * Stays NaN until setPercent is called, and any comparison with NaN is false.
   */
  private double m_Percent = Double.NaN;
  /**
   * Used both to pick a matching ValueDescription and as the fetch time base, so it must equal a
   * stored description's time base for data to be found.
   */
  private int m_TimeBase = 0;

  public void setLimit(int harmonic, double limit) {
    m_Limits.put(harmonic, limit);
  }

  public void setValueType(ValueType vType) {
    m_ValueType = vType;
  }

  public void setPercent(double percent) {
    m_Percent = percent;
  }

  public void setTimebase(int timebase) {
    m_TimeBase = timebase;
  }

  /**
   * Keeps m_ValueType when checkAvailableHarmonic finds stored data for it in the range. Otherwise
   * it converts the value with HarmonicHelper.convertRelAbs and keeps the original type part.
   */
  private Harmonic createHarmonicValue() {
    ValueType realVT;
    if (!this.checkAvailableHarmonic()) {
      Values value = HarmonicHelper.convertRelAbs(m_ValueType.getValue());
      realVT = ValueType.valueOf(value, m_ValueType.getType());
    } else {
      realVT = m_ValueType;
    }
    return new Harmonic(this.getDeviceInformation(), realVT, true);
  }

  /**
   * Probes only the second entry of convertHarmonics. It takes the first ValueDescription whose
   * time base equals m_TimeBase and asks its time cache whether any stored time lies in the test
   * range. It returns false when no description matches or when a StorageException is logged.
   */
  private boolean checkAvailableHarmonic() {
    boolean result = false;
    IValueDescCache vCache = this.getDeviceInformation().getValueDescCache();
    try {
      TimeRange timeRange = new TimeRange(this.getStartTime(), this.getEndTime());
      Iterator<ValueType> iterator = HarmonicHelper.convertHarmonics(m_ValueType).iterator();
      // Skips the first entry; with fewer than two entries next() throws NoSuchElementException.
      iterator.next();
      ValueType vType = iterator.next();
      List<ValueDescription> valueDescriptions = vCache.getValueDescriptions(vType.getValue());
      ValueDescription desc = null;
      for (ValueDescription testDesc : valueDescriptions) {
        if (testDesc.getTimeBase() == m_TimeBase) {
          desc = testDesc;
          break;
        }
      }
      if (desc != null) {
        ValueTimeCache valueTimeCache = vCache.getValueTimeCache(desc.getValueID());
        result = valueTimeCache.hasTimeInTimeRange(timeRange);
      }
    } catch (StorageException ex) {
      Exceptions.printStackTrace(ex);
    }
    return result;
  }

  private String getResource(String res) {
    return ResourceTool.getResource(res);
  }

  @Override
  public Map<String, Object> call() throws Exception {
    Map<String, Object> result = new HashMap<>();
    IValueFetcher valueFetcher = this.getDeviceInformation().getValueFetcher();
    Harmonic hValue = this.createHarmonicValue();
    Set<Integer> keySet = m_Limits.keySet();
    // Sized for about 25 rows, though the list grows as needed.
    Collection<Map<String, ?>> resultList = new ArrayList<>(25);
    boolean passed = true;
    Graph graph = new Graph(true);
    graph.setSize(1200, 750);
    this.setupGraph(hValue, graph);
    IHarmonicTester tester;
    // DefaultTester checks relative harmonic values as given. RelativeConvertingTester receives
    // the harmonic, fetcher and time base so it can work from non-relative values.
    if (hValue.isRelative()) {
      tester = new DefaultTester(this.getStartTime(), this.getEndTime());
    } else {
      tester = new RelativeConvertingTester(this.getStartTime(), this.getEndTime(), hValue, valueFetcher, m_TimeBase);
    }
    for (ValueType type : HarmonicHelper.convertHarmonics(hValue.getValueType())) {
      // Adding one to the index gives the order used as the key into m_Limits, and order 1 gets
      // the special TDD handling.
      int ordinalValue = HarmonicHelper.convertToIndex(hValue.getValueType().getValue(), type.getValue()) + 1;
      if (keySet.contains(ordinalValue)) {
        Map<String, Object> singleResult = new HashMap<>();
        IValueList values;
        if (ordinalValue == 1) {
          IValuesService service = getDeviceInformation().getDevice().getService(IValuesService.class);
          // With L1 as input, both branches of convertType return L1, so the FlickerLT type is
          // built on L1.
          Types devType = convertType(service, Values.FlickerST, Types.L1);
          ValueType tddtype = ValueType.valueOf(Values.FlickerLT, devType);
          values = valueFetcher.getValues(tddtype, m_TimeBase, false, this.getStartTime(), this.getEndTime());
          // The tester is shared across orders, so it is reset before each check so that every row
          // reflects only its own value list.
          tester.reset();
          tester.checkValues(values, m_Limits.get(ordinalValue));
          singleResult.put("TestOut", String.format(PERCENT_FORMAT, tester.getOutPercent()));
          singleResult.put("TestMissingValues", String.format(PERCENT_FORMAT, tester.getMissingValues()));
          singleResult.put("LimitPercent", String.format(PERCENT_FORMAT, m_Percent));
          singleResult.put("Limit", String.format(VALUE_FORMAT, m_Limits.get(ordinalValue), m_ValueType.getUnit()));
        } else {
          values = valueFetcher.getValues(type, m_TimeBase, false, this.getStartTime(), this.getEndTime());
          tester.reset();
          tester.checkValues(values, m_Limits.get(ordinalValue));
          singleResult.put("TestOut", String.format(PERCENT_FORMAT, tester.getOutPercent()));
          singleResult.put("TestMissingValues", String.format(PERCENT_FORMAT, tester.getMissingValues()));
          singleResult.put("LimitPercent", String.format(PERCENT_FORMAT, m_Percent));
          singleResult.put("Limit", String.format(VALUE_FORMAT, m_Limits.get(ordinalValue), m_ValueType.getUnit()));
        }
        // An empty tester value list leads to a row of "--" placeholders and fails the whole test.
        if (!tester.getValues().isEmpty()) {
          if (ordinalValue == 1) {
            // TDD is not available, use flicker values
            float tddAvg = 0f;
            float tddMax = 0f;
            float tddMin = Float.MAX_VALUE;
            float tdd = 0f;
            int i = 0;

            FetchHelperBuilder builder = new FetchHelperBuilder(getDeviceInformation(), getStartTime(), getEndTime());
            builder.setValueTypes(new ValueType[]{ValueType.valueOf(Values.FlickerST, Types.L1)});
            builder.setTimebases(new int[]{600});
            IValueFetchHelper vfh = builder.build();
            IValueList tddlist = vfh.fetchValues();

            // NaN averages are skipped. For averages 0.5, NaN and 0.7, the result is i=2, min 0.5,
            // max 0.7, and sum 1.2 gives avg 0.6.
            Iterator<Value> valueIterator = tddlist.iterator();
            while (valueIterator.hasNext()) {
              tdd = valueIterator.next().getAvg();
              // NaN marks a missing value
              if (!Float.isNaN(tdd)) {
                // Max starts at 0, so if every value is negative the reported max stays 0.
                tddMax = (tdd > tddMax) ? tdd : tddMax;
                tddMin = (tdd < tddMin) ? tdd : tddMin;
                tddAvg += tdd;
                i++;
              }
            }

            // When every fetched average is NaN, i stays 0, which avoids dividing by zero, and no
            // min/avg/max entries are written.
            if (i != 0) {
              tddAvg = tddAvg/i;
              singleResult.put("TestMin", String.format(VALUE_FORMAT, tddMin, tddlist.getValueType().getUnit()));
              singleResult.put("TestAvg", String.format(VALUE_FORMAT, tddAvg, tddlist.getValueType().getUnit()));
              singleResult.put("TestMax", String.format(VALUE_FORMAT, tddMax, tddlist.getValueType().getUnit()));
            }
          } else {
            StatisticValueList svl = new StatisticValueList(tester.getValues());
            // Only non-TDD lists are added to the harmonic, so only they feed the graph painter.
            hValue.addValueList(values);
            singleResult.put("TestMin", String.format(VALUE_FORMAT, svl.getMin(), svl.getValueType().getUnit()));
            singleResult.put("TestAvg", String.format(VALUE_FORMAT, svl.getAvg(), svl.getValueType().getUnit()));
            singleResult.put("TestMax", String.format(VALUE_FORMAT, svl.getMax(), svl.getValueType().getUnit()));
          }
          // The allowed out-of-limit share is 100 minus m_Percent. With m_Percent 95, an out
          // percent of 5.0 passes and 5.1 fails.
          boolean singlePassed = (100 - m_Percent) >= tester.getOutPercent();
          // A single failing order fails the overall result.
          passed &= singlePassed;
          if (singlePassed) {
            singleResult.put("TestResultOK", ResourceTool.getResource("Test.Passed"));
          } else {
            singleResult.put("TestResultFailed", ResourceTool.getResource("Test.Failed"));
          }
        } else {
          singleResult.put("TestMin", "--");
          singleResult.put("TestAvg", "--");
          singleResult.put("TestMax", "--");
          singleResult.put("TestResultFailed", ResourceTool.getResource("Reports.NoDataFound"));
          singleResult.put("TestOut", "--");
          passed = false;
        }
        // The order 1 row is labelled TDD rather than by its harmonic value type.
        if (ordinalValue == 1) {
          singleResult.put("TestValueType", "TDD");
        } else {
          singleResult.put("TestValueType", type.toString());
        }
        resultList.add(singleResult);
      }
    }
    // The rows become the detail data source, and the remaining entries are localized captions for
    // the report.
    result.put("TestDatasource", new JRMapCollectionDataSource(resultList));
    result.put("TestName", this.getName());
    result.put("ValueTypeText", this.getResource("Test.ValueType"));
    result.put("LimitText", this.getResource("Test.HigherLimit"));
    result.put("MaxText", this.getResource("Test.MaxValue"));
    result.put("AvgText", this.getResource("Test.AvgValue"));
    result.put("MinText", this.getResource("Test.MinValue"));
    result.put("UnderText", this.getResource("Test.LowOut"));
    result.put("OverText", this.getResource("Test.HighOut"));
    result.put("OutTotText", this.getResource("Test.TotalOut"));
    result.put("MissingValuesText", this.getResource("Test.MissingValues"));
    result.put("TestResultText", this.getResource("Test.TestResults"));
    result.put("PassedText", this.getResource("Test.TestResult"));
    result.put("TestLimitsText", this.getResource("Test.TestLimits"));
    result.put("LimitPercentText", this.getResource("Test.TestLimitPercent"));
    // The overall outcome uses the same keys as the per-row outcome, under which only one of
    // TestResultOK or TestResultFailed is set.
    if (passed) {
      result.put("TestResultOK", ResourceTool.getResource("Test.Passed"));
    } else {
      result.put("TestResultFailed", ResourceTool.getResource("Test.Failed"));
    }
    // Axes are reset after all lists were added during the loop, so the rendered image scales to
    // the fetched data.
    graph.getManager().getAxesManager().resetAxes(true);
    graph.update();
    // The image is rendered at the 1200 by 750 size set earlier.
    result.put("TestGraph", graph.getImage());
    result.put("TestGraphValues", this.getValues(graph));
    return result;
  }

  /**
   * Creates one legend bean per graph painter, in painter order, holding its display name and
   * color.
   */
  private JRBeanArrayDataSource getValues(Graph graph) {
    List<IPainter> painters = graph.getManager().getPainter();
    ValuesReportBean[] values = new ValuesReportBean[painters.size()];
    int counter = 0;
    for (IPainter painter : painters) {
      values[counter] = new ValuesReportBean(painter.getDisplayName(), painter.getColor());
      counter++;
    }
    return new JRBeanArrayDataSource(values);
  }

  private void setupGraph(Harmonic harmonic, Graph graph) {
    if (harmonic != null) {
      HarmonicAdder adder = new HarmonicAdder(harmonic);
      // The graph covers orders 2 to 25, so the TDD order is never drawn.
      adder.setFirstValue(2);
      adder.setLastValue(25);
      graph.getManager().addPainter(adder);
    }
  }

  /**
   * Maps the phase-pair types L1L3, L2L1 and L3L2 to L1, L2 and L3, and returns every other type
   * unchanged.
   */
  private Types convertType(Types type) {
    Types result = type;
    switch (type) {
      case L1L3:
        result = Types.L1;
        break;
      case L2L1:
        result = Types.L2;
        break;
      case L3L2:
        result = Types.L3;
        break;
    }
    return result;
  }

  private Types convertType(IValuesService service, Values value, Types type) {
    Types result;
    // The type is converted only when the device's values service does not list it for the given
    // value.
    if (!service.getTypes(value).contains(type)) {
      result = this.convertType(type);
    } else {
      result = type;
    }
    return result;
  }

}
