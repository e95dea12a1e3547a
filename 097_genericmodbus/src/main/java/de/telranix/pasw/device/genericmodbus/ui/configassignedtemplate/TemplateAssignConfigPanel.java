/*
 * Swing panel that lets the user assign one Modbus template to a ModbusTemplateAssignItem and
 * shows the value packets of the assigned template. The combo box lists a "no template" entry plus
 * the item's available templates; picking one writes it straight into the item's XMLTemplate value
 * and refreshes the packet list. The edit button hands the current template name to the item's
 * ConfigureTemplatesAction, runs it and rebuilds the combo, and a PROFILE_CHANGE event from the
 * item rebuilds it as well.
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate;

import de.telranix.pasw.device.genericmodbus.action.ConfigureTemplatesAction;
import de.telranix.pasw.device.genericmodbus.configuration.ModbusTemplateAssignItem;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.ModbusPacketListCellRenderer;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;

public class TemplateAssignConfigPanel extends javax.swing.JPanel implements ITelranixPanel, PropertyChangeListener {

    /**
     * The panel reads and writes this item's XMLTemplate value directly and keeps no copy of its
     * own to commit later.
     */
    private final ModbusTemplateAssignItem m_ConfigItem;

    /**
     * Creates new form TemplateAssignConfigPanel
     */
    public TemplateAssignConfigPanel(final ModbusTemplateAssignItem item) {
        // The components must exist before the renderer is set and before the models are filled.
        initComponents();
        lstModbusPacket.setCellRenderer(new ModbusPacketListCellRenderer());

        // The item must be set before updateProfileSelect, which reads its templates and current
        // assignment.
        m_ConfigItem = item;
        updateProfileSelect();
        updateLanguage();

        // Only PROFILE_CHANGE events are requested, so template changes reported by the item reach
        // updateProfileSelect.
        m_ConfigItem.addPropertyChangeListener("PROFILE_CHANGE", this);
    }

    /**
     * Sets every visible text from the resources; it can be called again after a language change
     * because each text is looked up anew.
     */
    public void updateLanguage() {
        lbSelectedTemplate.setText(ResourceTool.getResource("TemplateAssignmentConfigPanel.AssignedTemplate"));
        btnEditProfiles.setText(ResourceTool.getResource("TemplateAssignmentConfigPanel.ConfigTemplates"));
        jXHeader1.setTitle(ResourceTool.getResource("PASW.Info"));

        StringBuilder msg = new StringBuilder();
        msg.append(ResourceTool.getResource("TemplateAssignmentConfigPanel.Hint1"));
        msg.append('\n');
        msg.append(ResourceTool.getResource("TemplateAssignmentConfigPanel.Hint2"));
        msg.append('\n');
        msg.append(ResourceTool.getResource("TemplateAssignmentConfigPanel.Hint3"));
        msg.append('\n');
        msg.append(ResourceTool.getResource("TemplateAssignmentConfigPanel.Hint4"));
        msg.append('\n');
        msg.append('\n');
        msg.append(ResourceTool.getResource("TemplateAssignmentConfigPanel.Hint5"));
        msg.append('\n');
        // Hint6 is a format string whose one placeholder is filled with the edit button's own
        // label, so the hint names the button as it is shown.
        msg.append(String.format(ResourceTool.getResource("TemplateAssignmentConfigPanel.Hint6"), ResourceTool.getResource("TemplateAssignmentConfigPanel.ConfigTemplates")));
        msg.append('\n');

        // Hint7 takes three titles, filled in the given order; the resource text must have three
        // matching placeholders.
        msg.append(String.format(ResourceTool.getResource("TemplateAssignmentConfigPanel.Hint7"), ResourceTool.getResource("PASW.Tools"), ResourceTool.getResource("GenericModbusDevices.Title"), ResourceTool.getResource("ConfigureTemplatesAction.Title")));

        jXHeader1.setDescription(msg.toString());
    }

    /**
     * Rebuilds the combo from scratch and brings the item's assignment in line with the new list.
     */
    private void updateProfileSelect() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Index 0 wraps null and stands for "no template"; a null assignment matches it, so a null
        // assignment is never reset.
        model.addElement(new ModbusTemplateWrapper(null));
        for (Xmlmodbustemplate profProxy : m_ConfigItem.getModbusTemplateConfig().getAvailTemplates()) {
            model.addElement(new ModbusTemplateWrapper(profProxy));
        }

        cbProfile.setModel(model);
        // getIndexOf compares wrappers by template name; if the assigned template's name is not
        // among the available templates, the assignment is reset to null.
        if (model.getIndexOf(new ModbusTemplateWrapper(((Xmlmodbustemplate) m_ConfigItem.getXMLTemplate().getValue()))) == -1) {
            m_ConfigItem.getXMLTemplate().setValue(null);
        }
        // Selects through a fresh wrapper around the current value, which equals the matching list
        // entry by name; if the selection handler runs, it writes back the same template, so the
        // value is unchanged.
        cbProfile.setSelectedItem((new ModbusTemplateWrapper(((Xmlmodbustemplate) m_ConfigItem.getXMLTemplate().getValue()))));

        // The packet list follows the assignment, which may just have been reset.
        updateModbusPacketModel();
    }

    /**
     * Lists the packets of the assigned template in stored order; with no template assigned, the
     * list is empty.
     */
    private void updateModbusPacketModel() {

        DefaultListModel model = new DefaultListModel();

        Xmlmodbustemplate profProx = (Xmlmodbustemplate) m_ConfigItem.getXMLTemplate().getValue();
        if (profProx != null) {
            if (profProx.getModbusvaluepacketsArray() != null) {
                for (Xmlmodbusvaluepacket valList : profProx.getModbusvaluepacketsArray()) {
                    model.addElement(valList);
                }
            }
        }
        lstModbusPacket.setModel(model);
    }

    /**
     * This panel supplies no title, no dialog actions and no help id.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    @Override
    public DialogAction getCancelAction() {
        return null;
    }

    @Override
    public String getHelpID() {
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jXHeader1 = new org.jdesktop.swingx.JXHeader();
        jPanel1 = new javax.swing.JPanel();
        lbSelectedTemplate = new javax.swing.JLabel();
        cbProfile = new javax.swing.JComboBox();
        btnEditProfiles = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstModbusPacket = new javax.swing.JList();

        setLayout(new java.awt.BorderLayout());

        jXHeader1.setMinimumSize(new java.awt.Dimension(46, 50));
        jXHeader1.setPreferredSize(new java.awt.Dimension(51, 150));
        add(jXHeader1, java.awt.BorderLayout.NORTH);

        lbSelectedTemplate.setText("jLabel1");

        // Placeholder items; updateProfileSelect replaces them during construction.
        cbProfile.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbProfile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbProfileActionPerformed(evt);
            }
        });

        btnEditProfiles.setText("jButton1");
        btnEditProfiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditProfilesActionPerformed(evt);
            }
        });

        // Placeholder items; updateModbusPacketModel replaces them during construction.
        lstModbusPacket.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(lstModbusPacket);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lbSelectedTemplate)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbProfile, javax.swing.GroupLayout.PREFERRED_SIZE, 356, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditProfiles, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSelectedTemplate)
                    .addComponent(cbProfile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnEditProfiles))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void btnEditProfilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditProfilesActionPerformed
        // Gives the action the name of the assigned template, or null when none is assigned,
        // before running it.
        final ConfigureTemplatesAction configureTemplatesAction = m_ConfigItem.getConfigureTemplatesAction();

        if (m_ConfigItem.getXMLTemplate().getValue() == null) {
            configureTemplatesAction.setTemplate(null);
        } else {
            configureTemplatesAction.setTemplate(((Xmlmodbustemplate) m_ConfigItem.getXMLTemplate().getValue()).getName());
        }
        // After run returns, the combo is rebuilt so it reflects the item's template list at that
        // moment, clearing an assignment whose name is gone.
        m_ConfigItem.getConfigureTemplatesAction().run();
        updateProfileSelect();
    }//GEN-LAST:event_btnEditProfilesActionPerformed

    private void cbProfileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbProfileActionPerformed
        // Every combo item is a wrapper, so the cast holds; choosing the first entry assigns null.
        ModbusTemplateWrapper proxy = ((ModbusTemplateWrapper) cbProfile.getSelectedItem());
        // The choice is written into the item at once, with no separate OK step.
        m_ConfigItem.getXMLTemplate().setValue(proxy.getXMLModbusTemplate());
        updateModbusPacketModel();
    }//GEN-LAST:event_cbProfileActionPerformed

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // The name is checked again even though only this property was registered.
        if ("PROFILE_CHANGE".equals(evt.getPropertyName())) {
            updateProfileSelect();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditProfiles;
    /**
     * Holds ModbusTemplateWrapper items once updateProfileSelect has run, and
     * cbProfileActionPerformed casts to that type.
     */
    private javax.swing.JComboBox cbProfile;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private org.jdesktop.swingx.JXHeader jXHeader1;
    private javax.swing.JLabel lbSelectedTemplate;
    private javax.swing.JList lstModbusPacket;
    // End of variables declaration//GEN-END:variables

}
