/*
 * Acts as a tab pane that picks its page with a combo box instead of tabs. add wraps each
 * component and its name in a PanelInfo and appends it to the combo model. Choosing an entry makes
 * setPanel place that component in the inner panel, with the name as its titled border. The first
 * entry added is selected and shown at once, and removeAll empties both the list and the inner
 * panel.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class InlineTabPane extends JPanel implements ITelranixPanel {

    /**
     * The combo box's model, installed in the constructor over the placeholder model from
     * initComponents.
     */
    private final DefaultComboBoxModel m_Model = new DefaultComboBoxModel();

    public InlineTabPane() {
        initComponents();
        cobPanel.setModel(m_Model);
        updateLanguage();
        // Clears the placeholder border title so an empty pane shows no stale text.
        setPanel(null);
    }

    public void add(JComponent component, String name) {
        PanelInfo info = new PanelInfo(name, component);
        m_Model.addElement(info);

        // Only the very first entry is shown automatically; later additions stay hidden until they
        // are selected in the combo box.
        if (m_Model.getSize() == 1) {
            cobPanel.setSelectedIndex(0);
            setPanel(info);
        }

    }

    @Override
    public void removeAll() {
        m_Model.removeAllElements();
        setPanel(null);
    }

    /**
     * A null argument shows an empty page with a blank title. Otherwise the inner panel's single
     * center child is swapped for the entry's component and the panel is laid out again.
     */
    private void setPanel(PanelInfo panelInfo) {
        if (panelInfo == null) {
            pnlInner.setBorder(BorderFactory.createTitledBorder(""));
            pnlInner.removeAll();
            pnlInner.revalidate();
            pnlInner.repaint();
        } else {
            pnlInner.setBorder(BorderFactory.createTitledBorder(panelInfo.toString()));
            pnlInner.removeAll();
            pnlInner.add(panelInfo.getComponent(), BorderLayout.CENTER);
            pnlInner.revalidate();
        }
    }

    private void initComponents() {

        cobPanel = new javax.swing.JComboBox();
        pnlInner = new javax.swing.JPanel();

        cobPanel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobPanel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cobPanelActionPerformed(evt);
            }
        });

        pnlInner.setBorder(javax.swing.BorderFactory.createTitledBorder("asdf"));
        pnlInner.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(cobPanel, 0, 376, Short.MAX_VALUE)
                                .addContainerGap())
                        .addComponent(pnlInner, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(cobPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlInner, javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)));
    }

    private void cobPanelActionPerformed(
            java.awt.event.ActionEvent evt) {
        // After removeAllElements the selection is null, which setPanel treats as an empty page.
        setPanel((PanelInfo) cobPanel.getSelectedItem());
    }

    private javax.swing.JComboBox cobPanel;
    private javax.swing.JPanel pnlInner;

    /**
     * There are no texts of its own to localize; the entry names come from callers.
     */
    @Override
    public void updateLanguage() {
    }

    /**
     * Holds the name and component of one page. toString returns the name, which the combo box
     * shows as the entry text and setPanel uses as the border title.
     */
    private static class PanelInfo {

        public PanelInfo(String name, JComponent component) {
            m_Name = name;
            m_Component = component;
        }

        public JComponent getComponent() {
            return m_Component;
        }

        @Override
        public String toString() {
            return m_Name;
        }

        private final String m_Name;
        private final JComponent m_Component;
    }

    @Override
    public String getTitle() {
        // The pane reports an empty title and no OK action, Cancel action or help id.
        return "";
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

}
