/*
 * Range quality test: it fetches one value series for the configured value type and time base over
 * the test period. It counts how many averaged values fall below the lower limit or above the
 * higher limit, and how much of the period has no data, then fills a map of report fields. call
 * runs the steps in a fixed order: checkValues stores the percentages that putResult, putLower and
 * putHigher format, generateStatistics adds min, average and max, and generateGraph renders a
 * histogram with limit markers. A NaN limit switches that side off.
 */
package de.telranix.pasw.reporting.quality.test;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.MarkerPainter;
import de.telranix.pasw.application.ui.graph.report.ValuesReportBean;
import de.telranix.pasw.application.ui.statistic.StatisticValueList;
import de.telranix.pasw.application.ui.statistic.adder.HistogramAdder;
import de.telranix.pasw.application.values.Marker;
import de.telranix.pasw.application.values.MarkerType;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RangeTest extends AbstractTest {
	private static final Log LOG = LogFactory.getLog(RangeTest.class);
	private static final String PERCENT_FORMAT = "%.2f%%";
	private static final String VALUE_FORMAT = "%.2f%s";
	/**
	 * Used for fetching and for the unit appended to the formatted limits.
	 */
	private ValueType m_ValueType = null;
	private int m_TimeBase = 0;
	/**
	 * NaN means no lower limit: nothing is counted low, no marker is drawn and the report shows
	 * "--".
	 */
	private double m_Lower = 0.0;
	private double m_Higher = 0.0;
	/**
	 * Share of values, in percent, that must lie within the limits; putResult passes when the
	 * total out percentage is at most 100 minus this.
	 */
	private double m_Percent = 0.0;
	/**
	 * Written only by checkValues and read by the put methods, so these three are meaningful only
	 * after checkValues has run.
	 */
	private double m_LowOutPercent = 0.0;
	private double m_HighOutPercent = 0.0;
	private double m_MissingValuesPercent = 0.0;


	public double getHigher() {
		return m_Higher;
	}

	public void setHigher(double higher) {
		this.m_Higher = higher;
	}

	public double getLower() {
		return m_Lower;
	}

	public void setLower(double lower) {
		this.m_Lower = lower;
	}

	public double getPercent() {
		return m_Percent;
	}

	public void setPercent(double percent) {
		this.m_Percent = percent;
	}
	
	public int getTimeBase() {
		return m_TimeBase;
	}

	public void setTimeBase(int timeBase) {
		this.m_TimeBase = timeBase;
	}

	public ValueType getValueType() {
		return m_ValueType;
	}

	public void setValueType(ValueType input) {
		this.m_ValueType = input;
	}

	@Override
	public Map<String, Object> call() throws Exception {

		Map<String, Object> result = new HashMap<String, Object>();

		IValueFetcher fetcher = getDeviceInformation().getValueFetcher();

	
		LOG.debug("Fetching Values");
		ValueList ol = (ValueList) fetcher.getValues(ValueModelConverter.toDatabase(m_ValueType), m_TimeBase, false, getStartTime(),
				getEndTime());

		
		
		LOG.debug("Checking Values");
		// Must come before the result fields below, since putResult, putLower and putHigher read
		// the percentages stored here.
		checkValues(ol);
		LOG.debug("Done Checking Values");
		
		result.put("TestName", getName());
		double out = m_LowOutPercent + m_HighOutPercent;
		result.put("TestOut", String.format(PERCENT_FORMAT,out));
		putResult(out, result);
		result.put("TestMissingValues", String.format(PERCENT_FORMAT,m_MissingValuesPercent));
		result.put("LimitPercent", String.format(PERCENT_FORMAT,m_Percent));
		result.put("LowerLimitText", getResource("Test.LowerLimit"));
		result.put("HigherLimitText", getResource("Test.HigherLimit"));

		result.put("MaxText", getResource("Test.MaxValue"));
		result.put("AvgText", getResource("Test.AvgValue"));
		result.put("MinText", getResource("Test.MinValue"));

		result.put("UnderText", getResource("Test.LowOut"));
		result.put("OverText", getResource("Test.HighOut"));
		result.put("OutTotText", getResource("Test.TotalOut"));
		result.put("MissingValuesText", getResource("Test.MissingValues"));

		result.put("TestResultText", getResource("Test.TestResults"));
		result.put("PassedText", getResource("Test.TestResult"));
		result.put("TestLimitsText", getResource("Test.TestLimits"));
		result.put("LimitPercentText", getResource("Test.TestLimitPercent"));
		
		

		putLower(result);
		putHigher(result);
		
		LOG.debug("Generating statistics");
		// Runs after the put methods on purpose: with an empty list the percentages are 0/0, which
		// is NaN, and putResult records "Failed". Its "--" entries and "No Data found" then
		// replace those values.
		generateStatistics(ol, result);
		LOG.debug("Generating graphs");
		// generateGraph reads LowerLimitText and HigherLimitText from the map as marker labels, so
		// those entries must already be present; the project is taken from the user parameters.
		generateGraph(ol, (Project)getUserParameter().get("IReport.Project"), result);
		LOG.debug("Done Generating graphs");
		return result;
	}

	private void generateGraph(ValueList ol, Project project, Map<String, Object> result) {
		HistogramAdder adder = new HistogramAdder();
		adder.setValueList(ol);
		adder.setProject(project);
		MarkerPainter mp;
		Marker m;
		Graph g = new Graph(true);
		g.setSize(1200, 750);
		g.getManager().addPainter(adder);
		// Each set limit becomes a red horizontal line marker on the Y axis, added after the
		// histogram painter.
		if (!Double.isNaN(m_Lower)) {
			m = new Marker(m_Lower, Color.red, result.get("LowerLimitText").toString(), g.getManager()
					.getAxesManager().getYAxis(), MarkerType.Line);
			mp = new MarkerPainter(project, m);
			g.getManager().addPainter(mp);
			mp.setColor(Color.red);
		}
		if (!Double.isNaN(m_Higher)) {
			m = new Marker(m_Higher, Color.red, result.get("HigherLimitText").toString(), g.getManager()
					.getAxesManager().getYAxis(), MarkerType.Line);
			mp = new MarkerPainter(project, m);
			g.getManager().addPainter(mp);
			mp.setColor(Color.red);
		}
		g.getManager().getAxesManager().resetAxes(true);
		g.update();
		result.put("TestGraph", getImage(g));
		result.put("TestGraphValues", getValues(g));
	}

	private void generateStatistics(ValueList vl, Map<String, Object> result) {
		StatisticValueList sl = new StatisticValueList(vl);
		if (!vl.isEmpty()) {
			result.put("TestMin", String.format(VALUE_FORMAT, sl.getMin(), sl.getValueType().getUnit()));
			result.put("TestAvg", String.format(VALUE_FORMAT, sl.getAvg(), sl.getValueType().getUnit()));
			result.put("TestMax", String.format(VALUE_FORMAT, sl.getMax(), sl.getValueType().getUnit()));
		} else {
			result.put("TestMin", "--");
			result.put("TestAvg","--");
			result.put("TestMax","--");
			result.put("TestUnder","--");
			result.put("TestOver","--");
			result.put("TestOut","--");
			result.put("TestResultFailed", "No Data found");
		}
	}

	private String getResource(String key) {
		return ResourceTool.getResource(key);
	}

	/**
	 * The graph as the image the report templates take (java.awt.Image).
	 */
	private Image getImage(Graph g) {

		Image l_image = g.getImage();
		Graphics l_g = l_image.getGraphics();
		l_g.setColor(Color.BLACK);
		// Draws a one-pixel black frame on the image; width-1 and height-1 keep the right and
		// bottom edges inside the image.
		l_g.drawRect(0, 0, l_image.getWidth(g) - 1, l_image.getHeight(g) - 1);
		l_g.dispose();

		return l_image;
	}

	private JRBeanArrayDataSource getValues(Graph g) {

		int index = 0;

		ValuesReportBean[] vrb = new ValuesReportBean[g.getPainters().size()];

		// One legend bean per painter in registration order: the histogram first, then the lower
		// and higher markers when they are set.
		for (IPainter p : (List<IPainter>) (List) g.getPainters()) {
			vrb[index++] = new ValuesReportBean(p.getDisplayName(), p.getColor());
		}
		return new JRBeanArrayDataSource(vrb);
	}

	/**
	 * Walks the values in list order, with last holding the end of the previous usable value. The
	 * gap before each value, plus the gap from the last value to the end time, adds to the missing
	 * time.
	 */
	private void checkValues(ValueList ol) {
		double l_MinusCount = 0;
		double l_PlusCount = 0;
		long last = getStartTime();
		double missing = 0;
		for (Iterator it = ol.iterator(); it.hasNext();) {
			Value v = (Value) it.next();
			float avg = v.getAvg();
			// Values with a NaN average are neither counted nor used to advance last, so their
			// time ends up inside the next measured gap.
			if (Float.isNaN(avg))
				continue;
			// gaps longer than one second count as missing time
			if (v.getStartDate() - last > 1000000000) {
				missing += v.getStartDate() - last;
			}
			last = v.getEndDate();
			
			// The else-if means one value counts as low or high, never both; a NaN limit makes its
			// test false.
			if (!Double.isNaN(m_Lower) && (avg < m_Lower)) {
				l_MinusCount++;
			} else if (!Double.isNaN(m_Higher) && avg > m_Higher) {
				l_PlusCount++;
			}
		}
		if ((getEndTime() - last) > 1000000000) {
			missing += getEndTime() - last;
		}
		// Example: start 0, end 10e9, one value from 3e9 to 5e9 gives gaps of 3e9 and 5e9, so
		// missing = 8e9 and the result is 80%.
		m_MissingValuesPercent = missing / (getEndTime() - getStartTime()) * 100;
		// The divisor is the full list size, including values skipped for a NaN average.
		m_LowOutPercent = l_MinusCount / ol.size() * 100;
		m_HighOutPercent = l_PlusCount / ol.size() * 100;
	}
	
	private void putHigher(Map<String, Object> result){
		if (Double.isNaN(m_Higher)) {
			result.put("HigherLimit", "--");
			result.put("TestOver", "--");
		} else {
			result.put("HigherLimit",String.format(VALUE_FORMAT, m_Higher, m_ValueType.getUnit()));
			result.put("TestOver", String.format(PERCENT_FORMAT, m_HighOutPercent));
		}
	}

	private void putLower(Map<String, Object> result) {
		if (Double.isNaN(m_Lower)) {
			result.put("LowerLimit", "--");
			result.put("TestUnder", "--");
		} else {
			result.put("LowerLimit",String.format(VALUE_FORMAT, m_Lower, m_ValueType.getUnit()));
			result.put("TestUnder", String.format(PERCENT_FORMAT, m_LowOutPercent));
		}
	}
	
	private void putResult(double out, Map<String, Object> result) {
		// Example: m_Percent 95 and out 4.5 gives 5 >= 4.5, so the test passes; out 6 fails.
		if ((100.0 - m_Percent) >= (out))
			result.put("TestResultOK", "Passed");
		else
			result.put("TestResultFailed", "Failed");

	}
}
