/*
 * Swing sub-panel that edits the differential measurement settings of one channel of a
 * configuration. The channel is chosen by the value given to setTypes. setConfiguration first
 * releases the previous binding. It then binds the editors to the elements of the chosen channel,
 * hides rows the channel does not support, and registers listeners so that later element changes
 * refresh the panel. All visibility changes run on the Swing event dispatch thread, either at once
 * or queued. setDevice and setTypes must be called before setConfiguration, because the channel
 * lookup and the nested DiffCompParamsPanel read them; close releases the listeners and editor
 * bindings.
 */
package de.telranix.pasw.device.ui.configuration.diffmeasconfig;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

public class SingleDiffMeasPanel extends JPanel implements IConfigurationSubPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Assertion message for updatePanel and updateConnCheckHint; it is only checked when the JVM
     * runs with assertions enabled.
     */
    private static final String MSG_EDT_NEEDED = "Must be in EDT";

    /**
     * Item bound by the last setConfiguration, or null when the configuration lacks it;
     * updatePanel then treats every optional row as unsupported.
     */
    private IDiffMeasConfig m_DiffMeasConfig = null;
    private IDevice m_Device = null;
    /**
     * Channel selector passed to getConfigChannel and to the nested panel; it is read only when
     * setConfiguration runs, so changing it later has no effect until the next setConfiguration.
     */
    private IInOutChannelIndex m_Type = null;
    /**
     * Listeners currently registered on channel elements, kept so closeIntern can remove them;
     * each stays null when its element is absent.
     */
    private MeasModeLstnr m_MeasModeLstnr = null;
    private ConnCheckHintLstnr m_ConnCheckHintLstnr = null;

    // Variables declaration - do not modify
    private BooleanElementEditor beeCheckTransfConn;
    private JLabel lbCheckTransfConnHint;
    private JLabel lbMeasMode;
    private JLabel lbTempMeasMode;
    private JLabel lbTempMeasOffset;
    private DiffCompParamsPanel pnlDiffCompParams;
    private SetElementEditor<IMeasMode> seeMeasMode;
    private SetElementEditor<ITempMeasMode> seeTempMeasMode;
    private SingleValueElementEditor sveTempMeasOffset;
    // End of variables declaration   

    /**
     * Creates new form SingleDiffMeasPanel
     */
    public SingleDiffMeasPanel() {
        // Builds the child components; the editors stay unbound until setConfiguration supplies
        // elements.
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // Always returns null, so this panel never acts as a factory for other sub-panels.
        return null;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Always false, matching createNewPanel returning null.
        return false;
    }

    public void setDevice(IDevice device) {
        m_Device = device;
    }

    public void setTypes(IInOutChannelIndex conn) {
        m_Type = conn;
    }

    public void setConfiguration(IConfiguration config) {
        // Releases listeners and editor bindings of the previous configuration first; otherwise
        // the old elements would keep calling back into this panel and two listener sets could
        // coexist.
        closeIntern();
        m_DiffMeasConfig = null;
        if (config != null && config.hasConfigurationItem(IDiffMeasConfig.class)) {
            m_DiffMeasConfig = (IDiffMeasConfig) config.getConfigurationItem(IDiffMeasConfig.class);
            IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(m_Type);

            // Each editor is bound only if its element exists; an absent element leaves the editor
            // in the unbound state closeIntern left it in.
            Optional.ofNullable(channel.getMeasMode())
                    .ifPresent(ele -> seeMeasMode.setElement(ele, channel.getMeasModes()));
            Optional.ofNullable(channel.getTransformerConnCheckEnabled())
                    .ifPresent(ele -> beeCheckTransfConn.setElement(ele));
            Optional.ofNullable(channel.getTempMeasMode())
                    .ifPresent(ele -> seeTempMeasMode.setElement(ele, channel.getTempMeasModes()));
            Optional.ofNullable(channel.getTempMeasOffset()).ifPresent(ele -> sveTempMeasOffset.setElement(ele));
            // The nested panel receives device and type before the configuration, the reverse of
            // the order in which closeIntern clears them.
            pnlDiffCompParams.setDevice(m_Device);
            pnlDiffCompParams.setTypes(m_Type);
            pnlDiffCompParams.setConfiguration(m_DiffMeasConfig);

            // The MeasMode row depends only on whether the element exists, so it is set once here;
            // neither listener recomputes it.
            Runnable guiRunner = () -> {
                boolean visi = channel.getMeasMode() != null;
                lbMeasMode.setVisible(visi);
                seeMeasMode.setVisible(visi);
            };
            runInEDT(guiRunner);
            // The rest of the visibility goes through updatePanel. That call runs immediately on
            // the EDT or is queued, so from other threads this method can return before the panel
            // changes.
            updatePanelEDTSafe();

            // connect listener
            m_MeasModeLstnr = Optional.ofNullable(channel.getMeasMode()).map(ele -> {
                MeasModeLstnr lstnr = new MeasModeLstnr(ele);
                ele.addPropertyChangeListener(lstnr);
                return lstnr;
            }).orElse(null);

            // Registered on the check box element so that hint text changes reach
            // updateConnCheckHint.
            m_ConnCheckHintLstnr = Optional.ofNullable(channel.getTransformerConnCheckEnabled()).map(ele -> {
                ConnCheckHintLstnr lstnr = new ConnCheckHintLstnr(ele);
                ele.addPropertyChangeListener(lstnr);
                return lstnr;
            }).orElse(null);
        } else {
            // With no item, updatePanel hides the nested panel, the check box, the hint and both
            // temperature rows. The MeasMode row keeps whatever visibility it had before.
            updatePanelEDTSafe();
        }
    }

    @Override
    public void updateLanguage() {
    }

    @Override
    public String getTitle() {
        return "";
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.DiffMeasConfig";
    }

    private void updatePanelEDTSafe() {
        runInEDT(this::updatePanel);
    }

    private void updatePanel() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // Example: when m_DiffMeasConfig is null, channel is empty and every state below falls
        // back to false, hiding each row handled here.
        Optional<IDiffMeasConfigChannel> channel = Optional.ofNullable(m_DiffMeasConfig)
                .map(cfg -> cfg.getConfigChannel(m_Type));
        boolean state = channel.map(IDiffMeasConfigChannel::hasDiffCompConfig).orElse(false);
        pnlDiffCompParams.setVisible(state);

        // The check box is shown only when the channel reports it can be enabled.
        state = channel.map(IDiffMeasConfigChannel::canEnableTransformerConnCheck).orElse(false);
        beeCheckTransfConn.setVisible(state);
        // The hint is refreshed after the check box visibility, because both depend on
        // canEnableTransformerConnCheck.
        updateConnCheckHint();

        state = channel.map(IDiffMeasConfigChannel::hasTempMeasConfig).orElse(false);
        lbTempMeasMode.setVisible(state);
        seeTempMeasMode.setVisible(state);

        // The offset row needs both hasTempMeasConfig and a non-null offset element. For example,
        // hasTempMeasConfig true with a null offset element hides the row even though the
        // TempMeasMode row is shown.
        state = channel.map(input -> input.hasTempMeasConfig() ? (input.getTempMeasOffset() != null) : false)
                .orElse(false);
        lbTempMeasOffset.setVisible(state);
        sveTempMeasOffset.setVisible(state);
    }

    private void updateConnCheckHint() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        Optional<IDiffMeasConfigChannel> channel = Optional.ofNullable(m_DiffMeasConfig)
                .map(cfg -> cfg.getConfigChannel(m_Type));
        // Trace: canEnableTransformerConnCheck false gives null and so an empty Optional. A hint
        // of null or "" also gives empty; a hint "abc" becomes "(abc)".
        Optional<String> hintText = channel.map(input -> {
            return input.canEnableTransformerConnCheck() ? input.getTransformerConnCheckEnabled() : null;
        }).map(ele -> ele.getHintText()).map(text -> Strings.isNullOrEmpty(text) ? null : String.format("(%s)", text));

        lbCheckTransfConnHint.setVisible(hintText.isPresent());
        // The text is cleared to "" when hidden, so stale hint text or the form placeholder does
        // not reappear later.
        lbCheckTransfConnHint.setText(hintText.orElse(""));
    }

    /**
     * Runs the task synchronously on the EDT, otherwise queues it with invokeLater; the asserting
     * methods are only ever reached through this path or from code already on the EDT.
     */
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbMeasMode = new JLabel();
        seeMeasMode = new SetElementEditor();
        lbTempMeasMode = new JLabel();
        seeTempMeasMode = new SetElementEditor();
        lbTempMeasOffset = new JLabel();
        sveTempMeasOffset = new SingleValueElementEditor();
        pnlDiffCompParams = new DiffCompParamsPanel();
        beeCheckTransfConn = new BooleanElementEditor();
        lbCheckTransfConnHint = new JLabel();

        lbMeasMode.setText(NbBundle.getMessage(SingleDiffMeasPanel.class, "DiffMeasConfigPanel.MeasMode")); // NOI18N

        lbTempMeasMode.setText(NbBundle.getMessage(SingleDiffMeasPanel.class, "DiffMeasConfigPanel.TempMeasMode")); // NOI18N

        lbTempMeasOffset.setText(NbBundle.getMessage(SingleDiffMeasPanel.class, "DiffMeasConfigPanel.TempMeasOffset")); // NOI18N

        beeCheckTransfConn.setLabel(NbBundle.getMessage(SingleDiffMeasPanel.class, "DiffMeasConfigPanel.CheckTransformerConnection")); // NOI18N

        // Placeholder visible only in the form editor; updateConnCheckHint replaces or hides it
        // once a configuration is set.
        lbCheckTransfConnHint.setText("- spaceholder for hint text -");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pnlDiffCompParams, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lbMeasMode)
                                                                .addComponent(lbTempMeasMode)
                                                                .addComponent(lbTempMeasOffset))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(seeMeasMode, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                                                                .addComponent(seeTempMeasMode, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                                                                .addComponent(sveTempMeasOffset, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(beeCheckTransfConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(lbCheckTransfConnHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                        .addContainerGap())
        );
        // Rows stack top to bottom: MeasMode, check box with hint, TempMeasMode, offset, then the
        // nested panel, which takes the remaining height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lbMeasMode)
                                .addComponent(seeMeasMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(beeCheckTransfConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lbCheckTransfConnHint))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lbTempMeasMode)
                                .addComponent(seeTempMeasMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lbTempMeasOffset)
                                .addComponent(sveTempMeasOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(pnlDiffCompParams, GroupLayout.PREFERRED_SIZE, 37, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty; this panel does nothing of its own on reload.
     */
    @Override
    public void reload() {
    }

    /**
     * Empty; this panel does nothing of its own on commit.
     */
    @Override
    public void commit() {

    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Can be called repeatedly: each listener field is nulled after detaching, and editors are
     * unbound by passing null. The nested panel is then cleared: configuration first, device last.
     */
    private void closeIntern() {
        Optional.ofNullable(m_MeasModeLstnr).ifPresent(lstnr -> lstnr.detach());
        m_MeasModeLstnr = null;
        Optional.ofNullable(m_ConnCheckHintLstnr).ifPresent(lstnr -> lstnr.detach());
        m_ConnCheckHintLstnr = null;

        // detach elements
        seeTempMeasMode.setElement(null, null);
        sveTempMeasOffset.setElement(null);
        seeMeasMode.setElement(null, null);
        beeCheckTransfConn.setElement(null);

        pnlDiffCompParams.setConfiguration(null);
        pnlDiffCompParams.setTypes(null);
        pnlDiffCompParams.setDevice(null);
    }

    /**
     * Holds the element it is registered on so detach can remove exactly this listener; on
     * matching events it reruns the whole updatePanel.
     */
    private class MeasModeLstnr implements PropertyChangeListener {

        private final Element<IMeasMode> m_MeasModeEle;

        private MeasModeLstnr(Element<IMeasMode> measModeEle) {
            m_MeasModeEle = measModeEle;
        }

        private void detach() {
            m_MeasModeEle.removePropertyChangeListener(this);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Prefix match, so any property whose name begins with PROP_MEASMODE triggers a
            // refresh; assumes events always carry a non-null property name.
            if (evt.getPropertyName().startsWith("PROP_MEASMODE")) {
                updatePanelEDTSafe();
            }
        }
    }

    /**
     * Unlike MeasModeLstnr it refreshes only the hint label, not the other rows.
     */
    private class ConnCheckHintLstnr implements PropertyChangeListener {

        private final Element<Boolean> m_ConnCheckEle;

        private ConnCheckHintLstnr(Element<Boolean> connCheckEle) {
            m_ConnCheckEle = connCheckEle;
        }

        private void detach() {
            m_ConnCheckEle.removePropertyChangeListener(this);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Suffix match on ":HintText" so only hint text changes of the element trigger the
            // refresh, which is routed onto the EDT.
            if (evt.getPropertyName().endsWith(":HintText")) {
                runInEDT(SingleDiffMeasPanel.this::updateConnCheckHint);
            }
        }
    }
}
