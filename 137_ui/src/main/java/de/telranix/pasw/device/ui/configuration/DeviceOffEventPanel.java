/*
 * Shows and edits the device-off event settings of a configuration: a record mode chosen from a
 * set of modes, an integer response delay, a double trigger level and an optional hint text. The
 * instance registered as an IConfigurationSubPanel service at position 4800 acts as a factory.
 * willCreatePanel tests whether a configuration carries an IDeviceOffEventConfig, and
 * createNewPanel builds a fresh panel and fills it through setConfiguration. setConfiguration
 * first empties the three editors, then loads the values into them on the calling thread, and sets
 * the hint and unit labels on the event dispatch thread. reload and commit have empty bodies in
 * this class.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Strings;

import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDeviceOffEventConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.deviceoffevent.IDeviceOffEventMode;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.JMultilineLabel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Panel for showing device specific {@code IDeviceOffEventConfig}
 * 
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4800)
public class DeviceOffEventPanel extends javax.swing.JPanel implements IConfigurationSubPanel {

    /**
     * Serial ID
     */
    private static final long serialVersionUID = 1L;

    // Variables declaration - do not modify
    private DoubleElementEditor deeTriggerLevel;
    /**
     * Edits the response delay; its label is replaced by the unit string from the configuration.
     */
    private IntegerElementEditor ieeResponseDelay;
    /**
     * Visible only while the configuration supplies a non-empty hint.
     */
    private JMultilineLabel lbHintText;
    private JLabel lbRecordDelay;
    private JLabel lbRecordMode;
    private JLabel lbTriggerLevel;
    /**
     * Typed by the mode interface, so it holds both the current mode and the modes offered for
     * selection.
     */
    private SetElementEditor<IDeviceOffEventMode> seeRecordMode;
    // End of variables declaration

    /**
     * Creates new form DeviceOffEventPanel.
     */
    public DeviceOffEventPanel() {
        // All editors and labels exist once this returns, which closeIntern and setConfiguration
        // rely on.
        initComponents();
    }

    /**
     * Create a new instance of the DeviceOffEventPanel.
     * 
     * @see IConfigurationSubPanel#createNewPanel(IDevice, IConfiguration)
     */
    @Override
    public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
        // Each call yields a new, separately filled panel, and the registered instance stays
        // empty; the device argument is not used by this panel.
        DeviceOffEventPanel panel = new DeviceOffEventPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * @see IConfigurationSubPanel#willCreatePanel(IDevice, IConfiguration)
     */
    @Override
    public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
        // Decides whether this sub-panel is offered at all: true only when the configuration holds
        // an IDeviceOffEventConfig item.
        return config.hasConfigurationItem(IDeviceOffEventConfig.class);
    }

    /**
     * Sets a specific configuration.
     * 
     * @param config The configuration
     */
    private void setConfiguration(final IConfiguration config) {
        // Clearing first means a null configuration leaves empty editors rather than the values of
        // an earlier configuration.
        closeIntern();
        if (config != null) {
            final IDeviceOffEventConfig eventCfg = config.getConfigurationItem(IDeviceOffEventConfig.class);
            // The current mode goes in together with the selectable modes, so the editor can only
            // offer modes the configuration allows.
            seeRecordMode.setElement(eventCfg.getMode(), eventCfg.getSelectableModes());
            ieeResponseDelay.setElement(eventCfg.getResponseDelay());
            deeTriggerLevel.setElement(eventCfg.getTriggerLevel());
            // update labels from EDT only
            Runnable guiRunner = new Runnable() {
                @Override
                public void run() {
                    // Read inside the task, so the hint is fetched when the task runs on the event
                    // dispatch thread, not when it is queued.
                    final String hintText = eventCfg.getUserHint();
                    // Hiding the label for a null or empty hint also frees its row, because
                    // GroupLayout by default skips invisible components.
                    if (!Strings.isNullOrEmpty(hintText)) {
                        lbHintText.setVisible(true);
                        lbHintText.setText(hintText);
                    } else {
                        lbHintText.setVisible(false);
                    }
                    // The unit strings become the editor labels, for example a delay shown with
                    // its time unit.
                    ieeResponseDelay.setLabel(eventCfg.getResponseDelayUnit());
                    deeTriggerLevel.setLabel(eventCfg.getTriggerLevelUnit());
                }
            };
            // On the event dispatch thread the labels change before setConfiguration returns; from
            // any other thread they change later, after the editor values are already set.
            runInEDT(guiRunner);
        }
    }

    /**
     * Runs the task at once when already on the event dispatch thread and otherwise queues it with
     * invokeLater. Queued tasks run in the order they were submitted.
     */
    private void runInEDT(final Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * @see IConfigurationSubPanel#updateLanguage()
     */
    @Override
    public void updateLanguage() {
        // do nothing
    }

    /**
     * @see IConfigurationSubPanel#getTitle()
     */
    @Override
    public String getTitle() {
        return Bundle.DeviceOffEventConfig_Title();
    }

    /**
     * Returns no OK action.
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Returns no cancel action.
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Returns the help ID of this panel.
     */
    public String getHelpID() {
        return "PASW.Config.DeviceOffEvent";
    }

    /**
     * @see IConfigurationSubPanel#reload()
     */
    @Override
    public void reload() {
        // do nothing
    }

    /**
     * @see IConfigurationSubPanel#commit()
     */
    @Override
    public void commit() {
        // do nothing
    }

    /**
     * @see IConfigurationSubPanel#close()
     */
    @Override
    public void close() {
        // Only the three editors are emptied; the hint text and the unit labels keep their last
        // values.
        closeIntern();
    }

    /**
     * Closes all subComponents.
     */
    private void closeIntern() {
        // Passing null for both the element and the selectable modes clears the record mode
        // editor.
        seeRecordMode.setElement(null, null);
        ieeResponseDelay.setElement(null);
        deeTriggerLevel.setElement(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before names, texts and layout are applied, since the layout
        // below refers to all seven.
        lbRecordMode = new JLabel();
        seeRecordMode = new SetElementEditor<IDeviceOffEventMode>();
        lbRecordDelay = new JLabel();
        ieeResponseDelay = new IntegerElementEditor();
        lbTriggerLevel = new JLabel();
        deeTriggerLevel = new DoubleElementEditor();
        lbHintText = new JMultilineLabel();

        setName("Form"); // NOI18N

        // Mnemonics.setLocalizedText takes an ampersand in the bundle text as the mnemonic marker
        // and strips it from the shown text.
        Mnemonics.setLocalizedText(lbRecordMode, NbBundle.getMessage(DeviceOffEventPanel.class, "DeviceOffEventPanel.lbRecordMode.text")); // NOI18N
        lbRecordMode.setName("lbRecordMode"); // NOI18N

        seeRecordMode.setName("seeRecordMode"); // NOI18N

        Mnemonics.setLocalizedText(lbRecordDelay, NbBundle.getMessage(DeviceOffEventPanel.class, "DeviceOffEventPanel.lbRecordDelay.text")); // NOI18N
        lbRecordDelay.setName("lbRecordDelay"); // NOI18N

        ieeResponseDelay.setName("ieeResponseDelay"); // NOI18N

        Mnemonics.setLocalizedText(lbTriggerLevel, NbBundle.getMessage(DeviceOffEventPanel.class, "DeviceOffEventPanel.lbTriggerLevel.text")); // NOI18N
        lbTriggerLevel.setName("lbTriggerLevel"); // NOI18N

        deeTriggerLevel.setName("deeTriggerLevel"); // NOI18N

        lbHintText.setName("lbHintText"); // NOI18N

        // The panel lays itself out; the horizontal and vertical groups below must both name every
        // component.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The hint spans the full width. Below it the labels form a left column and the editors a
        // right column that stretches, up to Short.MAX_VALUE, over the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbHintText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbRecordMode)
                            .addComponent(lbRecordDelay)
                            .addComponent(lbTriggerLevel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(seeRecordMode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(ieeResponseDelay, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(deeTriggerLevel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The hint sits at the top at its preferred height, followed by three baseline-aligned
        // label and editor rows. The final flexible gap absorbs extra height, so the rows stay at
        // the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbHintText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRecordMode)
                    .addComponent(seeRecordMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRecordDelay)
                    .addComponent(ieeResponseDelay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTriggerLevel)
                    .addComponent(deeTriggerLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
}
