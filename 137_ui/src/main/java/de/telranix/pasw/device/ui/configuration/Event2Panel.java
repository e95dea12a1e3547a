/*
 * Builds the event configuration tab as a Swing panel. A service-registered instance of the class
 * only answers willCreatePanel and createNewPanel, and the new instance fills itself from the
 * configuration's IEventConfiguration2 item. setConfiguration first tears down any earlier
 * content, then, on the event dispatch thread, puts one EventLine2Panel per input into a
 * single-column centre area and, if "pre" is supported, a labelled integer editor into a bottom
 * grid. close and every later setConfiguration unbind the editors, close the line panels and empty
 * both containers; reload and commit are empty.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration2;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.awt.GridBagConstraints;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Neuer Event-Dialog, der mehrere Echannel unterstuetzt.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5300)
public class Event2Panel extends JPanel implements IConfigurationSubPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Despite the name this is a set, not a map; it holds every line panel created, so that
	 * closeIntern can close each one.
	 */
	private final Set<EventLine2Panel> m_PanelMap;
	/**
	 * Both pre fields stay null unless the configuration supports pre, and updateTitlePre uses the
	 * label's nullness to choose the border title.
	 */
	private JLabel m_LbEventPre = null;
	private IntegerElementEditor m_IeeEventPre = null;

	/**
	 * initComponents must run first because updateLanguageInt sets a border on pnlPrePost, which
	 * would otherwise still be null.
	 */
	public Event2Panel() {
		initComponents();
		m_PanelMap = new HashSet<>(5);
		updateLanguageInt();
	}

	/** {@inheritDoc} */
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
		// A fresh instance is returned; the registered instance itself is never bound to a
		// configuration.
		Event2Panel p = new Event2Panel();
		p.setConfiguration(config);
		return p;
	}

	/** {@inheritDoc} */
	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		return config.hasConfigurationItem(IEventConfiguration2.class);
	}


	private void initComponents() {//GEN-BEGIN:initComponents
		pnlLines = new javax.swing.JPanel();
		pnlPrePost = new javax.swing.JPanel();

		setName("Form"); // NOI18N
		setLayout(new java.awt.BorderLayout());

		pnlLines.setName("pnlLines"); // NOI18N
		// Zero rows with one column lets any number of line panels stack vertically at equal
		// height.
		pnlLines.setLayout(new java.awt.GridLayout(0, 1));
		add(pnlLines, java.awt.BorderLayout.CENTER);

		pnlPrePost.setName("pnlPrePost"); // NOI18N
		pnlPrePost.setLayout(new java.awt.GridBagLayout());
		add(pnlPrePost, java.awt.BorderLayout.PAGE_END);

	}//GEN-END:initComponents

	public void setConfiguration(IConfiguration config) {
		// Clearing first means a second call replaces the earlier lines instead of appending to
		// them; on an early return the panel stays empty.
		closeIntern();

		if (config == null || !config.hasConfigurationItem(IEventConfiguration2.class)) {
			// Alles zu
			return;
		}

		IEventConfiguration2 evtCfg = config.getConfigurationItem(IEventConfiguration2.class);

		// Off the EDT this is queued, so the panel is filled only after this method returns.
		runInEDT(() -> setConfigToGUI(config, evtCfg));
	}

	private void setConfigToGUI(IConfiguration config, IEventConfiguration2 evtCfg) {
		// The whole bottom area is hidden when pre is not supported.
		pnlPrePost.setVisible(evtCfg.supportsPre());
		if (evtCfg.supportsPre()) {
			createPreEditLines(evtCfg);
			// This must follow createPreEditLines, since the title is only non-empty once
			// m_LbEventPre is set.
			updateTitlePre();
			// The filler spans the remaining rows with weighty 1, so it takes up spare height and
			// keeps the label and editor at the top.
			insertPreFillPanel();
		}

		for (Input input : evtCfg.getInputs()) {
			EventLine2Panel elp = new EventLine2Panel();

			elp.setConfiguration(config, input);

			m_PanelMap.add(elp);
			pnlLines.add(elp);
		}
	}

	/**
	 * Wird nur ausgefuehrt, wenn {@link IEventConfiguration2#supportsPre()} true liefert
	 */
	private void createPreEditLines(IEventConfiguration2 evtCfg) {
		if (evtCfg.supportsPre()) {
			m_LbEventPre = createLabelPrePost("lbPre", Bundle.EventPanel_LimitDeviationMinimumLength_Caption());
			m_IeeEventPre = createEditPrePost("ieeEventPre", evtCfg.getEventPre(), evtCfg.getEventPreUnit());
		}
	}

	private JLabel createLabelPrePost(String lblName, String caption) {
		JLabel label = new JLabel();
		label.setName(lblName);
		GridBagConstraints gbc = new java.awt.GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.insets = new java.awt.Insets(2, 4, 2, 4);
		pnlPrePost.add(label, gbc);
		label.setText(caption);
		return label;
	}

	private IntegerElementEditor createEditPrePost(String editName, Element<Integer> editEle, String editUnit) {
		IntegerElementEditor edit = new IntegerElementEditor();
		edit.setName(editName);
		GridBagConstraints gbc = new java.awt.GridBagConstraints();
		// REMAINDER ends the grid row after the editor, so the label and editor form one row, and
		// weightx 1 gives the editor all the extra width.
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.insets = new java.awt.Insets(2, 4, 2, 4);
		gbc.weightx = 1.0;
		pnlPrePost.add(edit, gbc);
		edit.setElement(editEle);
		edit.setLabel(editUnit);
		return edit;
	}

	private void insertPreFillPanel() {
		// Zum Fuellen des freien Platzes
		javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
		jPanel1.setName("jPanel1"); // NOI18N
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));

		GridBagConstraints gbc = new java.awt.GridBagConstraints();
		gbc.weighty = 1.0;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.gridheight = java.awt.GridBagConstraints.REMAINDER;
		pnlPrePost.add(jPanel1, gbc);
	}

	/**
	 * Work runs at once on the EDT, otherwise it is queued with invokeLater. Because queued tasks
	 * run in order, the removeAll queued by closeIntern still runs before the rebuild that
	 * setConfiguration queues after it.
	 */
	private void runInEDT(Runnable runner) {
		if (SwingUtilities.isEventDispatchThread()) {
			runner.run();
		} else {
			SwingUtilities.invokeLater(runner);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void updateLanguage() {
		updateLanguageInt();
	}

	private void updateLanguageInt() {
		runInEDT(() -> {
			String pre = Bundle.EventPanel_LimitDeviationMinimumLength_Caption();
			if (m_LbEventPre != null) {
				m_LbEventPre.setText(pre);
			}
			updateTitlePre();
		});
	}

	private void updateTitlePre() {
		runInEDT(() -> {
			// The title stays empty while no pre label exists, for example before configuration or
			// when pre is unsupported.
			String bordertitle = m_LbEventPre != null ? Bundle.EventPanel_LimitDeviationMinimumLength_Caption_Border() : "";
			pnlPrePost.setBorder(BorderFactory.createTitledBorder(bordertitle));
		});
	}

	/** {@inheritDoc} */
	@Override
	public String getTitle() {
		return ResourceTool.getResource("EventPanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.Events";
	}

	/** {@inheritDoc} */
	@Override
	public void reload() {

	}

	/** {@inheritDoc} */
	@Override
	public void commit() {

	}

	/** {@inheritDoc} */
	@Override
	public void close() {
		closeIntern();
	}

	/**
	 * The pre editor is detached from its element before the reference is dropped; the Swing
	 * children are removed on the EDT, possibly after this method returns.
	 */
	private void closeIntern() {
		if (m_IeeEventPre != null) {
			m_IeeEventPre.setElement(null);
		}
		m_LbEventPre = null;
		m_IeeEventPre = null;

		// Each line panel unbinds its own editors, so none of them keeps a link to the old
		// configuration.
		m_PanelMap.stream().forEach(elp -> elp.close());
		m_PanelMap.clear();

		runInEDT(() -> {
			pnlLines.removeAll();
			pnlPrePost.removeAll();
		});
	}

	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
	private javax.swing.JPanel pnlLines;
	private javax.swing.JPanel pnlPrePost;
	// Ende Variablendeklaration//GEN-END:variables

}
