/*
 * Draws one graph from an AveragingValueList of Value entries (avg, min and max over a
 * start-to-end time span) and supplies the data for axis scaling, the legend, mouse readouts and
 * CSV export. setValueList registers this painter as size listener on the list, scans which of
 * avg, min and max occur, and computes the value range; those flags decide whether min/max are
 * shown, what the range covers and which legend suffix appears. paint hands each visible Value to
 * the sub-painter between startPainting and endPainting, shifting times by the start time delta.
 * m_ResetOnRepaint is a one-shot flag that changes affecting the axes set and that
 * resetAxesOnRepaint consumes. The legend text is cached through a weak reference and cleared
 * whenever an input to the name changes.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.graph.exportgraph.GraphExportValueListDateAxis;
import de.telranix.pasw.graph.exportgraph.GraphExportValueListNumericAxis;
import de.telranix.pasw.graph.exportgraph.IPainterExportValueListDateAxis;
import de.telranix.pasw.graph.exportgraph.IPainterExportValueListNumericAxis;
import de.telranix.pasw.graph.painter.subpainter.TimeStepPainter;
import de.telranix.pasw.graph.spi.IStartTimeAdjustable;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.graph.values.average.AverageMode;
import de.telranix.pasw.graph.values.average.AveragingValueList;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

/**
 * Zeichnet einen einzelnen Graphen für einen IValueList-Iterator.
 */
