/*
 * Shows the single-time-base recording settings of a configuration: a boolean editor for whether
 * recording is enabled, and a set editor for the time base. The panel is registered as a
 * configuration sub-panel provider. willCreatePanel decides whether a configuration carries the
 * recording item. createNewPanel builds a fresh panel and fills it through setConfiguration.
 * setConfiguration binds both editors to the item's elements on the calling thread, then shows or
 * hides each control on the Swing event thread depending on which elements exist. close unbinds
 * the editors, while reload, commit and updateLanguage do nothing.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Strings;

import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.util.Optional;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * The position orders this provider among other IConfigurationSubPanel providers found through the
 * lookup; SnmpConfigPanel registers at 6300.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 6200)
public class SingleTimeBaseRecordConfigPanel extends JPanel implements IConfigurationSubPanel {

	/**
	 * No configuration is bound here, so the editors stay empty until setConfiguration runs on a
	 * panel made by createNewPanel.
	 */
	public SingleTimeBaseRecordConfigPanel() {
		initComponents();
	}

	@Override
	public void updateLanguage() {
	}

	@Override
	public String getTitle() {
		return Bundle.RecordingConfigPanel_Title();
	}

	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
		// A new instance is built on every call, so the panel answering the call itself stays
		// unbound.
		SingleTimeBaseRecordConfigPanel panel = new SingleTimeBaseRecordConfigPanel();
		panel.setConfiguration(config);

		return panel;
	}

	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		// The same item check is repeated in setConfiguration before anything is bound.
		return config.hasConfigurationItem(ISingleTimeBaseRecordingConfiguration.class);
	}

	/**
	 * Sets the specified configuration settings to this panel.
	 * @param config the configuration settings for this panel.
	 */
	private void setConfiguration(IConfiguration config) {
		// Earlier bindings are dropped first, so a configuration without the item leaves the
		// editors unbound instead of showing stale elements.
		closeIntern();

		if (config != null) {
			if (config.hasConfigurationItem(ISingleTimeBaseRecordingConfiguration.class)) {
				final ISingleTimeBaseRecordingConfiguration configItem = config.getConfigurationItem(ISingleTimeBaseRecordingConfiguration.class);

				// Binding happens on the calling thread; only the visibility step below is moved
				// to the event thread. The set editor receives both the current setting and the
				// list of choices.
				this.beeRecordingEnabled.setElement(configItem.getRecordEnabled());
				this.seeTimeBase.setElement(configItem.getTimeBaseSettings(), configItem.getAvailTimeBases());

				final Runnable setGUIRunner = () -> setConfigGUI(configItem);

				// On the event thread the GUI step runs inline; otherwise it is queued, and the
				// controls change only after this method has returned.
				if (SwingUtilities.isEventDispatchThread()) {
					setGUIRunner.run();
				} else {
					SwingUtilities.invokeLater(setGUIRunner);
				}
			}
		}
	}

	private void setConfigGUI(ISingleTimeBaseRecordingConfiguration configItem) {
		// The assert is only checked when assertions are enabled.
		assert (SwingUtilities.isEventDispatchThread()) : "Must be EDT";

		// An empty hint is mapped to null, which Optional.map turns into an empty Optional. For
		// example, Optional.of("") from getOverAllHint ends up empty, so the label is hidden and
		// its text set to "".
		final Optional<String> hintText = configItem.getOverAllHint().map(text -> {
			return Strings.isNullOrEmpty(text) ? null : text;
		});

		this.lbHintText.setVisible(hintText.isPresent());
		this.lbHintText.setEnabled(hintText.isPresent());
		this.lbHintText.setText(hintText.orElse(""));

		// A null element both hides and disables its editor, so no control is shown without
		// something bound to it.
		final boolean hasEnableState = configItem.getRecordEnabled() != null;
		this.beeRecordingEnabled.setVisible(hasEnableState);
		this.beeRecordingEnabled.setEnabled(hasEnableState);

		// The label and editor of the time base row are hidden or shown together.
		final boolean hasTimeBase = configItem.getTimeBaseSettings() != null;
		this.lbTimeBase.setVisible(hasTimeBase);
		this.lbTimeBase.setEnabled(hasTimeBase);
		this.seeTimeBase.setVisible(hasTimeBase);
		this.seeTimeBase.setEnabled(hasTimeBase);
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
	 * Close internal.
	 */
	private void closeIntern() {
		// Binding null detaches each editor from the element it edited before.
		this.beeRecordingEnabled.setElement(null);
		this.seeTimeBase.setElement(null, null);
	}

	/**
	 * No OK or Cancel action is offered, and the help ID is empty.
	 */
	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "";
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbHintText = new JLabel();
        beeRecordingEnabled = new BooleanElementEditor();
        seeTimeBase = new SetElementEditor();
        lbTimeBase = new JLabel();

        // The placeholder text is overwritten by setConfigGUI with the hint or with an empty
        // string.
        Mnemonics.setLocalizedText(lbHintText, "jLabel1");

        beeRecordingEnabled.setLabel(NbBundle.getMessage(SingleTimeBaseRecordConfigPanel.class, "SingleTimeBaseRecordConfigPanel.RecordingEnabled")); // NOI18N

        Mnemonics.setLocalizedText(lbTimeBase, NbBundle.getMessage(SingleTimeBaseRecordConfigPanel.class, "SingleTimeBaseRecordConfigPanel.TimeBase")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(beeRecordingEnabled, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                    .addComponent(lbHintText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(lbTimeBase)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(seeTimeBase, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // From top to bottom: the hint label, the enable editor, then the time base label and its
        // editor sharing one baseline row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbHintText)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeRecordingEnabled, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seeTimeBase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbTimeBase))
                .addContainerGap(33, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BooleanElementEditor beeRecordingEnabled;
    private JLabel lbHintText;
    private JLabel lbTimeBase;
    private SetElementEditor seeTimeBase;
    // End of variables declaration//GEN-END:variables
}
