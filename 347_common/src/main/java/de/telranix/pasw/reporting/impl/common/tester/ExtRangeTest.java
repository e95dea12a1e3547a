package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExtRangeTest
        extends RangeTest
{

  private final GraphTypeEnum m_GraphType;
  private final boolean m_Overview;

  /**
   * Constructor for TEST see {@link ITest} Test Report. Default is the same range (limits) as the limits to be used in the other testcases
   *
   * @param graphType Time line, histogram, none
   * @param overview Whether details or overview generation of report.
   * @param formatter To only format values of iValTypes rather than using use built IValues
   */
  public ExtRangeTest(GraphTypeEnum graphType, boolean overview, ValueFormatHelper formatter)
  {
    // Limits default to true.
    this(graphType, overview, true, formatter);
  }

  /**
   * Constructor for TEST see {@link ITest} Test Report.
   *
   * @param graphType Time line, histogram, none
   * @param overview Whether details or overview generation of report.
   * @param limits Whether the same range (limits) as the limits to be used in the other testcases
   * @param formatter To only format values of iValTypes rather than using use built IValues
   */
  public ExtRangeTest(GraphTypeEnum graphType, boolean overview, boolean limits, ValueFormatHelper formatter)
  {
    super(formatter);
    m_GraphType = graphType;
    m_Overview = overview;
    // The limits flag is set before call() runs, which is where the range checks happen.
    setLimits(limits);
  }

  public boolean isOverview()
  {
    return m_Overview;
  }

  @Override
  public Map<String, Object> call() throws StorageException
  {
    Map<String, Object> result = new HashMap<>();

    FetchHelperBuilder builder = new FetchHelperBuilder(getDeviceInformation(), getStartTime(), getEndTime());
    // Time bases are shared by all fetches. Value types are set one at a time in the loop below.
    builder.setTimebases(m_TimeBases);
    try
    {
      IValueList valueList = null;
      List<IValueList> valueLists = new ArrayList<>(1);
      for (IValue ivs : getIValues())
      {
        // Null entries are skipped and add nothing to valueLists.
        if (ivs == null)
        {
          continue;
        }
        builder.setValueTypes(new IValue[]{ivs});
        valueList = builder.build().fetchValues();
        // A null fetch result is still added and still passed to generateStatistics, which writes
        // empty statistics for it.
        valueLists.add(valueList);

        if (valueList != null)
        {
          checkValues(valueList);
          // Keys from later values overwrite those of earlier ones, so with several values
          // TestMin, TestAvg and TestMax reflect the last one.
          result.putAll(fillDataMap());
        }
        generateStatistics(valueList, result);
      }
      generateGraph(valueLists, result, m_GraphType);
    } catch (StorageException ex)
    {
      // The error is logged and passed on to the caller.
      Logger.getLogger(ExtRangeTest.class.getName()).log(Level.SEVERE, "Exception", ex);
      throw ex;
    }

    return result;
  }

  private void generateStatistics(IValueList values, Map<String, Object> result)
  {
    boolean kiloScaled = false;
    StatisticValueList svl = new StatisticValueList(values);
    if (values == null || values.isEmpty())
    {
      setEmptyStatistics(result);
    } else
    {
      float min = svl.getMin();
      float max = svl.getMax();
      float avg = svl.getAvg();
      // With a non-empty unit and an absolute average above 1000, all three values are divided by
      // 1000 and get a "k" prefix. For example, an average of 15300 W gives "15.30 kW". The
      // average alone decides the scaling.
      if (!svl.getValueType().getUnit().matches("") && Math.abs(avg) > 1000f)
      {
        min = min / 1000f;
        max = max / 1000f;
        avg = avg / 1000f;
        kiloScaled = true;
      }
      // Values are printed with two decimals followed by the unit.
      result.put("TestMin", String.format("%.2f %s", min, (kiloScaled ? "k" : "") + svl.getValueType().getUnit()));
      result.put("TestAvg", String.format("%.2f %s", avg, (kiloScaled ? "k" : "") + svl.getValueType().getUnit()));
      result.put("TestMax", String.format("%.2f %s", max, (kiloScaled ? "k" : "") + svl.getValueType().getUnit()));
    }
  }
}
