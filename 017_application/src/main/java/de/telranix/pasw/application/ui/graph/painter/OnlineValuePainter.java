/*
 * Keeps a fixed-size ring buffer of timed samples for one channel of one device, fills it from an
 * online data service and draws it as a step line. Each property-change event writes one slot at
 * the end index and then advances that index. Once the ring is full, the start index moves forward
 * too. A running min/max of the values is kept for axis scaling. Painting, the mouse readout, CSV
 * export and the date-axis export all walk the same ring from start to end, while the reset action
 * empties it and an invalid service is swapped for a new one.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.device.OnlineDataServiceManager;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.graph.exportgraph.GraphExportValueListDateAxis;
import de.telranix.pasw.application.ui.graph.exportgraph.IPainterExportValueListDateAxis;
import de.telranix.pasw.application.ui.graph.painter.action.ExportGraphValuesCSVAction;
import de.telranix.pasw.application.values.CSVExporter;
import de.telranix.pasw.application.values.OnlineValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Painter zur Darstellung der Onlinewerte
 * 
 */
public class OnlineValuePainter extends AbstractPainter implements
		PropertyChangeListener, IExportGraphValues,
		IPainterExportValueListDateAxis {

	/**
	 * Konfigurationsparameter wie viele Werte fuer den OnlinePainter gespeichert
	 * werden sollen
	 */
	public static final String CONFIGURATION_HISTORICAL_VALUES = "OnlinePainter.HistoricalValues";

	/**
	 * Reset is the only action offered; getAction returns the reset action for it and null for
	 * anything else.
	 */
	private static final Set<PainterAction> m_Actions = EnumSet.of(PainterAction.Reset);

	private final DeviceInformation m_DeviceInformation;
	private final ValueType m_ValueType;
	/**
	 * Slots are reused in place. Valid entries run from m_StartPos inclusive to m_EndPos
	 * exclusive, and equal indices mean empty, so a full ring holds one sample fewer than its
	 * length.
	 */
	private final OnlineValue[] m_OnlineValues;
	private final ResetAction m_ResetAction = new ResetAction();
	private final List<JMenuItem> m_LegendMenu = new ArrayList<JMenuItem>(1);
	private IOnlineDataService m_OnlineDataService = null;

	private int m_StartPos = 0;
	private int m_EndPos = 0;
	/**
	 * Running extremes over the non-NaN values in the ring; the infinite starting values stand for
	 * no value seen yet.
	 */
	private float m_MinValue = Float.POSITIVE_INFINITY;
	private float m_MaxValue = Float.NEGATIVE_INFINITY;
	private String m_ValueString = "";
	/**
	 * Plot width in pixels from setWidth, used only to set the end of the CSV time range.
	 */
	private int m_Width = 0;

	private final ExportGraphValuesCSVAction m_ExportGraphValuesCSVAction;

	/**
	 * Erzeugt einen neuen OnlineValuePainter
	 * 
	 * @param project
	 *            Project des Painters
	 * @param di
	 *            Geraet des Onlinewertes
	 * @param vt
	 *            Kanal
	 */
	public OnlineValuePainter(Project project, DeviceInformation di,
			ValueType vt) {
		super(project);
		m_DeviceInformation = di;
		m_ValueType = vt;
		// Ring size comes from the user configuration, 2000 slots when unset. Each slot gets an
		// object up front so propertyChange only overwrites fields.
		final int historicalValues = Global.getUserConfiguration().getInt(
				CONFIGURATION_HISTORICAL_VALUES, 2000);
		m_OnlineValues = new OnlineValue[historicalValues];
		for (int i = 0; i < historicalValues; i++) {
			m_OnlineValues[i] = new OnlineValue();
		}

		m_ExportGraphValuesCSVAction = new ExportGraphValuesCSVAction(this);

		m_LegendMenu.add(new JMenuItem(m_ExportGraphValuesCSVAction));

		// m_OnlineDataService is still null here, so no earlier service is closed; this only
		// acquires, subscribes and registers.
		updateOnlineService();
	}

	@Override
	public void updateLanguage() {
		super.updateLanguage();
		m_ResetAction.updateLanguage();
		m_ExportGraphValuesCSVAction.updateLanguage();
	}

	@Override
	public List<JMenuItem> getLegendMenuItems() {
		return m_LegendMenu;
	}

	@Override
	public void close() {
		// Undoes updateOnlineService: the channel is removed and the service unregistered before
		// it is closed, and closing is skipped when the service already reports itself invalid.
		m_OnlineDataService.removeValueType(m_ValueType);
		final OnlineDataServiceManager onlineDataServiceManager = OnlineDataServiceManager
				.getOnlineDataServiceManager();
		onlineDataServiceManager
				.unregisterOnlineDataService(m_OnlineDataService);
		if (m_OnlineDataService.isValid()) {
			m_OnlineDataService.closeService();
		}
	}

	@Override
	public String getDisplayName() {
		return String.format("%s [%s]", m_ValueType.toString(),
				m_DeviceInformation.getDisplayName());
	}

	@Override
	public void paint(Graphics2D g2d) {
		final Color c = g2d.getColor();
		g2d.setColor(getColor());
		// lastEndPos of -1 means there is no previous drawn sample; a NaN sample resets it,
		// leaving a gap instead of bridging the missing value.
		int lastValuePos = -1;
		int lastEndPos = -1;
		// Walks the ring with wrap-around; with start 1998, end 2 and length 2000 it visits 1998,
		// 1999, 0, 1.
		for (int i = m_StartPos; i != m_EndPos; i++, i %= m_OnlineValues.length) {
			final OnlineValue onlineValue = m_OnlineValues[i];
			if (!Float.isNaN(onlineValue.getValue())) {
				// Values go through getAxisX and times through getAxisY, and drawLine uses the
				// results as vertical and horizontal pixel positions respectively.
				final int valuePos = getAxisX().valueToJava2D(
						onlineValue.getValue());
				final int startPos = getAxisY().valueToJava2D(
						onlineValue.getStartTime());
				final int endPos = getAxisY().valueToJava2D(
						onlineValue.getEndTime());
				if (lastEndPos > -1) {
					// Joins the end of the previous step to the start of this one, forming the
					// riser between two levels.
					g2d.drawLine(lastEndPos, lastValuePos, startPos, valuePos);
				}
				g2d.drawLine(startPos, valuePos, endPos, valuePos);
				lastValuePos = valuePos;
				lastEndPos = endPos;
			} else {
				lastEndPos = -1;
			}
		}
		g2d.setColor(c);
	}

	@Override
	public void setWidth(int w) {
		m_Width = w;
	}

	@Override
	public void calcMinMax() {
	}

	@Override
	public Number getMaxValueX() {
		return m_MaxValue;
	}

	@Override
	public Number getMinValueX() {
		return m_MinValue;
	}

	@Override
	public Number getMaxValueY() {
		final int index;
		// The newest sample sits just before m_EndPos; an end of 0 has wrapped, so with length
		// 2000 the index is 1999.
		if (m_EndPos >= 1) {
			index = m_EndPos - 1;
		} else {
			index = m_OnlineValues.length - 1;
		}
		return m_OnlineValues[index].getEndTime();
	}

	@Override
	public Number getMinValueY() {
		return m_OnlineValues[m_StartPos].getStartTime();
	}

	@Override
	public boolean isTimeMarker() {
		return false;
	}

	@Override
	public boolean isTimeMarkerHit(int x, int y) {
		return false;
	}

	@Override
	public List<JMenuItem> getTimeMarkerMenuItem(int x, int y) {
		return EMPTY_MENU_LIST;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// An invalid service is replaced instead of read; a valid one is recorded only once its
		// start time is above zero.
		if (!m_OnlineDataService.isValid()) {
			updateOnlineService();
		} else if (m_OnlineDataService.getStartTime() > 0) {
			final float value = m_OnlineDataService.getValue(m_ValueType);
			// Overwrites the slot at m_EndPos in place; the index moves only afterwards in
			// advanceEndPos.
			final OnlineValue onlineValue = m_OnlineValues[m_EndPos];
			onlineValue.setStartTime(m_OnlineDataService.getStartTime());
			onlineValue.setEndTime(m_OnlineDataService.getEndTime());
			onlineValue.setValue(value);
			// NaN samples are stored so paint leaves a gap, but they never enter min/max.
			if (!Float.isNaN(value)) {
				m_MaxValue = Math.max(m_MaxValue, value);
				m_MinValue = Math.min(m_MinValue, value);
			}
			advanceEndPos();
			fireRepaint();
		}
	}

	/**
	 * Example with length 4: start 0, end 3; after a write end becomes 0, equal to start, so start
	 * moves to 1 and slots 1 to 3 stay valid.
	 */
	private void advanceEndPos() {
		m_EndPos++;
		m_EndPos %= m_OnlineValues.length;
		if (m_StartPos == m_EndPos) {
			// Wenn Anfang und Ende gleich werden, dann muessen wir die
			// Min/Max-Werte neu ermitteln
			// Allerdings nur, wenn der Anfang Min oder Max ist, wobei auch hier
			// gilt, wenn gleiches Max existiert dann brauchen wir nur 1x
			// neuzubewerten.

			// Daten vom anfangsindex sichern
			final float oldValue = m_OnlineValues[m_StartPos].getValue();
			m_StartPos++;
			m_StartPos %= m_OnlineValues.length;
			// A rescan is needed only when the dropped value was the current min or max; a NaN
			// never matches, and any other value leaves the extremes unchanged.
			if ((oldValue == m_MaxValue) || (oldValue == m_MinValue)) {
				updateMinMax();
			}
		}
	}

	/**
	 * Rescans the valid range skipping NaN; with nothing valid left the extremes return to their
	 * infinite starting values.
	 */
	private void updateMinMax() {
		m_MinValue = Float.POSITIVE_INFINITY;
		m_MaxValue = Float.NEGATIVE_INFINITY;
		for (int i = m_StartPos; i != m_EndPos; i++, i %= m_OnlineValues.length) {
			final float v = m_OnlineValues[i].getValue();
			if (!Float.isNaN(v)) {
				m_MaxValue = Math.max(m_MaxValue, v);
				m_MinValue = Math.min(m_MinValue, v);
			}
		}
	}

	@Override
	public boolean resetAxesOnRepaint() {
		return true;
	}

	/**
	 * Exportiert CSV Datei
	 * 
	 * @param csvDatei
	 *            CSV Datei
	 * @throws IOException
	 *             Schreibfehler
	 */
	@Override
	public void exportGraphValuesCSV(File csvDatei) throws IOException {
		// The exported time range is the visible one, from pixel 0 to one past the plot width,
		// converted back to times.
		final long startTimeMillis = getAxisY().java2DToValue(0).longValue();
		final long endTimeMillis = getAxisY().java2DToValue(m_Width + 1)
				.longValue();
		final List<OnlineValue> valueList = new ArrayList<OnlineValue>();
		for (int i = m_StartPos; i != m_EndPos; i++, i %= m_OnlineValues.length) {
			final OnlineValue orgOnlineValue = m_OnlineValues[i];
			// Copies each sample so the exporter's list does not share ring slots that later
			// events overwrite.
			final OnlineValue onlineValue = new OnlineValue();
			onlineValue.setStartTime(orgOnlineValue.getStartTime());
			onlineValue.setEndTime(orgOnlineValue.getEndTime());
			onlineValue.setValue(orgOnlineValue.getValue());
			valueList.add(onlineValue);
		}
		CSVExporter
				.exportOnlineValueList(m_DeviceInformation, m_ValueType,
						valueList, startTimeMillis, endTimeMillis, csvDatei);
	}

	@Override
	public Set<PainterAction> getAvailableActions() {
		return m_Actions;
	}

	@Override
	public TelranixAction getAction(PainterAction action) {
		ResetAction result = null;
		if (PainterAction.Reset.equals(action)) {
			result = m_ResetAction;
		}
		return result;
	}

	private void updateOnlineService() {
		final OnlineDataServiceManager onlineDataServiceManager = OnlineDataServiceManager
				.getOnlineDataServiceManager();
		if (m_OnlineDataService != null) {
			// Tears down the previous service (channel, registration, close) before taking a new
			// one from the device.
			close();
		}
		m_OnlineDataService = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation)
				.getService(IOnlineDataService.class);
		m_OnlineDataService.addPropertyChangeListener(this);
		m_OnlineDataService.addValueType(m_ValueType);
		onlineDataServiceManager.registerOnlineDataService(m_OnlineDataService);
	}

	@Override
	public void setMousePosition(int x, int y) {
		// x is checked against the time axis length and y against the value axis length, matching
		// how paint uses them; outside the plot the readout is cleared.
		if ((x < 0) || (x >= getAxisY().getLength()) || (y < 0)
				|| (y >= getAxisX().getLength())) {
			m_ValueString = "";
			return;
		}
		final long time = getAxisY().java2DToValue(x).longValue();
		m_ValueString = "";
		// The first sample whose half-open interval start <= time < end contains the mouse time is
		// shown with two decimals and the unit; no match leaves the readout empty.
		for (int i = m_StartPos; i != m_EndPos; i++, i %= m_OnlineValues.length) {
			final OnlineValue onlineValue = m_OnlineValues[i];
			if ((time >= onlineValue.getStartTime())
					&& (time < onlineValue.getEndTime())) {
				final float value = onlineValue.getValue();
				m_ValueString = String.format("%.2f %s", value,
						m_ValueType.getUnit());
				break;
			}
		}
	}

	@Override
	public String getValueString() {
		return m_ValueString;
	}

	@Override
	public String getMinValueString() {
		return "";
	}

	@Override
	public String getMaxValueString() {
		return "";
	}

	private final class ResetAction extends TelranixAction {

		public ResetAction() {
			final URL iconUrl = getClass().getResource(
					"/de/telranix/pasw/application/images/values.png");
			putValue(MNEMONIC_KEY, KeyEvent.VK_X);
			updateLanguage();
			putValue(SMALL_ICON, new ImageIcon(iconUrl));
		}

		@Override
		public void updateLanguage() {
			putValue(NAME, ResourceTool.getResource("OnlineValuePainter.Reset"));
		}

		@Override
		public void run() {
			// Equal indices mark the ring empty. Slot 0 gets a fresh object, which getMinValueY
			// reads until the next sample, and min/max return to no value seen.
			m_StartPos = 0;
			m_EndPos = 0;
			m_OnlineValues[0] = new OnlineValue();
			m_MinValue = Float.POSITIVE_INFINITY;
			m_MaxValue = Float.NEGATIVE_INFINITY;

		}

	}

	@Override
	public void fillExportList(GraphExportValueListDateAxis exportPerDate) {
		// Rows are keyed by sample end time on a millisecond scale and each adds one column,
		// matching getAppendedCols.
		exportPerDate.setDateScaleEnum(DateScaleEnum.Milli);
		for (int i = m_StartPos; i != m_EndPos; i++, i %= m_OnlineValues.length) {
			String daten = "";
			final OnlineValue onlineValue = m_OnlineValues[i];
			if (!Float.isNaN(onlineValue.getValue())) {
				// Three decimals plus separator, or the separator alone for NaN so columns stay
				// aligned.
				daten = String.format("%s%.3f;", daten, onlineValue.getValue());
			} else {
				daten += ";";
			}
			exportPerDate.add(onlineValue.getEndTime(), daten, 1);
		}
	}

	@Override
	public int getAppendedCols() {
		return 1;
	}

	@Override
	public void fillExportHeader(final List<String> nummerIndexSpalteName,
			final StringBuilder header) {
		final String resource = ResourceTool.getResource("ExportCSV.Value");
		// The column number is one more than the entries already listed, so with two entries
		// present this column is number 3; the entry maps that name to the display name.
		final String kanalName = String.format("%s %d", resource,
				nummerIndexSpalteName.size() + 1);
		nummerIndexSpalteName.add(String.format("%s : %s", kanalName,
				getDisplayName()));
		final String unit = m_ValueType.getUnit();

		// Header cell is the column name with the unit in brackets, ended by the separator.
		header.append(String.format("%s[%s];", kanalName, unit));
	}
}
