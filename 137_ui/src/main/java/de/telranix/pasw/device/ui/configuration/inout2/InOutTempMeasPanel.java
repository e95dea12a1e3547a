/*
 * Shows the temperature-measurement mode and offset of one sub-channel of an in/out channel in two
 * editors, and hides the label and editor of any setting the channel does not supply for that
 * sub-channel. The owner calls setSubChannel first and then setConfiguration, because the
 * sub-channel is read only while a new configuration is being bound. Editors are bound on the
 * caller's thread, while the visibility changes run on the Swing event thread. A different
 * configuration, a null one or close unbinds both editors.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;

import java.util.AbstractMap;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class InOutTempMeasPanel extends javax.swing.JPanel implements IInOutPanel {
    /**
     * One shared supplier; each get() builds a new, unbound panel.
     */
    private static final Supplier<IInOutPanel> FACTORY = InOutTempMeasPanel::new;
    private static final long serialVersionUID = 1L;
    private IInOut2ConfigChannel m_InOutChannel = null;
    /**
     * Key for getTemperatureMeasSettings; it stays null until setSubChannel is called and survives
     * closeIntern, so it carries over to later configurations.
     */
    private IInOutChannelIndex m_SubChannel = null;

    /**
     * Creates new form InOutTempMeasPanel
     */
    public InOutTempMeasPanel() {
        initComponents();
    }

    public static Supplier<IInOutPanel> getFactory() {
        return FACTORY;
    }

    @Override
    public void setDevice(IDevice device) {
        // nichts zu tun
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public void setSubChannel(IInOutChannelIndex subChannel) {
        m_SubChannel = subChannel;
    }

    @Override
    public void setConfiguration(IInOut2ConfigChannel configChannel) {
        // Passing the channel that is already bound does nothing, so a sub-channel set after that
        // call is not applied until a different channel arrives.
        if (configChannel != m_InOutChannel) {
            // Clears the old binding first, so a null argument simply leaves the panel empty.
            closeIntern();
            if (configChannel != null) {
                m_InOutChannel = configChannel;
                // Settings may be null; wrapping them makes both flags below false in that case.
                Optional<ITemperatureMeasurement> tempMeasSettings = Optional.ofNullable(m_InOutChannel.getTemperatureMeasSettings(m_SubChannel));
                // The current mode and its set of allowed modes go to the set editor together. The
                // flag is true whenever settings exist, even if the mode itself is null.
                final boolean hasTempMeasMode = tempMeasSettings.map(t -> new AbstractMap.SimpleEntry<>(t.getTempMeasMode(), t.getTempMeasModes())).map(entry -> {
                    seeTempMeasMode.setElement(entry.getKey(), entry.getValue());
                    return true;
                }).orElse(false);
                // A null offset yields false even when settings exist, so the offset row can hide
                // while the mode row shows.
                final boolean hasTempMeasOffset = tempMeasSettings.map(t -> t.getTempMeasOffset()).map(t -> {
                    sveTempMeasOffset.setElement(t);
                    return true;
                }).orElse(false);
                // Both flags are final locals so the queued lambda can capture them; each row is
                // shown and enabled only when its flag is true.
                Runnable guiRunner = () -> {
                    lbTempMeasMode.setVisible(hasTempMeasMode);
                    lbTempMeasMode.setEnabled(hasTempMeasMode);
                    seeTempMeasMode.setVisible(hasTempMeasMode);
                    seeTempMeasMode.setEnabled(hasTempMeasMode);

                    lbTempOffset.setVisible(hasTempMeasOffset);
                    lbTempOffset.setEnabled(hasTempMeasOffset);
                    sveTempMeasOffset.setEnabled(hasTempMeasOffset);
                    sveTempMeasOffset.setVisible(hasTempMeasOffset);
                };
                runInEDT(guiRunner);
            }
        }
    }

    @Override
    public void updateLanguage() {

    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Drops the channel and empties both editors but keeps m_SubChannel.
     */
    private void closeIntern() {
        m_InOutChannel = null;
        seeTempMeasMode.setElement(null, null);
        sveTempMeasOffset.setElement(null);
    }

    /**
     * Runs at once on the event thread; otherwise it queues with invokeLater, so the visibility
     * change happens after the caller returns.
     */
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Creates two label and editor rows, mode above offset, with labels on the left. The label
     * texts come from NbBundle keys, and the offset editor prefers a width of 276.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbTempOffset = new javax.swing.JLabel();
        sveTempMeasOffset = new SingleValueElementEditor();
        lbTempMeasMode = new javax.swing.JLabel();
        seeTempMeasMode = new SetElementEditor();

        setName("pnlInOutTempMeas"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbTempOffset, org.openide.util.NbBundle.getMessage(InOutTempMeasPanel.class, "InOutConfig2Panel.TempMeasOffset")); // NOI18N
        lbTempOffset.setName("lbTempOffset"); // NOI18N

        sveTempMeasOffset.setName("sveTempMeasOffset"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbTempMeasMode, org.openide.util.NbBundle.getMessage(InOutTempMeasPanel.class, "InOutConfig2Panel.TempMeasMode")); // NOI18N
        lbTempMeasMode.setName("lbTempMeasMode"); // NOI18N

        seeTempMeasMode.setName("seeTempMeasMode"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbTempMeasMode)
                    .addComponent(lbTempOffset))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(seeTempMeasMode, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sveTempMeasOffset, javax.swing.GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTempMeasMode)
                    .addComponent(seeTempMeasMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTempOffset)
                    .addComponent(sveTempMeasOffset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbTempMeasMode;
    private javax.swing.JLabel lbTempOffset;
    /**
     * The mode editor is created raw and used with ITempMeasMode values.
     */
    private SetElementEditor<ITempMeasMode> seeTempMeasMode;
    private SingleValueElementEditor sveTempMeasOffset;
    // End of variables declaration//GEN-END:variables
}
