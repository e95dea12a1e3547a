/*
 * A Swing panel with four checkboxes, L1 to L4, stacked in one column; only L3 starts checked.
 * Each checkbox's state change is passed on through one ChangeSupport to the listeners added with
 * addChangeListener. Setters and getters let the owning wizard panel copy the four flags to and
 * from the configuration. validateSelection rejects the state where none of the four is checked.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;

public class LineSelectionPage extends JPanel {

    /**
     * Uses this page as the event source; the owning wizard panel registers here to pass events
     * on.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * The checkbox fields are created only in initComponents, so the constructor must call it
     * before any setter or getter is used.
     */
    private JCheckBox cbL1;
    private JCheckBox cbL2;
    private JCheckBox cbL3;
    private JCheckBox cbL4;

    /**
     * Constructor
     */
    public LineSelectionPage() {
        initComponents();
    }

    @Override
    public String getName() {
        // Returns the localized title no matter what name is stored, so the setName("Form") call
        // in initComponents never changes what getName returns.
        return ResourceTool.getResource("Reporting.LineSelection");
    }

    /**
     * Set the line 1 checkbox
     *
     * @param selected
     */
    public void setL1(final boolean selected) {
        // Changing the state this way also fires a change event through the checkbox's listener.
        cbL1.setSelected(selected);
    }

    /**
     * Is the line 1 checkbox selected?
     *
     * @return
     */
    public boolean isL1() {
        return cbL1.isSelected();
    }

    /**
     * Set the line 2 checkbox
     *
     * @param selected
     */
    public void setL2(final boolean selected) {
        cbL2.setSelected(selected);
    }

    /**
     * Is the line 2 checkbox selected?
     *
     * @return
     */
    public boolean isL2() {
        return cbL2.isSelected();
    }

    /**
     * Set the line 3 checkbox
     *
     * @param selected
     */
    public void setL3(final boolean selected) {
        cbL3.setSelected(selected);
    }

    /**
     * Is the line 3 checkbox selected?
     *
     * @return
     */
    public boolean isL3() {
        return cbL3.isSelected();
    }

    /**
     * Set the line 4 checkbox
     *
     * @param selected
     */
    public void setL4(final boolean selected) {
        cbL4.setSelected(selected);
    }

    /**
     * Is the line 4 checkbox selected?
     *
     * @return
     */
    public boolean isL4() {
        return cbL4.isSelected();
    }

    private void initComponents() {

        // Created before the listeners and layout below refer to them.
        cbL1 = new JCheckBox();
        cbL2 = new JCheckBox();
        cbL3 = new JCheckBox();
        cbL4 = new JCheckBox();

        // Stores a component name; the getName override does not return it.
        setName("Form");

        cbL1.setText("L1");
        cbL1.setName("Input.L1");
        cbL1.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(final javax.swing.event.ChangeEvent evt) {
                cbL1StateChanged(evt);
            }
        });

        cbL2.setText("L2");
        cbL2.setName("Input.L2");
        cbL2.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(final javax.swing.event.ChangeEvent evt) {
                cbL2StateChanged(evt);
            }
        });

        // Default when the page is first shown: only L3 checked. readSettings on the wizard panel
        // overwrites all four.
        cbL3.setSelected(true);
        cbL3.setText("L3");
        cbL3.setName("Input.L3");
        cbL3.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(final javax.swing.event.ChangeEvent evt) {
                cbL3StateChanged(evt);
            }
        });

        cbL4.setText("L4");
        cbL4.setName("Input.L4");
        cbL4.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(final javax.swing.event.ChangeEvent evt) {
                cbL4StateChanged(evt);
            }
        });

        // Horizontally the checkboxes share one leading-aligned column, followed by a gap that
        // prefers 475 pixels and can grow without limit.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(cbL1)
                                .addComponent(cbL2)
                                .addComponent(cbL3)
                                .addComponent(cbL4))
                        .addContainerGap(475, Short.MAX_VALUE))
        );
        // Vertically the checkboxes are stacked with related-component gaps, followed by a
        // trailing gap that prefers 354 pixels and can grow without limit.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cbL1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbL2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbL3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbL4)
                        .addContainerGap(354, Short.MAX_VALUE))
        );
    }

    /**
     * The event is ignored and only forwarded. A button's change listener also runs on press, arm
     * and rollover, so one click can fire several changes.
     */
    private void cbL1StateChanged(final ChangeEvent evt) {
        m_ChangeSupport.fireChange();
    }

    private void cbL2StateChanged(final ChangeEvent evt) {
        m_ChangeSupport.fireChange();
    }

    private void cbL3StateChanged(final ChangeEvent evt) {
        m_ChangeSupport.fireChange();
    }

    private void cbL4StateChanged(final ChangeEvent evt) {
        m_ChangeSupport.fireChange();
    }

    /**
     * Add a change listener to know if a checkbox property has been modified
     *
     * @param changeListener The listener to call if a checkbox has been modified
     */
    public void addChangeListener(final ChangeListener changeListener) {
        // Listeners are added to the ChangeSupport that the checkbox handlers fire.
        m_ChangeSupport.addChangeListener(changeListener);
    }

    /**
     * Called by LineSelectionPanel.validate. It throws only when all four boxes are unchecked,
     * giving the key "NoLineSelected" as the message and the resource text as the localized
     * message.
     */
    void validateSelection() throws WizardValidationException {
        if (!cbL1.isSelected() && !cbL2.isSelected() && !cbL3.isSelected() && !cbL4.isSelected()) {
            throw new WizardValidationException(this, "NoLineSelected",
                    ResourceTool.getResource("LineSelectionPage.NoLineSelected"));
        }
    }
}
