/*
 * Binds one serial gateway's settings from a configuration's gateway item to a small Swing form:
 * the enabled flag, baud rate, timeout, stop bits and a comment label. The gateway must be set
 * with setGateWay before setConfiguration, because every lookup on the gateway item passes
 * m_GateWay. setConfiguration first releases the previous binding through closeIntern, then binds
 * the editors, hides the optional rows on the event dispatch thread and registers a listener that
 * refreshes the timeout hint label. The factory methods return null or false and reload and commit
 * do nothing, so edits go straight into the bound elements.
 */
package de.telranix.pasw.device.ui.configuration;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IGateWayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.GateWay;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialStopBits;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Panel um die Gateway-Einstellungen einer seriellen Schnittstelle zu bearbeiten.
 */
public class SingleGateWayConfigPanel extends JPanel implements IConfigurationSubPanel {

	private static final long serialVersionUID = 1L;
	/** Das Gateway, dessen Einstellungen angezeigt werden */
	private de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.GateWay m_GateWay = null;
	/** Gateway-Konfiguration aus der übergebenen IConfiguration */
	private IGateWayConfiguration m_GateWayConfig = null;
	/** Listener für den TimeOut */
	private TimeOutPropChgLstnr m_TimeOutPropChgLstnr = null;

	/**
	 * Legt ein neu initialisiertes {@code SingleGateWayConfigPanel} an.
	 */
	public SingleGateWayConfigPanel() {
		// initComponents must run first because updateLanguageIntern writes into the labels it
		// creates; m_GateWayConfig is still null here, so the comment label gets the resource
		// text.
		initComponents();
		updateLanguageIntern();
	}

	@Override
	public IConfigurationSubPanel createNewPanel(IDevice iDevice, IConfiguration iConfiguration) {
		// Always returns null, and willCreatePanel always answers false, so this panel never
		// offers itself through the sub-panel factory methods.
		return null;
	}

	@Override
	public void reload() {
	}

	@Override
	public void commit() {
	}

	@Override
	public void close() {
		closeIntern();
	}

	/**
	 * Detaches the timeout listener before the editors are unbound, then clears m_GateWayConfig so
	 * that the hint and language updates fall back to their defaults; m_GateWay is kept, so a
	 * later setConfiguration reuses the same gateway.
	 */
	private void closeIntern() {
		if (m_TimeOutPropChgLstnr != null) {
			m_TimeOutPropChgLstnr.detach();
			// Clearing the reference lets a second close or setConfiguration skip the detach.
			m_TimeOutPropChgLstnr = null;
		}

		beeGateWayEnabled.setElement(null);
		seeBaudRates.setElement(null, null);
		seeStopBits.setElement(null, null);
		ieeTimeOut.setElement(null);
		lbComment.setText(null);

		m_GateWayConfig = null;
	}

	@Override
	public boolean willCreatePanel(IDevice iDevice, IConfiguration iConfiguration) {
		return false;
	}

	/**
	 * Only stores the gateway without refreshing the editors, so it takes effect on the next
	 * setConfiguration.
	 */
	public void setGateWay(GateWay gateway) {
		m_GateWay = gateway;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the enabled-flag editor follows the panel's enabled state; the other editors keep
		// their own.
		super.setEnabled(enabled);
		beeGateWayEnabled.setEnabled(enabled);
	}

