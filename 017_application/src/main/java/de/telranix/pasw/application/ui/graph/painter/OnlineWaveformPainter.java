/*
 * Draws the latest waveform of one channel of one device as a step line, replacing the whole array
 * on each event from the online data service. Element 0 holds the sample rate and the rest are
 * samples, so time runs from 0 to (length-1)/rate. The value range only widens across waveforms
 * until the reset action clears it. An invalid service is replaced by the same close-then-acquire
 * sequence used at construction.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.device.OnlineDataServiceManager;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class OnlineWaveformPainter extends AbstractPainter implements PropertyChangeListener {

	private static final Set<PainterAction> m_Actions = EnumSet.of(PainterAction.Reset);

	private final DeviceInformation m_DeviceInformation;
	private final ValueType m_ValueType;

	private IOnlineDataService m_OnlineDataService = null;
	/**
	 * Starts empty, so paint draws nothing and getMaxValueY returns 0 until the first waveform
	 * arrives.
	 */
	private float[] m_Values = new float[0];
	private float m_Min = Float.POSITIVE_INFINITY;
	private float m_Max = Float.NEGATIVE_INFINITY;
	private int m_Width = 0;

	private final ResetAction m_ResetAction = new ResetAction();

	public OnlineWaveformPainter(Project project, DeviceInformation di, ValueType vt) {
		super(project);
		m_DeviceInformation = di;
		m_ValueType = vt;

		updateOnlineService();
		updateLanguage();
	}

	@Override
	public void updateLanguage() {
		super.updateLanguage();
		m_ResetAction.updateLanguage();
	}

	@Override
	public void close() {
		m_OnlineDataService.removeWaveform(m_ValueType);
		final OnlineDataServiceManager onlineDataServiceManager = OnlineDataServiceManager.getOnlineDataServiceManager();
		onlineDataServiceManager.unregisterOnlineDataService(m_OnlineDataService);
		// Unlike the value painter, the service is closed here without checking whether it is
		// valid.
		m_OnlineDataService.closeService();
	}

	@Override
	public String getDisplayName() {
		return String.format("%s %s [%s]", ResourceTool.getResource(m_ValueType.getValue()), ResourceTool.getResourceShort(m_ValueType.getType())
				, m_DeviceInformation.getDisplayName());
	}

	@Override
	public void paint(Graphics2D g2d) {
		// The rate and at least one sample are needed to draw anything.
		if (m_Values.length <= 1) {
			return;
		}
		final Color c = g2d.getColor();
		g2d.setColor(getColor());
		int lastvPos = -1, lastValuePos = -1;
		final IAxis xAxis = getAxisX();
		final IAxis yAxis = getAxisY();
		// Das erste Element enthaelt die Abtastrate
		final float n = 1f / m_Values[0];
		for (int i = 1; i < m_Values.length; i++) {
			final int valuePos = xAxis.valueToJava2D(m_Values[i]);
			final int vStart = yAxis.valueToJava2D((i - 1) * n);
			final int vEnd = yAxis.valueToJava2D(i * n);
			if (lastvPos > -1) {
				// Riser from the end of the previous step to the start of this one.
				g2d.drawLine(lastvPos, lastValuePos, vStart, valuePos);
			}
			g2d.drawLine(vStart, valuePos, vEnd, valuePos);
			lastValuePos = valuePos;
			lastvPos = vEnd;
		}
		g2d.setColor(c);
	}

	@Override
	public void setWidth(int w) {
		m_Width = w;
	}

	@Override
	public void calcMinMax() {
		float max = Float.NEGATIVE_INFINITY;
		float min = Float.POSITIVE_INFINITY;
		// Index 0 is the rate and is skipped. The result merges with earlier extremes, so the
		// range never shrinks between resets.
		for (int i = 1; i < m_Values.length; i++) {
			min = Math.min(min, m_Values[i]);
			max = Math.max(max, m_Values[i]);
		}
		m_Max = Math.max(max, m_Max);
		m_Min = Math.min(min, m_Min);
	}

	@Override
	public Number getMaxValueX() {
		return m_Max;
	}

	@Override
	public Number getMinValueX() {
		return m_Min;
	}

	@Override
	public Number getMaxValueY() {
		float y = 0;
		if (m_Values.length > 0) {
			// Sample count over rate: 1001 entries at rate 1000 hold 1000 samples and give 1.0.
			y = (1 / m_Values[0]) * (m_Values.length - 1);
		}
		return y;
	}

	@Override
	public Number getMinValueY() {
		return 0f;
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
		if (m_OnlineDataService.isValid()) {
			// The array is replaced as a whole, then the range widened and a repaint requested.
			m_Values = m_OnlineDataService.getWaveform(m_ValueType);
			calcMinMax();
			fireRepaint();
		} else {
			updateOnlineService();
		}
	}

	@Override
	public boolean resetAxesOnRepaint() {
		return true;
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
		final OnlineDataServiceManager onlineDataServiceManager = OnlineDataServiceManager.getOnlineDataServiceManager();
		if (m_OnlineDataService != null) {
			close();
		}
		m_OnlineDataService = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation).getService(IOnlineDataService.class);
		m_OnlineDataService.addPropertyChangeListener(this);
		onlineDataServiceManager.registerOnlineDataService(m_OnlineDataService);
		// The waveform is requested last, after subscribing and registering; close undoes these
		// steps starting with the waveform.
		m_OnlineDataService.addWaveform(m_ValueType);
	}

	@Override
	public void setMousePosition(int x, int y) {
	}

	@Override
	public String getValueString() {
		return "";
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
			final URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/transients.png");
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
			// Only the extremes are cleared and the current waveform stays; the next event
			// rebuilds the range from that waveform alone.
			m_Min = Float.POSITIVE_INFINITY;
			m_Max = Float.NEGATIVE_INFINITY;
		}

	}
}
