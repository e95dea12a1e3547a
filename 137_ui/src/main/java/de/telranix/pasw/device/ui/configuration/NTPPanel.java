/*
 * Binds the NTP-related elements of a device configuration to Swing editors and keeps the panel's
 * rows in step with the selected time-sync mode and fallback mode. setConfiguration is the entry
 * point: it first tears down any earlier binding through closeIntern, then attaches each element
 * to its editor, computes which rows are visible, and registers property listeners. Those
 * listeners are kept in a set so closeIntern can detach them later. Every UI change goes through
 * runInEDT, and the methods ending in Intern or EDTSafe assert they run on the event dispatch
 * thread.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * Configuration panel to set NTP parameters.
 */
public class NTPPanel extends JPanel implements IConfigurationSubPanel {

	/**
	 * Assertion message for the methods that must run on the event dispatch thread; it is only
	 * reported when assertions are enabled.
	 */
	private static final String MSG_EDT_NEEDED = "Must be in EDT";

	// Attributes
	private Optional<INTP> m_NtpConfig;
	/**
	 * Server element read by the hint and enabled-state updates; when empty, the hint label is
	 * hidden and the host label is disabled.
	 */
	private Optional<Element<String>> m_NTPServerEle;
	/**
	 * Listeners currently attached to configuration elements; empty until setConfiguration runs
	 * with a non-null configuration, and emptied again by closeIntern.
	 */
	private Optional<Set<INTPSettingsLstnr>> m_SettingsLstnr;

	// Constructors
	/** Constructs the panel */
	public NTPPanel() {
		// All three start empty so the closeIntern call at the start of setConfiguration is
		// harmless before any configuration was set.
		m_NtpConfig = Optional.empty();
		m_NTPServerEle = Optional.empty();
		m_SettingsLstnr = Optional.empty();
		initComponents();
	}

