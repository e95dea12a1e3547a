/*
 * Shows a Swing panel where the user picks one of four data export categories from large icon
 * buttons placed side by side in a grid, with caption and explanation labels above and below. A
 * button click and a call to setDataExportGroup take the same path: a private handler stores the
 * category, fires a PROP_EXPORT_GROUP_SELECTION_CHANGED property change and recolors the buttons
 * so that only the chosen one carries the select color. The constructor builds the components,
 * gives every grouped button a BasicButtonUI delegate and then preselects PowerQuality. Other code
 * observes the choice through property change listeners or reads it with getSelectedGroup.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.exports.ui.desktop.common.ui.branding.ColorBranding;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;

import java.awt.Color;
import java.util.Collections;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import org.openide.util.ImageUtilities;

public class DataExportGroupSelectorPanel extends javax.swing.JPanel {

    /**
     * These three colors are read once from ColorBranding when the class loads and are shared by
     * every instance; highlightButtonSelection switches between the default background and
     * SELECT_COLOR.
     */
    private static final Color DEFAULT_COLOR_BUTTON_BACKGROUND = ColorBranding.getDefaultColorButtonBackground();
    private static final Color DEFAULT_COLOR_BUTTON_FOREGROUND = ColorBranding.getDefaultColorButtonForeground();
    private static final Color SELECT_COLOR = ColorBranding.getSelectColor();

    /**
     * The event is fired with null as the old value, so a listener is notified on each selection,
     * even when the same category is chosen twice in a row.
     */
    public static final String PROP_EXPORT_GROUP_SELECTION_CHANGED = "expGroupSelChg";

    /**
     * Null only while the constructor runs; the constructor's call to setDataExportGroup sets it
     * to PowerQuality before the panel is handed out.
     */
    private DataExportCategory m_ExportGroup = null;

    /**
     * initComponents must run first because it creates bgDataExportGroup and the buttons that the
     * next steps use. The initial selection event fires before any outside listener can be
     * attached, so code that registers after construction should read getSelectedGroup for the
     * starting value.
     */
    public DataExportGroupSelectorPanel() {
        initComponents();
        // Collections.list copies the group's Enumeration into a list so forEach can be used. Each
        // button gets its own BasicButtonUI, so its painting follows the basic delegate rather
        // than the installed look and feel's button UI.
        Collections
            .list(bgDataExportGroup.getElements())
            .forEach(btn -> btn.setUI((ButtonUI) BasicButtonUI.createUI(btn)));
        
        //Set initial Category to 'PowerQuality'.. and highlight the button.
        setDataExportGroup(DataExportCategory.PowerQuality);
    }

    /**
     * Returns the category stored by the last click or setter call, PowerQuality if nothing has
     * changed it since construction.
     */
    public DataExportCategory getSelectedGroup() {
        return m_ExportGroup;
    }

    /**
     * Static lookup delegated to ReWiIconRegistry. It does not touch this panel's buttons, whose
     * icons are loaded from image resources in initComponents.
     */
    public static Icon getIconForGroup(DataExportCategory group) {
        return ReWiIconRegistry.getTransparentIconForCategory(group);
    }

    /**
     * Reads the caption from the generated Bundle class, which is a different key from the one
     * used for the lbCaption label text.
     */
    public String getCaption() {
        return Bundle.ReWi_DataExportGroupSelectorPanel_Caption();
    }

    /**
     * Declared final because the constructor calls it. Switching on a null enum throws
     * NullPointerException. Any constant other than the three named cases falls to
     * btnOthersActionPerformed, which stores DataExportCategory.Others rather than the value
     * passed in. For example, passing a fifth constant would leave getSelectedGroup returning
     * Others.
     */
    public final void setDataExportGroup(DataExportCategory group) {
        switch (group) {
            case PowerQuality:
                // Passing null as the event is harmless because none of the handlers reads evt.
                btnPowerQualityActionPerformed(null);
                break;
            case EnergyManagement:
                btnEnergyManagementActionPerformed(null);
                break;
            case ResidualCurrent:
                btnResidualCurrentActionPerformed(null);
                break;
            default:
                btnOthersActionPerformed(null);
                break;
        }
    }

    /**
     * All buttons are reset first and the chosen one is painted afterwards. Reversing the two
     * steps would leave every button, including the selected one, in the default color.
     */
    private void highlightButtonSelection(JButton button) {
        Collections
            .list(bgDataExportGroup.getElements())
            .forEach(btn -> btn.setBackground(DEFAULT_COLOR_BUTTON_BACKGROUND));
        button.setBackground(SELECT_COLOR);
    }

    /**
     * Updates only the stored category and fires the event; it does not recolor any button. A
     * direct call therefore leaves the highlight on the previous button, whereas
     * setDataExportGroup does both.
     */
    public final void setGroupSelection(DataExportCategory group) {
        m_ExportGroup = group;
        firePropertyChange(PROP_EXPORT_GROUP_SELECTION_CHANGED, null, group);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The grid has the caption in row 0, the sub caption in row 1, the four buttons in columns
        // 0 to 3 of row 3 and the explanation panel in row 5. The labels and the explanation panel
        // span all four columns, and rows 2 and 4 stay empty.
        bgDataExportGroup = new javax.swing.ButtonGroup();
        lbCaption = new javax.swing.JLabel();
        lbSubCaption = new javax.swing.JLabel();
        btnPowerQuality = new javax.swing.JButton();
        btnEnergyManagement = new javax.swing.JButton();
        btnResidualCurrent = new javax.swing.JButton();
        btnOthers = new javax.swing.JButton();
        pnlExplanation = new javax.swing.JPanel();
        lbExplanation1 = new javax.swing.JLabel();
        lbExplanation2 = new javax.swing.JLabel();

        setBorder(null);
        setLayout(new java.awt.GridBagLayout());

        // Keeps the label's existing style bits and adds bold at size 18.
        lbCaption.setFont(lbCaption.getFont().deriveFont(lbCaption.getFont().getStyle() | java.awt.Font.BOLD, 18));
        org.openide.awt.Mnemonics.setLocalizedText(lbCaption, org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "DataExportGroupSelectorPanel.lbCaption.text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 20, 0);
        add(lbCaption, gridBagConstraints);

        lbSubCaption.setFont(lbSubCaption.getFont().deriveFont(14f));
        org.openide.awt.Mnemonics.setLocalizedText(lbSubCaption, org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.lbSubCaption.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 40, 0);
        add(lbSubCaption, gridBagConstraints);

        btnPowerQuality.setBackground(DEFAULT_COLOR_BUTTON_BACKGROUND);
        btnPowerQuality.setFont(btnPowerQuality.getFont().deriveFont(12f));
        btnPowerQuality.setForeground(DEFAULT_COLOR_BUTTON_FOREGROUND);
        // The true argument asks ImageUtilities for a localized lookup of the resource path.
        btnPowerQuality.setIcon(new javax.swing.ImageIcon(ImageUtilities.loadImage("/de/telranix/pasw/exports/ui/desktop/common/images/Spannungsqualitaet-kreis-icon.png", true))); // NOI18N
        btnPowerQuality.setBorder(null);
        bgDataExportGroup.add(btnPowerQuality);
        btnPowerQuality.setFocusPainted(false);
        btnPowerQuality.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnPowerQuality.setLabel(org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.btnPowerQuality.text")); // NOI18N
        // All four buttons use the same fixed minimum and preferred size, 160 by 110, so the row
        // stays evenly sized whatever the label lengths are.
        btnPowerQuality.setMinimumSize(new java.awt.Dimension(160, 110));
        btnPowerQuality.setPreferredSize(new java.awt.Dimension(160, 110));
        // With centered horizontal and bottom vertical text positions, the label sits under the
        // icon.
        btnPowerQuality.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // A click goes to the same handler that setDataExportGroup calls with a null event.
        btnPowerQuality.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPowerQualityActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // Each button has a 10 pixel left inset, which puts 10 pixels between neighbors and 10
        // before the first button.
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(btnPowerQuality, gridBagConstraints);

        btnEnergyManagement.setBackground(DEFAULT_COLOR_BUTTON_BACKGROUND);
        btnEnergyManagement.setFont(btnEnergyManagement.getFont().deriveFont(12f));
        btnEnergyManagement.setForeground(DEFAULT_COLOR_BUTTON_FOREGROUND);
        btnEnergyManagement.setIcon(new javax.swing.ImageIcon(ImageUtilities.loadImage("/de/telranix/pasw/exports/ui/desktop/common/images/Energiemanagement-kreis-icon.png", true))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btnEnergyManagement, org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.btnEnergyManagement.text")); // NOI18N
        btnEnergyManagement.setBorder(null);
        bgDataExportGroup.add(btnEnergyManagement);
        btnEnergyManagement.setFocusPainted(false);
        btnEnergyManagement.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnEnergyManagement.setLabel(org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.btnEnergyManagement.text")); // NOI18N
        btnEnergyManagement.setMinimumSize(new java.awt.Dimension(160, 110));
        btnEnergyManagement.setPreferredSize(new java.awt.Dimension(160, 110));
        btnEnergyManagement.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEnergyManagement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEnergyManagementActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(btnEnergyManagement, gridBagConstraints);

        btnResidualCurrent.setBackground(DEFAULT_COLOR_BUTTON_BACKGROUND);
        btnResidualCurrent.setFont(btnResidualCurrent.getFont().deriveFont(12f));
        btnResidualCurrent.setForeground(DEFAULT_COLOR_BUTTON_FOREGROUND);
        btnResidualCurrent.setIcon(new javax.swing.ImageIcon(ImageUtilities.loadImage("/de/telranix/pasw/exports/ui/desktop/common/images/Differenzstrom-kreis-icon.png", true))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btnResidualCurrent, org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.btnResidualCurrent.text")); // NOI18N
        btnResidualCurrent.setBorder(null);
        bgDataExportGroup.add(btnResidualCurrent);
        btnResidualCurrent.setFocusPainted(false);
        btnResidualCurrent.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnResidualCurrent.setLabel(org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.btnResidualCurrent.text")); // NOI18N
        btnResidualCurrent.setMinimumSize(new java.awt.Dimension(160, 110));
        btnResidualCurrent.setPreferredSize(new java.awt.Dimension(160, 110));
        btnResidualCurrent.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnResidualCurrent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResidualCurrentActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(btnResidualCurrent, gridBagConstraints);

        btnOthers.setBackground(DEFAULT_COLOR_BUTTON_BACKGROUND);
        btnOthers.setFont(btnOthers.getFont().deriveFont(12f));
        btnOthers.setForeground(DEFAULT_COLOR_BUTTON_FOREGROUND);
        btnOthers.setIcon(new javax.swing.ImageIcon(ImageUtilities.loadImage("/de/telranix/pasw/exports/ui/desktop/common/images/Andere-kreis-icon.png", true))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(btnOthers, org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.btnOthers.text")); // NOI18N
        btnOthers.setBorder(null);
        bgDataExportGroup.add(btnOthers);
        btnOthers.setFocusPainted(false);
        btnOthers.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // Only this button narrows the gap between icon and text, to 2 pixels.
        btnOthers.setIconTextGap(2);
        btnOthers.setLabel(org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.btnOthers.text")); // NOI18N
        btnOthers.setMinimumSize(new java.awt.Dimension(160, 110));
        btnOthers.setPreferredSize(new java.awt.Dimension(160, 110));
        btnOthers.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnOthers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOthersActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        // Only the last button is anchored to the line start within its cell; the others use the
        // default center anchor.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(btnOthers, gridBagConstraints);

        pnlExplanation.setBorder(null);
        // The vertical gap of 5 puts space between the two explanation lines, placed at PAGE_START
        // and PAGE_END.
        pnlExplanation.setLayout(new java.awt.BorderLayout(0, 5));

        lbExplanation1.setFont(lbExplanation1.getFont().deriveFont(13f));
        lbExplanation1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(lbExplanation1, org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.lbExplanation1.text")); // NOI18N
        lbExplanation1.setBorder(null);
        pnlExplanation.add(lbExplanation1, java.awt.BorderLayout.PAGE_START);

        lbExplanation2.setFont(lbExplanation2.getFont().deriveFont(13f));
        org.openide.awt.Mnemonics.setLocalizedText(lbExplanation2, org.openide.util.NbBundle.getMessage(DataExportGroupSelectorPanel.class, "ReWi.DataExportGroupSelectorPanel.lbExplanation2.text")); // NOI18N
        lbExplanation2.setBorder(null);
        lbExplanation2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pnlExplanation.add(lbExplanation2, java.awt.BorderLayout.PAGE_END);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        // 30 pixels above separate the explanation from the button row, and 20 below close off the
        // panel.
        gridBagConstraints.insets = new java.awt.Insets(30, 0, 20, 0);
        add(pnlExplanation, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The category is stored and the event fired before the recolor, so a listener reacting to the
     * event still sees the previous highlight.
     */
    private void btnPowerQualityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPowerQualityActionPerformed
        setGroupSelection(DataExportCategory.PowerQuality);
        highlightButtonSelection(btnPowerQuality);
    }//GEN-LAST:event_btnPowerQualityActionPerformed

    private void btnEnergyManagementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEnergyManagementActionPerformed
        setGroupSelection(DataExportCategory.EnergyManagement);
        highlightButtonSelection(btnEnergyManagement);
    }//GEN-LAST:event_btnEnergyManagementActionPerformed

    private void btnResidualCurrentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResidualCurrentActionPerformed
        setGroupSelection(DataExportCategory.ResidualCurrent);
        highlightButtonSelection(btnResidualCurrent);
    }//GEN-LAST:event_btnResidualCurrentActionPerformed

    /**
     * This handler is also the fallback for every category that setDataExportGroup does not name
     * explicitly.
     */
    private void btnOthersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOthersActionPerformed
        setGroupSelection(DataExportCategory.Others);
        highlightButtonSelection(btnOthers);
    }//GEN-LAST:event_btnOthersActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup bgDataExportGroup;
    /**
     * These four buttons are the members of bgDataExportGroup that highlightButtonSelection
     * iterates over, and each maps to one DataExportCategory through its handler.
     */
    private javax.swing.JButton btnEnergyManagement;
    private javax.swing.JButton btnOthers;
    private javax.swing.JButton btnPowerQuality;
    private javax.swing.JButton btnResidualCurrent;
    private javax.swing.JLabel lbCaption;
    private javax.swing.JLabel lbExplanation1;
    private javax.swing.JLabel lbExplanation2;
    private javax.swing.JLabel lbSubCaption;
    /**
     * Holds the two explanation labels in a BorderLayout and sits in grid row 5 below the buttons.
     */
    private javax.swing.JPanel pnlExplanation;
    // End of variables declaration//GEN-END:variables
}
