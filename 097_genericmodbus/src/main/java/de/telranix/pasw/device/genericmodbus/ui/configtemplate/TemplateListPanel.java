/*
 * Shows the Modbus templates of a ModbusTemplateConfig in a list and lets the user add, change,
 * delete, import and export them. setTemplateConfig must run before any button is used, since
 * updateModel and every handler read the config field, which starts as null. The list model is
 * rebuilt from getModbusTemplates() in array order, so a list index is also the template's index
 * in the config, which is how the delete, change and export handlers find their template.
 * Selection changes reach setButtons through valueChanged, which enables or disables the buttons
 * that need a selected entry.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.ui.TelranixDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class TemplateListPanel extends javax.swing.JPanel implements ListSelectionListener {

    /**
     * Resource key for the title of every error dialog in the import and export handlers.
     */
    private static final String RES_PASWERROR = "PASW.Error"; //NOI18N
    private static final Log LOG = LogFactory.getLog(TemplateListPanel.class);
    /**
     * User configuration key shared by the import and export dialogs, so each file chooser opens
     * in the directory last approved in either of them.
     */
    private static final String CONFIGURATION_LAST_DIR = "ImportExportProfilesAction.LastDir"; //NOI18N
    /**
     * Null until setTemplateConfig is called; updateModel and all button handlers read it without
     * a null check.
     */
    private ModbusTemplateConfig m_TemplateConfig = null;

    /** Creates new form TemplateListPanel */
    public TemplateListPanel() {
        // Builds the generated components first, because the lines below configure the list and
        // buttons that initComponents creates.
        initComponents();
        lstTemplate.setCellRenderer(new TemplateListCellRenderer());
        // Nothing is selected yet, so the buttons that act on a selected template start disabled.
        btnChangeTemplate.setEnabled(false);
        btnDeleteTemplate.setEnabled(false);
        // Replaces the placeholder texts set in initComponents, such as "jButton1" on the import
        // and export buttons, with localized labels.
        updateLanguage();
        // Registered as the last step, so from here on every selection change in the list re-runs
        // setButtons.
        lstTemplate.addListSelectionListener(this);
    }

    /**
     * Can be called again to relabel after a language change; it only touches the five button
     * texts, not the list entries drawn by the renderer.
     */
    public void updateLanguage() {
        btnAddTemplate.setText(ResourceTool.getResource("TemplateListPanel.AddProfile")); //NOI18N
        btnChangeTemplate.setText(ResourceTool.getResource("TemplateListPanel.ChangeProfile")); //NOI18N
        btnDeleteTemplate.setText(ResourceTool.getResource("TemplateListPanel.DeleteProfile")); //NOI18N
        btnExportTemplate.setText(ResourceTool.getResource("TemplateListPanel.ExportProfile")); //NOI18N
        btnImportTemplate.setText(ResourceTool.getResource("TemplateListPanel.ImportProfile")); //NOI18N
    }

    /**
     * A fresh model is built on each call instead of editing the old one, and JList.setModel
     * clears the selection, so after a rebuild nothing is selected and setButtons disables the
     * selection-dependent buttons through valueChanged.
     */
    private void updateModel() {
        DefaultListModel lm = new DefaultListModel();
        Xmlmodbustemplate tmpls[] = m_TemplateConfig.getModbusTemplates();
        for (Xmlmodbustemplate t : tmpls) {
            lm.addElement(t);
        }
        lstTemplate.setModel(lm);
    }

    /**
     * Picks the template to preselect by name and falls back to the first template when the name
     * is null, empty or not found.
     */
    public void setTemplateConfig(ModbusTemplateConfig templateConfig, String preselectTemplateName) {
        m_TemplateConfig = templateConfig;
        updateModel();
        int preSelectIndex = -1;
        if (preselectTemplateName != null && !preselectTemplateName.isEmpty()) {
            Xmlmodbustemplate tmpls[] = m_TemplateConfig.getModbusTemplates();
            // The loop does not stop at the first hit, so with duplicate names the last match
            // wins; for names [A, B, A] and "A" the index is 2.
            for (int i = 0; i < tmpls.length; i++) {
                if (tmpls[i].getName().equals(preselectTemplateName)) {
                    preSelectIndex = i;
                }
            }
        }
        // With no match, index 0 is chosen when at least one template exists; for an empty config
        // the index stays -1 and nothing is selected.
        if (preSelectIndex == -1 && m_TemplateConfig.getModbusTemplates().length > 0) {
            preSelectIndex = 0;
        }
        if (preSelectIndex >= 0) {
            lstTemplate.setSelectedIndex(preSelectIndex);
        }
        // Called directly because an empty list gets no selection, so no selection event would
        // update the buttons.
        setButtons();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        setButtons();
    }

    /**
     * Change, delete and export share one rule, a selected entry; add and import stay enabled
     * because they need no selection.
     */
    private void setButtons() {
        btnChangeTemplate.setEnabled(lstTemplate.getSelectedIndex() >= 0);
        btnDeleteTemplate.setEnabled(lstTemplate.getSelectedIndex() >= 0);
        btnExportTemplate.setEnabled(lstTemplate.getSelectedIndex() >= 0);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify
     * this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: a scrolling list on the left and a column of five buttons on the
        // right.
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        lstTemplate = new javax.swing.JList();
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
        btnAddTemplate = new javax.swing.JButton();
        btnChangeTemplate = new javax.swing.JButton();
        btnDeleteTemplate = new javax.swing.JButton();
        btnImportTemplate = new javax.swing.JButton();
        btnExportTemplate = new javax.swing.JButton();

        jScrollPane1.setViewportView(lstTemplate);

        btnAddTemplate.setText("Add");
        btnAddTemplate.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnAddTemplate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddTemplateActionPerformed(evt);
            }
        });

        btnChangeTemplate.setText("Change");
        btnChangeTemplate.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnChangeTemplate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeTemplateActionPerformed(evt);
            }
        });

        btnDeleteTemplate.setText("Delete");
        btnDeleteTemplate.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnDeleteTemplate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteTemplateActionPerformed(evt);
            }
        });

        // Placeholder label; updateLanguage sets the real text right after construction.
        btnImportTemplate.setText("jButton1");
        btnImportTemplate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportTemplateActionPerformed(evt);
            }
        });

        // Placeholder label, replaced in updateLanguage like the import button's.
        btnExportTemplate.setText("jButton1");
        btnExportTemplate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportTemplateActionPerformed(evt);
            }
        });

        // Stacks the buttons top to bottom at a shared width of at least 97; the trailing gap of
        // 205 takes up any extra height so the buttons stay at the top.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(btnDeleteTemplate, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
                .addComponent(btnChangeTemplate, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
                .addComponent(btnAddTemplate, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
                .addComponent(btnImportTemplate, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
                .addComponent(btnExportTemplate, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE))
                .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAddTemplate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnChangeTemplate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDeleteTemplate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnImportTemplate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnExportTemplate)
                .addContainerGap(205, Short.MAX_VALUE))
                );

        // The list's scroll pane grows with the panel, while the button column keeps its preferred
        // width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addGap(11, 11, 11))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The dialog is modal, so setVisible returns only after it closes and updateModel then reads
     * the config as the edit panel left it; the rebuild clears the selection.
     */
    private void btnAddTemplateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddTemplateActionPerformed
        TemplateEditPanel p = new TemplateEditPanel(m_TemplateConfig);
        new TelranixDialog(null, true, p).setVisible(true);
        updateModel();
    }//GEN-LAST:event_btnAddTemplateActionPerformed

    /**
     * The check guards against a call without a selection even though the button is disabled then.
     */
    private void btnChangeTemplateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChangeTemplateActionPerformed
        if (lstTemplate.getSelectedIndex() >= 0) {
            TemplateEditPanel p = new TemplateEditPanel(m_TemplateConfig);
            // The list index is passed as the template index, which holds because the model
            // mirrors the config array order.
            p.loadTemplate(lstTemplate.getSelectedIndex());
            new TelranixDialog(null, true, p).setVisible(true);
            // The model is not rebuilt, so the selection stays; revalidate and repaint make the
            // list draw the existing entries again with their current values.
            lstTemplate.revalidate();
            lstTemplate.repaint();
        }
    }//GEN-LAST:event_btnChangeTemplateActionPerformed

    private void btnDeleteTemplateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteTemplateActionPerformed
        // The selected list index doubles as the index into the config's template array for both
        // the name shown and the removal.
        int s = lstTemplate.getSelectedIndex();
        if (s >= 0) {
            // 0 equals JOptionPane.OK_OPTION; cancelling or closing the dialog leaves the config
            // unchanged.
            if (0 == JOptionPane.showConfirmDialog(this, String.format(ResourceTool.getResource("TemplateListPanel.AskDelete"), m_TemplateConfig.getModbusTemplates()[s].getName() // NOI18N
                    ), UIManager.getString("OptionPane.titleText"), JOptionPane.OK_CANCEL_OPTION)) //NOI18N
            {
                m_TemplateConfig.removeModbusTemplate(s);
                // The rebuild after removal clears the selection, so change, delete and export are
                // disabled until the user picks another entry.
                updateModel();
            }
        }
    }//GEN-LAST:event_btnDeleteTemplateActionPerformed

    private void btnExportTemplateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportTemplateActionPerformed
        if (lstTemplate.getSelectedIndex() >= 0) {
            try {
                // Reads the directory stored by the last approved import or export, using the
                // empty string as default.
                String lastDir = Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, ""); //NOI18N
                javax.swing.JFileChooser fc = new javax.swing.JFileChooser(lastDir);
                // Adds a txt filter next to the chooser's accept-all filter; only while a
                // FileNameExtensionFilter is active does the extension step below apply.
                fc.addChoosableFileFilter(new FileNameExtensionFilter("Text File", "txt")); //NOI18N
                int returnVal = fc.showSaveDialog(this);
                if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
                    java.io.File file = fc.getSelectedFile();
                    // The extension comes from the filter current when the dialog closes:
                    // "/data/prof" becomes "/data/prof.txt", while "/data/prof.txt" is kept.
                    if (fc.getFileFilter() instanceof FileNameExtensionFilter) {
                        // Only the filter's first extension is used, which for this filter is
                        // "txt".
                        String ext = ((FileNameExtensionFilter) fc.getFileFilter()).getExtensions()[0];
                        String fileName = file.getAbsolutePath();
                        if (!fileName.endsWith("." + ext)) {
                            file = new File(fileName + "." + ext);
                        }
                    }
                    // The directory is stored only when the user approves, so a cancelled dialog
                    // keeps the previous one.
                    Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR, fc.getCurrentDirectory().getAbsolutePath());
                    // Writes the template at the selected index; an IOException from here skips
                    // the success message and goes to the catch below.
                    m_TemplateConfig.exportTemplate(file, lstTemplate.getSelectedIndex());
                    JOptionPane.showMessageDialog(this, ResourceTool.getResource("ExportTemplate.ExportReady"), ResourceTool.getResource("PASW.Message"), JOptionPane.INFORMATION_MESSAGE); // NOI18N
                }
            } catch (IOException ex) {
                // The localized message template receives the exception's message through
                // String.format.
                String msg = ResourceTool.getResource("ExportTemplate.WriteFailed"); // NOI18N
                String title = ResourceTool.getResource(RES_PASWERROR); // NOI18N
                JOptionPane.showMessageDialog(this, String.format(msg, ex.getLocalizedMessage()), title, JOptionPane.ERROR_MESSAGE);
                LOG.error("Error writing file", ex); //NOI18N
            }
        }
    }//GEN-LAST:event_btnExportTemplateActionPerformed

    /**
     * Reads a template file, validates it through importTemplate and appends it to the config only
     * when no messages were reported.
     */
    private void btnImportTemplateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImportTemplateActionPerformed
        try {
            String lastDir = Global.getUserConfiguration().getString(CONFIGURATION_LAST_DIR, ""); //NOI18N
            JFileChooser fc = new JFileChooser(lastDir);
            fc.addChoosableFileFilter(new FileNameExtensionFilter("Text File", "txt")); //NOI18N
            int returnVal = fc.showOpenDialog(this);
            if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
                java.io.File file = fc.getSelectedFile();
                // Same extension rule as export, applied to the file to open: choosing
                // "/data/prof" with the txt filter active opens "/data/prof.txt".
                if (fc.getFileFilter() instanceof FileNameExtensionFilter) {
                    String ext = ((FileNameExtensionFilter) fc.getFileFilter()).getExtensions()[0];
                    String fileName = file.getAbsolutePath();
                    if (!fileName.endsWith("." + ext)) {
                        file = new File(fileName + "." + ext);
                    }
                }

                Global.getUserConfiguration().setProperty(CONFIGURATION_LAST_DIR, fc.getCurrentDirectory().getAbsolutePath()); //NOI18N

                // importTemplate fills this list with problems found in the file; an empty list is
                // the only success signal checked here.
                List<String> messages = new ArrayList<String>();
                Xmlmodbustemplate t = m_TemplateConfig.importTemplate(file, messages);
                if (messages.isEmpty()) {
                    // The imported template is appended before the list is rebuilt, so the new
                    // entry appears at the end.
                    m_TemplateConfig.appendModbusTemplate(t);
                    JOptionPane.showMessageDialog(this, ResourceTool.getResource("ImportTemplate.ImportReady"), ResourceTool.getResource("PASW.Message"), JOptionPane.INFORMATION_MESSAGE); // NOI18N
                    updateModel();
                    // The appended template is last in the array, so length - 1 selects it; for 3
                    // existing templates the new one is at index 3, and the selection event
                    // enables the buttons again.
                    lstTemplate.setSelectedIndex(m_TemplateConfig.getModbusTemplates().length - 1);
                } else {
                    // The list is known to be non-empty here, so get(0) is safe; the remaining
                    // messages follow, one per line, in one error dialog.
                    StringBuilder sb = new StringBuilder();
                    sb.append(messages.get(0));
                    for (int i = 1; i < messages.size(); i++) {
                        sb.append("\n"); //NOI18N
                        sb.append(messages.get(i));
                    }
                    String title = ResourceTool.getResource(RES_PASWERROR); // NOI18N
                    JOptionPane.showMessageDialog(this, sb.toString(), title, JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (XmlException ex) {
            JOptionPane.showMessageDialog(this, String.format(ResourceTool.getResource("ImportTemplate.ReadFailed"), ex.getLocalizedMessage()), ResourceTool.getResource(RES_PASWERROR), JOptionPane.ERROR_MESSAGE); // NOI18N
            LOG.error("Error reading file", ex); //NOI18N
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, String.format(ResourceTool.getResource("ImportTemplate.ReadFailed"), ex.getLocalizedMessage()), ResourceTool.getResource(RES_PASWERROR), JOptionPane.ERROR_MESSAGE); // NOI18N
            LOG.error("Error reading file", ex); //NOI18N
        }
    }//GEN-LAST:event_btnImportTemplateActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddTemplate;
    private javax.swing.JButton btnChangeTemplate;
    private javax.swing.JButton btnDeleteTemplate;
    private javax.swing.JButton btnExportTemplate;
    private javax.swing.JButton btnImportTemplate;
    /**
     * Its model is replaced as a whole by updateModel, so code keeping a reference to an old model
     * would not see later changes.
     */
    private javax.swing.JList lstTemplate;
    // End of variables declaration//GEN-END:variables
}