public class ValueListPainter extends AbstractPainter implements PropertyChangeListener, IPainterExportValueListDateAxis,
		IPainterExportValueListNumericAxis, IStartTimeAdjustable {

	/**
	 * Pattern "name (suffix)" used by getDisplayName to mark a graph that has only min and/or max
	 * data.
	 */
	private static final String TASK_TITLE = "%s (%s)";
	/**
	 * Set by findAvailValues: true when at least one Value of the list has a non-NaN avg, max or
	 * min respectively.
	 */
	private boolean m_AvgPresent;
	private boolean m_MaxPresent;
	private boolean m_MinPresent;
	private String m_MaxValueString;
	private String m_MinValueString;
	private AveragingValueList m_ValueList;
	private IValueSubPainter m_SubPainter;
	/**
	 * Weakly held legend cache; if it is collected or cleared, getDisplayName rebuilds the text on
	 * the next call.
	 */
	private WeakReference<String> m_LegendString;
	/**
	 * One-shot flag: set by every change that needs the axes rescaled, returned and cleared by
	 * resetAxesOnRepaint.
	 */
	private boolean m_ResetOnRepaint;
	private boolean m_ShowMinMax;
	/**
	 * Pixel width of the drawing area; paint maps pixels 0 and m_Width + 1 to times to find the
	 * visible range.
	 */
	private int m_Width;
	private String m_ValueString;
	/**
	 * Value range starts inverted at negative/positive infinity so the first non-NaN value sets
	 * both ends; with no such value min stays greater than max.
	 */
	private float m_MaxX;
	private float m_MinX;
	private ConfigurationNode m_ConfigNode;
	private String m_LoaderClass;
	/**
	 * Offset added to every Value's start and end date in paint and subtracted again when the
	 * mouse position is mapped to a time.
	 */
	private long m_StartTimeDelta;
	private final Lookup m_Lookup;
	private IValueNameFormatter m_ValueNameFormatter;

	/**
	 * The lookup must hold an IValueNameFormatterFactory; with assertions disabled a missing
	 * factory causes a NullPointerException when its default formatter is requested.
	 */
	public ValueListPainter(Lookup lookup) {
		m_StartTimeDelta = 0;
		m_ValueList = null;
		m_ShowMinMax = false;
		m_Width = 0;
		// Default sub-painter until setSubPainter replaces it.
		m_SubPainter = new TimeStepPainter();
		m_AvgPresent = false;
		m_MaxPresent = false;
		m_MinPresent = false;
		m_ValueString = "";
		m_MinValueString = "";
		m_MaxValueString = "";
		m_LegendString = new WeakReference<String>(null);
		m_ResetOnRepaint = false;
		m_MinX = Float.POSITIVE_INFINITY;
		m_MaxX = Float.NEGATIVE_INFINITY;
		m_ConfigNode = null;
		m_LoaderClass = null;
		this.m_Lookup = lookup;
		final IValueNameFormatterFactory valueNameFormatterFactory = m_Lookup.lookup(IValueNameFormatterFactory.class);
		assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";
		m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();
	}

	/**
	 * Setzt den Iterator, der die Daten bereitstellt
	 *
	 * @param vList Iterator mit den Daten
	 */
	public void setValueList(AveragingValueList vList) {
		// The old list is detached first so its size changes no longer trigger repaints of this
		// painter.
		if (m_ValueList != null) {
			m_ValueList.removePropertyChangeListener("IValueList.Size", this);
		}

		m_LegendString.clear();
		m_ValueList = vList;
		// vList must not be null, since the listener is registered on it directly.
		m_ValueList.addPropertyChangeListener("IValueList.Size", this);
		// Flags are scanned and the range computed before the show-min/max decision below, so
		// calcMinMax still uses the previous m_ShowMinMax.
		findAvailValues();
		calcMinMax();
		// Min/max display is switched on when no Value has an avg but some have min or max, e.g.
		// avg NaN and max 5; it is never switched off here.
		if (!m_AvgPresent && (m_MinPresent || m_MaxPresent)) {
			m_ShowMinMax = true;
		}
		m_ResetOnRepaint = true;
		fireValueChange();
		fireNameChanged();
		fireRepaint();
	}

	/**
	 * Liefert den Iterator, der die Daten bereitstellt.
	 *
	 * @return Iterator mit den Daten
	 */
	public AveragingValueList getValueList() {
		return m_ValueList;
	}

	@Override
	public void close() {
		// Listener abmelden
		if (m_ValueList != null) {
			m_ValueList.removePropertyChangeListener("IValueList.Size", this);
			m_ValueList.close();
		}
	}

	/**
	 * Löscht alle eventuell beim Iterator zwischengespeicherten Daten für eine
	 * Neuberechnung.
	 */
	public void resetGraph() {
		if (m_ValueList != null) {
			m_ValueList.reset();
		}
	}

	/**
	 * Setzt das Sub-Painterobject, das bestimmt, welche Darstellung der Graph hat
	 *
	 * @param subpainter Sub-Painter für die Darstellung
	 */
	public void setSubPainter(IValueSubPainter subpainter) {
		// Exceptions raised while repainting are swallowed; the new sub-painter stays assigned
		// either way.
		try {
			m_SubPainter = subpainter;
			m_ResetOnRepaint = true;
			fireRepaint();
		} catch (Exception e) {
			// IGNORIEREN
		}
	}

	@Override
	public void updateLanguage() {
		super.updateLanguage();
		if (m_ValueList != null) {
			// A repaint is only requested when the list reports that its language-dependent data
			// changed; the legend is refreshed regardless.
			if (m_ValueList.updateLanguage()) {
				fireRepaint();
			}
		}
		m_LegendString.clear();
		fireNameChanged();
	}

	/**
	 * Setzt den Mittelungsmodus der Werteliste
	 *
	 * @param avgmode Mittelungsmodus
	 */
	public void setAverageMode(AverageMode avgmode) {
		if (m_ValueList != null) {
			// The legend is cleared because the averaging mode can change the list's time base
			// name shown in it.
			m_LegendString.clear();
			m_ValueList.setAveragingMode(avgmode);
			m_ResetOnRepaint = true;
			fireRepaint();
			fireNameChanged();
		}
	}

	/**
	 * Liest auf die Werte des aktuellen Iterators und liest aus, welche Werte (Avg, Min,
	 * Max) vorhanden sind. Am Ende werden die drei Flags m_AvgPresent, m_MinPresent und
	 * m_MaxPresent gesetzt. Sind alle Werte gefunden, wird die Suche vorzeitig
	 * abgebrochen.
	 */
	public void findAvailValues() {
		// Flags start false so a rescan of a new list does not inherit results from the old one.
		m_AvgPresent = false;
		m_MaxPresent = false;
		m_MinPresent = false;

		if (m_ValueList != null) {
			for (Value v : m_ValueList) {
				if (!Float.isNaN(v.getAvg())) {
					m_AvgPresent = true;
				}
				if (!Float.isNaN(v.getMax())) {
					m_MaxPresent = true;
				}
				if (!Float.isNaN(v.getMin())) {
					m_MinPresent = true;
				}

				// Stops iterating once all three kinds have been seen, since no flag can change
				// any more.
				if (m_MinPresent && m_MaxPresent && m_AvgPresent) {
					break;
				}
			}
		}
	}

	@Override
	public void paint(Graphics2D g2d) {
		Color oldColor = g2d.getColor();
		g2d.setColor(getColor());
		Composite composite = g2d.getComposite();

		// The visible time window comes from mapping the left pixel 0 and the right pixel width +
		// 1 through getAxisY.
		long startDate = getAxisY().java2DToValue(0).longValue();
		long endDate = getAxisY().java2DToValue(m_Width + 1).longValue();

		IValueSubPainter painter = m_SubPainter;
		painter.setAxisX(getAxisX());
		painter.setAxisY(getAxisY());
		painter.startPainting(g2d, m_StartTimeDelta, m_ShowMinMax);

		// Holds the latest Value lying completely before the window; it is painted just before the
		// first visible Value. Window 100–200 with values 0–50, 50–110, 250–300: 0–50 is held,
		// then painted together with 50–110, 250–300 is painted and ends the loop.
		Value lastV = null;
		if (m_ValueList != null) {
			for (Value v : m_ValueList) {
				if ((m_StartTimeDelta + v.getEndDate()) < startDate) {
					lastV = v;
					// Gesamtes Value liegt vor dem sichtbaren Bereich
					continue;
				}
				if ((m_StartTimeDelta + v.getStartDate()) > endDate) {
					// Gesamtes Value liegt hinter dem sichtbaren Bereich
					// Das erste Value, was außerhalb liegt, wird
					// noch gezeichnet
					painter.paintValue(v);
					break;
				}
				if (lastV != null) {
					painter.paintValue(lastV);
					// The composite is restored after each paintValue so a change made by the
					// sub-painter does not carry over to the next Value.
					g2d.setComposite(composite);
					lastV = null;
				}
				painter.paintValue(v);
				g2d.setComposite(composite);
			}
		}
		// endPainting runs even without a list, matching the startPainting call above.
		painter.endPainting();
		g2d.setColor(oldColor);
	}

	/**
	 * Setzt Breite der Darstellungsfläche des Graphen.
	 *
	 * @param width Breite der Darstellungsfläche
	 */
	@Override
	public void setWidth(int width) {
		m_Width = width;
	}

	@Override
	public void calcMinMax() {
		m_MaxX = Float.NEGATIVE_INFINITY;
		m_MinX = Float.POSITIVE_INFINITY;

		if (m_ValueList != null) {
			if (m_SubPainter.isChangingMinMax()) {
				m_SubPainter.initMinMax();
				for (Value v : m_ValueList) {
					m_SubPainter.calcMinMax(v);
				}
				float[] minmax = m_SubPainter.getMinMax();
				m_MinX = minmax[0];
				m_MaxX = minmax[1];
			} else {
				for (Value v : m_ValueList) {
					calcMinMax(v);
				}
			}
		}
	}

	/**
	 * Avg always counts, min and max only when min/max display is on, NaN never. Avg 2, min 1, max
	 * 5 gives range 1–5 with display on and 2–2 with it off.
	 */
	private void calcMinMax(Value v) {
		float avg = v.getAvg();
		if (!Float.isNaN(avg)) {
			m_MaxX = Math.max(m_MaxX, avg);
			m_MinX = Math.min(m_MinX, avg);
		}
		if (m_ShowMinMax) {
			float max = v.getMax();
			float min = v.getMin();
			if (!Float.isNaN(max)) {
				m_MaxX = Math.max(m_MaxX, max);
				m_MinX = Math.min(m_MinX, max);
			}
			if (!Float.isNaN(min)) {
				m_MaxX = Math.max(m_MaxX, min);
				m_MinX = Math.min(m_MinX, min);
			}
		}
	}

	@Override
	public Number getMaxValueX() {
		return m_MaxX;
	}

	@Override
	public Number getMinValueX() {
		return m_MinX;
	}

	@Override
	public boolean resetAxesOnRepaint() {
		// Returns true only once after each change, so the axes are rescaled a single time.
		boolean result = m_ResetOnRepaint;
		m_ResetOnRepaint = false;
		return result;
	}

	@Override
	public Number getMaxValueY() {
		// Time range end is the last entry's end date; 0 when there is no list or it is empty.
		long result = 0;
		if (m_ValueList != null && !m_ValueList.isEmpty()) {
			result = m_ValueList.get(m_ValueList.size() - 1).getEndDate();
		}
		return result;
	}

	@Override
	public Number getMinValueY() {
		// Time range start is the first entry's start date; 0 when there is no list or it is
		// empty.
		long result = 0;
		if (m_ValueList != null && !m_ValueList.isEmpty()) {
			result = m_ValueList.get(0).getStartDate();
		}
		return result;
	}

	@Override
	public synchronized String getDisplayName() {
		// Synchronized so concurrent callers do not build and store the cache at the same time;
		// the loading text for a missing list is never cached.
		String result = m_LegendString.get();
		if (result == null) {
			if (m_ValueList != null) {
				final IValue value = m_ValueList.getValue();
				final String formatted = m_ValueNameFormatter.format(value);
				String deviceName = m_ValueList.getDeviceInformation().getDisplayName();
				// Legend format is "formatted name (time base name) [device name]".
				result = String.format("%s (%s) [%s]", formatted, m_ValueList.getTimeBaseName(), deviceName);
				m_LegendString = new WeakReference<String>(result);
			} else {
				result = ResourceTool.getResource("Painter.LoadingValues");
			}
		}

		// The suffix is appended on each call and never cached, so new flags show without clearing
		// the cache; with none of the three present, nothing is appended.
		if (!m_AvgPresent) {
			if (m_MaxPresent && m_MinPresent) {
				result = String.format(TASK_TITLE, result, "min/max");
			}
			if (m_MaxPresent && !m_MinPresent) {
				result = String.format(TASK_TITLE, result, "max");
			}
			if (!m_MaxPresent && m_MinPresent) {
				result = String.format(TASK_TITLE, result, "min");
			}
		}
		return result;
	}

	@Override
	public boolean isTimeMarker() {
		return false;
	}

	@Override
	public boolean isTimeMarkerHit(int xPos, int yPos) {
		return false;
	}

	@Override
	public void setMousePosition(int horzPos, int vertPos) {
		if (isMouseInsideGraphClient(horzPos, vertPos) && m_ValueList != null) {
			// Strings are emptied first so a time that matches no Value leaves the readout blank.
			m_ValueString = "";
			m_MinValueString = "";
			m_MaxValueString = "";
			// Map the mouse x position to a time, undo the shift that paint applies, then take the
			// first value whose start and end include it. Both ends are inclusive, so on a shared
			// boundary the earlier value wins.
			long curTime = getAxisY().java2DToValue(horzPos).longValue() - m_StartTimeDelta;
			for (Value value : m_ValueList) {
				if (value.getStartDate() <= curTime && value.getEndDate() >= curTime) {
					m_ValueString = getAxisX().formatValue(value.getAvg());
					m_MinValueString = getAxisX().formatValue(value.getMin());
					m_MaxValueString = getAxisX().formatValue(value.getMax());
					break;
				}
			}
		} else {
			m_ValueString = "";
			m_MinValueString = "";
			m_MaxValueString = "";
		}
		// Listeners are notified on every mouse move, inside or outside the graph area.
		fireValueChange();
	}

	@Override
	public String getValueString() {
		return m_ValueString;
	}

	@Override
	public String getMinValueString() {
		return m_MinValueString;
	}

	@Override
	public String getMaxValueString() {
		return m_MaxValueString;
	}

	/**
	 * Liefert Flag, ob die Minimal- und Maximalwerte gezeichnet werden oder nicht.
	 *
	 * @return Flag, ob die Minimal- und Maximalwerte gezeichnet werden oder nicht
	 */
	public boolean showMinMaxValues() {
		return m_ShowMinMax;
	}

	/**
	 * Setzt Flag, ob die Minimal- und Maximalwerte gezeichnet werden oder nicht.
	 *
	 * @param showMinMax Flag, ob die Minimal- und Maximalwerte gezeichnet werden oder nicht
	 */
	public void showMinMaxValues(boolean showMinMax) {
		// Only the flag changes here; the range is recomputed when the axes are reset via
		// resetAxesOnRepaint.
		m_ShowMinMax = showMinMax;
		m_ResetOnRepaint = true;
		fireRepaint();
		fireNameChanged();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any size change of the list only marks the axes for rescaling and repaints.
		m_ResetOnRepaint = true;
		fireRepaint();
	}

	public void setLoaderClass(String loaderClass) {
		this.m_LoaderClass = loaderClass;
	}

	@Override
	public String getLoaderClass() {
		return m_LoaderClass;
	}

	public void setConfigurationNode(ConfigurationNode node) {
		this.m_ConfigNode = node;
	}

	@Override
	public ConfigurationNode getConfigurationNode() {
		return m_ConfigNode;
	}

	@Override
	public void fillExportList(GraphExportValueListDateAxis sortmap) {
		DateScaleEnum scale;

		// Timebase below 1 selects milliseconds, below 86400 seconds, anything larger days; e.g.
		// timebase 60 selects Second. m_ValueList must be set.
		if (m_ValueList.getTimebase() < 1) {
			scale = DateScaleEnum.Milli;
		} else if (m_ValueList.getTimebase() < 86400) {
			scale = DateScaleEnum.Second;
		} else {
			scale = DateScaleEnum.Day;
		}
		sortmap.setDateScaleEnum(scale);

		// Each row is "avg;min;max;" with three decimals and an empty field for NaN, keyed by end
		// date; avg 1.5, min NaN, max 2 gives "1.500;;2.000;". String.format uses the default
		// locale, so the decimal separator can differ.
		for (Value v : m_ValueList) {
			String sortString = "";


			if (!Float.isNaN(v.getAvg())) {
				sortString = String.format("%s%.3f;", sortString, v.getAvg());
			} else {
				sortString = sortString + ';';
			}
			if (!Float.isNaN(v.getMin())) {
				sortString = String.format("%s%.3f;", sortString, v.getMin());
			} else {
				sortString = sortString + ';';
			}
			if (!Float.isNaN(v.getMax())) {
				sortString = String.format("%s%.3f;", sortString, v.getMax());
			} else {
				sortString = sortString + ';';
			}

			// The column count 3 matches getAppendedCols.
			sortmap.add(v.getEndDate(), sortString, 3);
		}
	}

	/**
	 * Liefert die Anzahl der Spalten, die dieses Objekt an den Export hinzufügt. Für die
	 * ValueListPainter ist dies immer 3 : Avg, Max und Min.
	 *
	 * @return Anzahl neuer Spalten
	 */
	@Override
	public int getAppendedCols() {
		return 3;
	}

	@Override
	public void fillExportList(GraphExportValueListNumericAxis sortmap) {
		for (Value v : m_ValueList) {
			String sortString = "";
			// The row key ends up as the last non-NaN of avg, min, max in that order, or 0 when
			// all are NaN; avg 1, min 0.5, max NaN gives key 0.5.
			float index = 0;
			if (!Float.isNaN(v.getAvg())) {
				index = v.getAvg();
				sortString = String.format("%.3f;", index);
			} else {
				sortString = ";";
			}
			if (!Float.isNaN(v.getMin())) {
				index = v.getMin();
				sortString = String.format("%s%.3f;", sortString, index);
			} else {
				sortString = sortString + ';';
			}

			if (!Float.isNaN(v.getMax())) {
				index = v.getMax();
				sortString = String.format("%s%.3f;", sortString, index);
			} else {
				sortString = sortString + ';';
			}
			sortmap.add(index, sortString, 3);
		}
	}

	@Override
	public void fillExportHeader(List<String> valuelist, StringBuilder valuetitles) {
		String valuename = getDisplayName();
		String text = String.format("%s : %s (%s)", valuename, getDisplayName(),
				ResourceTool.getResource("ExportCSV.BarGraph.SelectedTimeRange"));
		valuelist.add(text);
		// A null or blank unit becomes empty brackets in the titles, e.g.
		// "name-avg[];name-min[];name-max[];".
		String unit = m_ValueList.getValueType().getUnit();
		if (unit == null || unit.trim().isEmpty()) {
			unit = "";
		}
		valuetitles.append(String.format("%s-avg[%s];%s-min[%s];%s-max[%s];", valuename, unit, valuename, unit, valuename, unit));
	}

	/**
	 * @param delta <code>long</code> Versatzwert in der Zeit
	 */
	@Override
	public void setStartTimeDelta(long delta) {
		m_StartTimeDelta = delta;
	}

	@Override
	public void setValueNameFormatter(Optional<IValueNameFormatter> formatter) {
		// An empty Optional keeps the current formatter and the cached legend.
		formatter.ifPresent((f) -> {
			m_ValueNameFormatter = f;
			m_LegendString.clear();
			fireNameChanged();
		});
	}

	@Override
	public String getDisplayNameFromValueNameFormatter() {
		// Always throws; callers must use getDisplayName instead.
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