	/**
	 * The labels' placeholder texts are replaced by updateLanguageIntern. Horizontally, the
	 * comment label and the enabled editor span the full width with 6 px margins, the row labels
	 * form a left column and the editors a growing right column, and the timeout editor keeps a
	 * preferred width of 160 with the hint label beside it.
	 */
	private void initComponents() {
		beeGateWayEnabled = new BooleanElementEditor();
		lbBaudRate = new JLabel();
		seeBaudRates = new SetElementEditor<>();
		lbComment = new JLabel();
		lbTimeOut = new JLabel();
		ieeTimeOut = new IntegerElementEditor();
		lbStopBits = new JLabel();
		seeStopBits = new SetElementEditor<>();
		lbTimeOutHint = new JLabel();

		setName("Form");

		beeGateWayEnabled.setName("beeGateWayEnabled");

		lbBaudRate.setText("jLabel1");
		lbBaudRate.setName("lbBaudRate");

		seeBaudRates.setName("seeBaudRates");

		lbComment.setText("jLabel1");
		lbComment.setName("lbComment");

		lbTimeOut.setText("jLabel1");
		lbTimeOut.setName("lbTimeOut");

		ieeTimeOut.setName("ieeTimeOut");

		lbStopBits.setText("jLabel1");
		lbStopBits.setName("lbStopBits");

		seeStopBits.setName("seeStopBits");

		lbTimeOutHint.setText("jLabel1");
		lbTimeOutHint.setName("lbTimeOutHint");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lbStopBits)
								.addComponent(lbBaudRate)
								.addComponent(lbTimeOut))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(seeBaudRates, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(seeStopBits, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(ieeTimeOut, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lbTimeOutHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						.addContainerGap())
				.addGroup(layout.createSequentialGroup()
						.addGap(6, 6, 6)
						.addComponent(lbComment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(6, 6, 6))
				.addGroup(layout.createSequentialGroup()
						.addGap(6, 6, 6)
						.addComponent(beeGateWayEnabled, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
						.addGap(6, 6, 6)));
		// Rows run top to bottom as comment, enabled flag, baud rate, timeout with hint, stop
		// bits; the trailing gap is at least 16 and absorbs extra height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(lbComment)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(beeGateWayEnabled, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbBaudRate)
								.addComponent(seeBaudRates, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lbTimeOut)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(ieeTimeOut, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
										.addComponent(lbTimeOutHint)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbStopBits)
								.addComponent(seeStopBits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(16, Short.MAX_VALUE)));
	}

	@Override
	public void updateLanguage() {
		updateLanguageIntern();
	}

	/**
	 * The comment label first gets the resource text and is then overwritten by the gateway's
	 * comment when both the config and the gateway are set, so a language switch keeps the device
	 * comment.
	 */
	private void updateLanguageIntern() {
		String mText;

		mText = ResourceTool.getResource("SingleGateWayPanel.GateWayActive");
		beeGateWayEnabled.setLabel(mText);

		mText = ResourceTool.getResource("SingleGateWayPanel.GateWayBaudRate");
		lbBaudRate.setText(mText);

		mText = ResourceTool.getResource("SingleGateWayPanel.GateWayDeviceID");
		lbComment.setText(mText);
		if (m_GateWayConfig != null && m_GateWay != null) {
			lbComment.setText(m_GateWayConfig.getComment(m_GateWay));
		}

		mText = ResourceTool.getResource("SingleGateWayPanel.GateWayTimeOut");
		lbTimeOut.setText(mText);

		mText = ResourceTool.getResource("SingleGateWayPanel.GateWayStopBits");
		lbStopBits.setText(mText);
	}

	/**
	 * Replaces any earlier binding.
	 */
	public void setConfiguration(IConfiguration iConfiguration) {
		closeIntern();

		// With a null configuration or one without a gateway item, the panel stays cleared, and
		// the row visibility from the previous call is left unchanged.
		if (iConfiguration != null && iConfiguration.hasConfigurationItem(IGateWayConfiguration.class)) {
			m_GateWayConfig = iConfiguration.getConfigurationItem(IGateWayConfiguration.class);
			// Gateway aktiv
			beeGateWayEnabled.setElement(m_GateWayConfig.getGatewayState(m_GateWay));

			// Baudrate der ausgewählten seriellen Schnittstelle
			seeBaudRates.setElement(m_GateWayConfig.getSerialBaudRate(m_GateWay), m_GateWayConfig.getSerialBaudRates(m_GateWay));

			// GeräteID
			lbComment.setText(m_GateWayConfig.getComment(m_GateWay));

			// Timeout der ausgewählten seriellen Schnittstelle
			Element<Integer> serialTimeOutEle = m_GateWayConfig.getSerialTimeOut(m_GateWay);
			// Timeout and stop bits are optional; a null element leaves its editor unbound and its
			// row hidden by setConfigToGUI.
			boolean isvisibleTimeOut = serialTimeOutEle != null;
			if (isvisibleTimeOut) {
				ieeTimeOut.setElement(serialTimeOutEle);
			}

			// Stopbits
			Element<SerialStopBits> serialStopBitEle = m_GateWayConfig.getSerialStopBit(m_GateWay);
			boolean isvisibleStopBits = serialStopBitEle != null;
			if (isvisibleStopBits) {
				seeStopBits.setElement(serialStopBitEle, m_GateWayConfig.getSerialStopBits(m_GateWay));
			}

			// Runs after all editors are bound, so the hint lookup in setConfigToGUI sees the new
			// m_GateWayConfig.
			setConfigToGUI(isvisibleTimeOut, isvisibleStopBits);

			if (serialTimeOutEle != null) {
				// The listener is kept in a field so closeIntern can remove it from exactly this
				// element.
				m_TimeOutPropChgLstnr = new TimeOutPropChgLstnr(serialTimeOutEle);
				serialTimeOutEle.addPropertyChangeListener(m_TimeOutPropChgLstnr);
			}
		}
	}

	/**
	 * The runnable reads m_GateWayConfig when it runs, not when it is scheduled; if closeIntern
	 * ran in between, the null check skips the unit label and the hint becomes empty.
	 */
	private void setConfigToGUI(final boolean isvisibleTimeOut, final boolean isvisibleStopBits) {
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				// Timeout
				lbTimeOut.setVisible(isvisibleTimeOut);
				ieeTimeOut.setVisible(isvisibleTimeOut);
				if (isvisibleTimeOut && m_GateWayConfig != null) {
					ieeTimeOut.setLabel(m_GateWayConfig.getSerialTimeOutUnit(m_GateWay));
				}
				lbTimeOutHint.setVisible(isvisibleTimeOut);
				updateSerialTimeOutHint();

				// Stopbits
				lbStopBits.setVisible(isvisibleStopBits);
				seeStopBits.setVisible(isvisibleStopBits);
			}
		};
		runInEDT(runner);
	}

	/**
	 * Fetches the timeout element again from the current config instead of using the listener's
	 * element; a null config, a null element, or a null or empty hint all yield an empty label.
	 */
	private void updateSerialTimeOutHint() {
		assert SwingUtilities.isEventDispatchThread() : "EDT needed";

		Element<Integer> timeOutEle = m_GateWayConfig == null ? null : m_GateWayConfig.getSerialTimeOut(m_GateWay);
		String hintText = timeOutEle == null ? null : timeOutEle.getHintText();
		if (Strings.isNullOrEmpty(hintText)) {
			lbTimeOutHint.setText("");
		} else {
			// Formatting with "%s" returns the hint text unchanged, e.g. "1..255" stays "1..255".
			lbTimeOutHint.setText(String.format("%s", hintText));
		}
	}

	/**
	 * Created in initComponents and unbound by closeIntern.
	 */
	private BooleanElementEditor beeGateWayEnabled;
	private IntegerElementEditor ieeTimeOut;
	private JLabel lbBaudRate;
	private JLabel lbComment;
	private JLabel lbStopBits;
	private JLabel lbTimeOut;
	private JLabel lbTimeOutHint;
	private SetElementEditor<SerialBaudRate> seeBaudRates;
	private SetElementEditor<SerialStopBits> seeStopBits;

	@Override
	public String getTitle() {
		return ResourceTool.getResource("SingleGateWayPanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		// A fixed help ID, the same for every gateway.
		return "PASW.Config.SerialPort";
	}

	/**
	 * On the event dispatch thread the runner runs at once; from any other thread it is queued
	 * with invokeLater, so the caller returns before the labels change.
	 */
	private void runInEDT(Runnable runner) {
		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}
	}

	/**
	 * Holds the element it was registered on, so detach removes it from that element even after
	 * the configuration has been replaced.
	 */
	private class TimeOutPropChgLstnr implements PropertyChangeListener {

		private final Element<Integer> m_TimeOutEle;

		private TimeOutPropChgLstnr(Element<Integer> timeOutEle) {
			m_TimeOutEle = timeOutEle;
		}

		private void detach() {
			m_TimeOutEle.removePropertyChangeListener(this);
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Only property names ending in ":HintText" refresh the hint label; all other property
			// changes are ignored here.
			if (evt.getPropertyName().endsWith(":HintText")) {

				Runnable guiRunner = new Runnable() {
					@Override
					public void run() {
						updateSerialTimeOutHint();
					}
				};
				runInEDT(guiRunner);

			}
		}
	}
}
