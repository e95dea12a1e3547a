/*
 * Lets the user choose how a recording is activated, from the activations that recording supports,
 * through one labeled set editor. setRecording binds the editor and can be called again to rebind
 * it to another recording. The panel provides a title and label text from resources and has no OK
 * action, cancel action or help ID of its own.
 */
package de.telranix.pasw.device.ui.configuration.recording;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Panel for editing the activation of a recording (always, never, by digital input or by a
 * comparator).
 */
public class ActivationPanel extends javax.swing.JPanel implements ITelranixPanel {

    /**
     * Constructor.
     */
    public ActivationPanel() {
        // initComponents must run first, because updateLanguage writes into the label created
        // there.
        initComponents();
        updateLanguage();
    }

    /**
     * Sets the IRecording interfaces to the panel.
     *
     * @param recording
     * the IRecording, whose activation is edited; offered are its supported activations
     */
    public void setRecording(IRecording recording) {
        // The recording must not be null, since both its activation element and its supported
        // activations are read from it.
        seeActivation.setElement(recording.getActivation(), recording.getSupportedActivations());
    }

    private void initComponents() {

        lbActivation = new JLabel();
        seeActivation = new SetElementEditor<>();

        setName("Form"); // NOI18N

        lbActivation.setName("lbActivation"); // NOI18N
        seeActivation.setName("seeActivation"); // NOI18N

        // Horizontally the label comes first, then the editor at a preferred width of 300 that may
        // grow without limit. Vertically both sit on one baseline-aligned row, and the gap below
        // takes all extra height, so the row stays at the top.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbActivation)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(seeActivation, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbActivation)
                        .addComponent(seeActivation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void updateLanguage() {
        lbActivation.setText(ResourceTool.getResource("ActivationPanel.Activation"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("ActivationPanel.Title");
    }

    /**
     * Null here and in the next two getters means the panel supplies no OK action, cancel action
     * or help ID.
     */
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    private JLabel lbActivation;
    private SetElementEditor<Activation> seeActivation;
}