	// IConfigurationSubPanel
	@Override
	public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
		// Returns null, in line with willCreatePanel, which answers false for every device and
		// configuration.
		return null;
	}

	@Override
	public void commit() {
		// Nothing to do
	}

	@Override
	public void close() {
		// Uses the same teardown that setConfiguration runs before binding a new configuration.
		closeIntern();
	}

	@Override
	public void reload() {
		// Nothing to do
	}

	/**
	 * Detaches the listeners before unbinding the editors, so no element event reaches this panel
	 * during or after teardown; m_NtpConfig is not cleared here and keeps its last value.
	 */
	private void closeIntern() {
		// Deregister listeners
		m_SettingsLstnr.ifPresent(set -> set.forEach(INTPSettingsLstnr::detach));
		// Clearing the set makes a second close a no-op instead of detaching the same listeners
		// again.
		m_SettingsLstnr = Optional.empty();
		// Remove configuration elements
		m_NTPServerEle = Optional.empty();
		teeNTPHost.setElement(null);
		// Set editors take the element and its allowed values; both are passed as null to unbind.
		seeNTPMode.setElement(null, null);
		seeTimeSyncFallbackMode.setElement(null, null);
		ieeTimeOut.setElement(null);
		beePtpManagementInterface.setElement(null);
		ieePtpDomain.setElement(null);
		ieePtpAnnounceReceiptTimeout.setElement(null);
	}

	@Override
	public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
		return false;
	}

	// Sub panel specific methods

	/**
	 * Creates all components of the panel and arranges them in a group layout.
	 */
	private void initComponents() {
		lbNTPMode = new JLabel();
		seeNTPMode = new de.telranix.pasw.configurationui.SetElementEditor<>();
		lbNTPHost = new JLabel();
		teeNTPHost = new de.telranix.pasw.configurationui.TextElementEditor();
		lbNTPServerHint = new JLabel();
		lbTimeOut = new JLabel();
		ieeTimeOut = new de.telranix.pasw.configurationui.IntegerElementEditor();
		lbAlternativeSource = new JLabel();
		seeTimeSyncFallbackMode = new de.telranix.pasw.configurationui.SetElementEditor<>();
		lbPtpDomain = new JLabel();
		ieePtpDomain = new de.telranix.pasw.configurationui.IntegerElementEditor();
		lbPtpAnnounceReceiptTimeout = new JLabel();
		ieePtpAnnounceReceiptTimeout = new de.telranix.pasw.configurationui.IntegerElementEditor();
		lbPtpManagementInterface = new JLabel();
		beePtpManagementInterface = new de.telranix.pasw.configurationui.BooleanElementEditor();

		// setName gives each component a fixed identifier that does not depend on its localized
		// text.
		setName("Form"); // NOI18N

		lbNTPMode.setText(NbBundle.getMessage(NTPPanel.class, "NTPPanel.Mode")); // NOI18N
		lbNTPMode.setName("lbNTPMode"); // NOI18N

		seeNTPMode.setName("seeNTPMode"); // NOI18N

		lbNTPHost.setText(NbBundle.getMessage(NTPPanel.class, "NTPPanel.Host")); // NOI18N
		lbNTPHost.setName("lbNTPHost"); // NOI18N

		teeNTPHost.setName("teeNTPHost"); // NOI18N

		// Placeholder only; updateNTPServerHintIntern replaces this text or hides the label once a
		// configuration is set.
		lbNTPServerHint.setText("NTPServerHint"); // NOI18N
		lbNTPServerHint.setName("lbNTPServerHint"); // NOI18N

		lbTimeOut.setText(NbBundle.getMessage(NTPPanel.class, "NTPPanel.TimeOut")); // NOI18N
		lbTimeOut.setName("lbTimeOut"); // NOI18N

		ieeTimeOut.setName("ieeTimeOut"); // NOI18N

		lbAlternativeSource.setText(NbBundle.getMessage(NTPPanel.class, "NTPPanel.TimeSyncFallback")); // NOI18N
		lbAlternativeSource.setName("lbAlternativeSource"); // NOI18N

		seeTimeSyncFallbackMode.setName("seeTimeSyncFallbackMode"); // NOI18N

		lbPtpDomain.setText(NbBundle.getMessage(NTPPanel.class, "NTPPanel.PtpDomain")); // NOI18N
		lbPtpDomain.setName("lbPtpDomain"); // NOI18N

		ieePtpDomain.setName("ieePtpDomain"); // NOI18N

		lbPtpAnnounceReceiptTimeout
				.setText(NbBundle.getMessage(NTPPanel.class, "NTPPanel.PtpAnnounceReceiptTimeout")); // NOI18N
		lbPtpAnnounceReceiptTimeout.setName("lbPtpAnnounceReceiptTimeout"); // NOI18N

		ieePtpAnnounceReceiptTimeout.setName("ieePtpAnnounceReceiptTimeout"); // NOI18N

		lbPtpManagementInterface
				.setText(NbBundle.getMessage(NTPPanel.class, "NTPPanel.PtpManagementInterface"));
		lbPtpManagementInterface.setName("lbPtpManagementInterface"); // NOI18N

		beePtpManagementInterface.setName("beePtpManagementInterface"); // NOI18N
		// Empty text so the editor shows nothing beside itself; lbPtpManagementInterface carries
		// the caption for this row.
		beePtpManagementInterface.setLabel(""); // NOI18N

		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Each horizontal row is label, fixed gap, editor; the gap differs per row (149 after the
		// mode label, 28 after the announce timeout label), and most editors can stretch to
		// Short.MAX_VALUE. The hint label shares a column with the timeout editor.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbNTPMode)
						.addGap(149, 149, 149)
						.addComponent(seeNTPMode, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbNTPHost)
						.addGap(115, 115, 115)
						.addComponent(teeNTPHost, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbTimeOut)
						.addGap(133, 133, 133)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(layout.createSequentialGroup()
								.addComponent(lbNTPServerHint)
								.addGap(0, 0, Short.MAX_VALUE))
							.addComponent(ieeTimeOut, javax.swing.GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbPtpAnnounceReceiptTimeout)
						.addGap(28, 28, 28)
						.addComponent(ieePtpAnnounceReceiptTimeout, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbPtpDomain)
						.addGap(135, 135, 135)
						.addComponent(ieePtpDomain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbPtpManagementInterface)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(beePtpManagementInterface, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbAlternativeSource)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(seeTimeSyncFallbackMode, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addContainerGap())
		);
		// The vertical order differs from the horizontal declaration: mode, fallback, PTP
		// management interface, PTP domain, PTP announce timeout, host, timeout, then hint, with a
		// bottom gap of 81 that may grow.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbNTPMode)
					.addComponent(seeNTPMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(seeTimeSyncFallbackMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(lbAlternativeSource))
				.addGap(12, 12, 12)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(beePtpManagementInterface, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(lbPtpManagementInterface))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbPtpDomain)
					.addComponent(ieePtpDomain, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbPtpAnnounceReceiptTimeout)
					.addComponent(ieePtpAnnounceReceiptTimeout, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lbNTPHost)
					.addComponent(teeNTPHost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lbTimeOut)
					.addComponent(ieeTimeOut, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbNTPServerHint)
				.addContainerGap(81, Short.MAX_VALUE))
		);
	}

	/**
	 * Steps depend on each other: m_NtpConfig must be set before setFallbackSelection and the
	 * visibility check read it, m_NTPServerEle before the hint and enabled updates, and listeners
	 * are registered last. A null config leaves the panel unbound after closeIntern.
	 */
	public void setConfiguration(final IConfiguration config) {
		closeIntern();
		if (config != null) {
			// Get configuration element and connect configuration elements to UI
			final INTP ntpConfig = config.getConfigurationItem(INTP.class);
			m_NtpConfig = Optional.of(ntpConfig);
			// Server and mode are bound directly, while timeout and PTP elements go through
			// ofNullable, so a missing element leaves its editor unbound.
			teeNTPHost.setElement(ntpConfig.getNTPServer());
			seeNTPMode.setElement(ntpConfig.getNTPMode(), ntpConfig.getModes());
			Optional.ofNullable(ntpConfig.getNTPTimeOut()).ifPresent(ieeTimeOut::setElement);
			Optional.ofNullable(ntpConfig.getPtpManagementInterface())
					.ifPresent(beePtpManagementInterface::setElement);
			Optional.ofNullable(ntpConfig.getPtpDomain()).ifPresent(ieePtpDomain::setElement);
			Optional.ofNullable(ntpConfig.getPtpAnnounceReceiptTimeout())
					.ifPresent(ieePtpAnnounceReceiptTimeout::setElement);
			setFallbackSelection();
			// Read again from the config so the listeners below are created only when a server
			// element exists.
			m_NTPServerEle = Optional.ofNullable(ntpConfig.getNTPServer());
			// Determine which components shall be visible
			setComponentsVisibility();
			// Set unit of NTPTimeOut
			runInEDT(() -> ieeTimeOut.setLabel(ntpConfig.getNTPTimeOutUnit()));
			// Initialize enabled state and hint text of NTPServer element
			updateNTPServerEnabledState();
			updateNTPServerHint();
			// Register listeners to react on changes
			final Set<INTPSettingsLstnr> lstnrs = new HashSet<>();
			// Both listeners watch the same element; each reacts only to property names ending in
			// its own suffix.
			registerSettingsLstnr(lstnrs, m_NTPServerEle, NTPServerEnableLstnr::new);
			registerSettingsLstnr(lstnrs, m_NTPServerEle, NTPServerHintLstnr::new);
			registerSettingsLstnr(lstnrs, Optional.ofNullable(ntpConfig.getNTPMode()),
					NTPModeLstnr::new);
			registerSettingsLstnr(lstnrs, Optional.ofNullable(ntpConfig.getNTPModeFallback()),
					NTPModeFallbackLstnr::new);

			// Store created listeners for deregistration
			m_SettingsLstnr = Optional.of(lstnrs);
		}
	}

	/**
	 * When the element is present, builds a listener with the factory, attaches it, and adds it to
	 * the set; an empty element adds nothing. T ties the factory to the element's value type.
	 */
	private <T> void registerSettingsLstnr(final Set<INTPSettingsLstnr> lstnrs,
			final Optional<Element<T>> ele,
			final Function<Element<T>, INTPSettingsLstnr> lstnrFactory) {
		ele.map(element -> {
			final INTPSettingsLstnr lstnr = lstnrFactory.apply(element);
			element.addPropertyChangeListener(lstnr);
			return lstnr;
		}).ifPresent(lstnrs::add);
	}

	/**
	 * Rebinds the fallback editor with the current result of getModesFallback; without a fallback
	 * element the editor is left as it is. A mode change calls this again so the allowed fallback
	 * values are re-read.
	 */
	private void setFallbackSelection() {
		// Set fallback element if the configuration provides one
		m_NtpConfig.map(INTP::getNTPModeFallback).ifPresent(ele -> seeTimeSyncFallbackMode
				.setElement(ele, m_NtpConfig.get().getModesFallback()));
	}

	/**
	 * Determines all elements which shall be visible and hides not needed elements. <br>
	 * If the method is not called from the EDT, it will be scheduled for execution in the EDT.
	 */
	private void setComponentsVisibility() {
		runInEDT(this::setComponentsVisibilityEDTSafe);
	}

	/**
	 * Worked example: mode PTP with fallback Active gives isPtpMode and isNtpModeFallback, so both
	 * the PTP and the NTP rows show. Mode Listen without fallback gives showNtp true, showPtp
	 * false, and hides the fallback row.
	 */
	private void setComponentsVisibilityEDTSafe() {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
		// Determine elements which shall be visible
		final boolean hasFallback = m_NtpConfig.map(item -> item.getNTPModeFallback() != null)
				.orElse(false);
		final boolean isPtpModeFallback = m_NtpConfig
				.map(cfg -> cfg.getNTPModeFallback() != null
						&& NTPMode.PTP.equals(cfg.getNTPModeFallback().getValue()))
				.orElse(false);
		final boolean isPtpMode = m_NtpConfig
				.map(cfg -> NTPMode.PTP.equals(cfg.getNTPMode().getValue())).orElse(false);
		final boolean isNtpModeFallback = m_NtpConfig
				.map(cfg -> cfg.getNTPModeFallback() != null
						&& (NTPMode.Active.equals(cfg.getNTPModeFallback().getValue())
								|| NTPMode.Listen.equals(cfg.getNTPModeFallback().getValue())))
				.orElse(false);
		final boolean isNtpMode = m_NtpConfig
				.map(cfg -> NTPMode.Active.equals(cfg.getNTPMode().getValue())
						|| NTPMode.Listen.equals(cfg.getNTPMode().getValue()))
				.orElse(false);
		final boolean showPtp = isPtpMode || isPtpModeFallback;
		final boolean showNtp = isNtpMode || isNtpModeFallback;
		// The timeout row needs both an NTP mode (primary or fallback) and a timeout element;
		// either alone keeps it hidden.
		final boolean hasTimeOut = showNtp
				&& m_NtpConfig.map(item -> item.getNTPTimeOut() != null).orElse(false);

		// Set visibility of NTPTimeOut components
		lbTimeOut.setVisible(hasTimeOut);
		ieeTimeOut.setVisible(hasTimeOut);
		// Set visibility of NTPHost components
		lbNTPHost.setVisible(showNtp);
		teeNTPHost.setVisible(showNtp);
		// Set visibility of NTPFallback components
		lbAlternativeSource.setVisible(hasFallback);
		seeTimeSyncFallbackMode.setVisible(hasFallback);
		// Set visibility of PTP components
		lbPtpManagementInterface.setVisible(showPtp);
		beePtpManagementInterface.setVisible(showPtp);
		lbPtpDomain.setVisible(showPtp);
		ieePtpDomain.setVisible(showPtp);
		lbPtpAnnounceReceiptTimeout.setVisible(showPtp);
		ieePtpAnnounceReceiptTimeout.setVisible(showPtp);
	}

	/**
	 * Updates the hint text of the NTPServer element which is shown in a label.
	 */
	private void updateNTPServerHint() {
		runInEDT(this::updateNTPServerHintIntern);
	}

	/**
	 * Runs again whenever the server element reports a property ending in ":HintText".
	 */
	private void updateNTPServerHintIntern() {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
		// Update hint text of NTPServer element if configured
		final Optional<String> hintText = m_NTPServerEle.map(Element::getHintText);
		lbNTPServerHint.setVisible(hintText.isPresent());
		lbNTPServerHint.setText(hintText.orElse(""));
	}

	/**
	 * Updates the enabled state of the NTPServer element.
	 */
	private void updateNTPServerEnabledState() {
		runInEDT(this::updateNTPServerEnabledStateIntern);
	}

	private void updateNTPServerEnabledStateIntern() {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
		// Only the label follows the element's enabled flag, not teeNTPHost; without a server
		// element the label is disabled.
		lbNTPHost.setEnabled(m_NTPServerEle.map(Element::isEnabled).orElse(false));
	}

	/**
	 * Runs the runner inside the EDT. <br>
	 * If the method is called from the EDT, the runner is executed immediately. Otherwise the runner is scheduled for
	 * execution in the EDT and will be executed asynchronously.
	 *
	 * @param runner
	 *            To be executed in the EDT
	 */
	private void runInEDT(final Runnable runner) {
		// On the event dispatch thread the runner completes before this returns. Otherwise
		// invokeLater queues it, and queued runners run in the order they were submitted, so the
		// updates issued in setConfiguration keep their order.
		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}
	}

	@Override
	public void updateLanguage() {
		// Nothing to do
	}

	@Override
	public String getTitle() {
		// The title comes from the message accessor of the Bundle class.
		return Bundle.TimeConfig_NTPPanel_Title();
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	/**
	 * Adds detach to PropertyChangeListener so closeIntern can remove each listener without
	 * knowing which element it is attached to.
	 */
	private interface INTPSettingsLstnr extends PropertyChangeListener {

		/**
		 * Deregister listener, used for cleanup purposes.
		 */
		void detach();
	}

	/**
	 * Keeps the element it was added to so detach can remove it, and filters events by the end of
	 * their property name.
	 */
	private abstract class NTPServerLstnr implements INTPSettingsLstnr {
		private final Element<String> m_NTPServerEle;
		private final String m_LstnProp;

		private NTPServerLstnr(final Element<String> ntpServerEle, final String lstnrProp) {
			m_NTPServerEle = ntpServerEle;
			m_LstnProp = lstnrProp;
		}

		@Override
		public void detach() {
			m_NTPServerEle.removePropertyChangeListener(this);
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			// Example: a property named with the suffix ":HintText" triggers NTPServerHintLstnr
			// but not NTPServerEnableLstnr.
			if (evt.getPropertyName().endsWith(m_LstnProp)) {
				runAction();
			}
		}

		protected abstract void runAction();
	}

	/**
	 * Reacts to a change of the primary mode by rebinding the fallback editor and recomputing
	 * visibility.
	 */
	private class NTPModeLstnr extends AbstractValueChangeListener implements INTPSettingsLstnr {

		private final Element<INTPMode> m_NTPModeEle;

		private NTPModeLstnr(final Element<INTPMode> ntpModeEle) {
			m_NTPModeEle = ntpModeEle;
		}

		@Override
		public void detach() {
			m_NTPModeEle.removePropertyChangeListener(this);
		}

		/**
		 * Both steps pass through runInEDT, so the fallback rebinding runs before the visibility
		 * update whether or not the event arrives on the event dispatch thread.
		 */
		protected void doValueChangeEvent(final PropertyChangeEvent evt) {
			// Update fallback
			runInEDT(NTPPanel.this::setFallbackSelection);

			// Update visibility of elements
			setComponentsVisibility();
		}
	}

	/**
	 * A fallback mode change only affects which rows are shown, so the editor binding is left as
	 * it is.
	 */
	private class NTPModeFallbackLstnr extends AbstractValueChangeListener
			implements INTPSettingsLstnr {

		private final Element<INTPMode> m_NTPModeFallbackEle;

		private NTPModeFallbackLstnr(final Element<INTPMode> ntpModeFallbackEle) {
			m_NTPModeFallbackEle = ntpModeFallbackEle;
		}

		@Override
		public void detach() {
			m_NTPModeFallbackEle.removePropertyChangeListener(this);
		}

		protected void doValueChangeEvent(final PropertyChangeEvent evt) {
			setComponentsVisibility();
		}
	}

	private class NTPServerEnableLstnr extends NTPServerLstnr {
		private NTPServerEnableLstnr(final Element<String> ntpServerEle) {
			// Reacts to property names ending in ":Enabled" by refreshing the host label's enabled
			// state.
			super(ntpServerEle, ":Enabled");
		}

		@Override
		protected void runAction() {
			updateNTPServerEnabledState();
		}
	}

	private class NTPServerHintLstnr extends NTPServerLstnr {
		private NTPServerHintLstnr(final Element<String> ntpServerEle) {
			// Reacts to property names ending in ":HintText" by refreshing the hint label.
			super(ntpServerEle, ":HintText");
		}

		@Override
		protected void runAction() {
			updateNTPServerHint();
		}
	}
	// Variables declaration - do not modify
	private de.telranix.pasw.configurationui.BooleanElementEditor beePtpManagementInterface;
	private de.telranix.pasw.configurationui.IntegerElementEditor ieePtpAnnounceReceiptTimeout;
	private de.telranix.pasw.configurationui.IntegerElementEditor ieePtpDomain;
	private de.telranix.pasw.configurationui.IntegerElementEditor ieeTimeOut;
	private JLabel lbAlternativeSource;
	private JLabel lbNTPHost;
	private JLabel lbNTPMode;
	private JLabel lbNTPServerHint;
	private JLabel lbPtpAnnounceReceiptTimeout;
	private JLabel lbPtpDomain;
	private JLabel lbPtpManagementInterface;
	private JLabel lbTimeOut;
	/**
	 * Both mode editors hold INTPMode values; setConfiguration passes the allowed set from
	 * getModes to the mode editor, and setFallbackSelection passes the set from getModesFallback
	 * to the fallback editor.
	 */
	private de.telranix.pasw.configurationui.SetElementEditor<INTPMode> seeNTPMode;
	private de.telranix.pasw.configurationui.SetElementEditor<INTPMode> seeTimeSyncFallbackMode;
	private de.telranix.pasw.configurationui.TextElementEditor teeNTPHost;
	// End of variables declaration

}
