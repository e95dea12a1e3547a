/*
 * Options panel with two groups of check boxes that control how data export previews are opened,
 * one group for double click and one for the menu. In each group a parent box turns the preview
 * on, and its PDF and Excel dependent boxes are enabled only while the parent is checked. load
 * reads the six settings from preferences on the calling thread and then fills the boxes on the
 * EDT. storeEDT reads the boxes on the EDT and writes them back in a background worker.
 */
package de.telranix.pasw.project.ui.options.exports.open;

import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.util.prefs.BackingStoreException;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AutoOpenExportsPanel extends JPanel {

    /**
     * Dependent box of the double-click group, paired with the OpenExcelExternalByDoubleClick
     * setting and created in initComponents like the others.
     */
    private JCheckBox cbAutoOpenExcelExternalByDoubleClick;

    /**
     * Creates new form AutoOpenExportsPanel
     */
    public AutoOpenExportsPanel() {
        initComponents();
    }

    /**
     * Reads all six settings before touching any Swing component, so the preference access can run
     * off the EDT, and queues only the UI update with invokeLater. A BackingStoreException from
     * any read ends the method before that step, leaving the boxes unchanged.
     */
    void load() throws BackingStoreException {
        // Both preview parents and both Excel boxes default to on when no value is stored, while
        // the PDF boxes default to off.
        boolean previewByDoubleClick = AutoOpenExportsUtil.loadFromPreferencesWithDefaultOn(DataExportSettings.PreviewByDoubleClick);
        boolean pdfPreviewExternalByClick = AutoOpenExportsUtil.loadFromPreferences(DataExportSettings.OpenPdfExternalByDoubleClick);
        boolean excelPreviewExternalByClick = AutoOpenExportsUtil.loadFromPreferencesWithDefaultOn(DataExportSettings.OpenExcelExternalByDoubleClick);

        boolean previewByMenu = AutoOpenExportsUtil.loadFromPreferencesWithDefaultOn(DataExportSettings.PreviewByMenu);
        boolean pdfPreviewExternalByMenu = AutoOpenExportsUtil.loadFromPreferences(DataExportSettings.OpenPdfExternalByMenu);
        boolean excelPreviewExternalByMenu = AutoOpenExportsUtil.loadFromPreferencesWithDefaultOn(DataExportSettings.OpenExcelExternalByMenu);

        // setSelected fires no ActionEvent, so the registered listeners do not run here; each box
        // is re-enabled first, and the two sync calls at the end then apply the parent rule.
        SwingUtilities.invokeLater(() -> {
            cbPreviewByDoubleClick.setSelected(previewByDoubleClick);
            cbPreviewByDoubleClick.setEnabled(true);

            cbAutoOpenPdfExternalByDoubleClick.setSelected(pdfPreviewExternalByClick);
            cbAutoOpenPdfExternalByDoubleClick.setEnabled(true);

            cbAutoOpenExcelExternalByDoubleClick.setSelected(excelPreviewExternalByClick);
            cbAutoOpenExcelExternalByDoubleClick.setEnabled(true);

            cbPreviewByMenu.setSelected(previewByMenu);
            cbPreviewByMenu.setEnabled(true);

            cbAutoOpenPdfExternalByMenu.setSelected(pdfPreviewExternalByMenu);
            cbAutoOpenPdfExternalByMenu.setEnabled(true);

            cbAutoOpenExcelExternalByMenu.setSelected(excelPreviewExternalByMenu);
            cbAutoOpenExcelExternalByMenu.setEnabled(true);

            // Example: stored PreviewByDoubleClick is false while OpenExcelExternalByDoubleClick
            // is unset and so loads as true; the sync clears and disables the Excel box, so a
            // later storeEDT writes false for it.
            syncPreviewByClickGroup();
            syncPreviewByMenuGroup();
        });
    }

    /**
     * Must run on the EDT, which the assert checks only when assertions are enabled; the
     * controller queues it with invokeLater.
     */
    void storeEDT() {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        // All six states are captured into locals here so that the background worker never reads
        // Swing components off the EDT.
        boolean previewByClickSelected = cbPreviewByDoubleClick.isSelected();
        boolean pdfPreviewExternalByClickSelected = cbAutoOpenPdfExternalByDoubleClick.isSelected();
        boolean excelPreviewExternalByClickSelected = cbAutoOpenExcelExternalByDoubleClick.isSelected();

        boolean previewByMenuSelected = cbPreviewByMenu.isSelected();
        boolean pdfPreviewExternalByMenuSelected = cbAutoOpenPdfExternalByMenu.isSelected();
        boolean excelPreviewExternalByMenuSelected = cbAutoOpenExcelExternalByMenu.isSelected();

        // The six writes run in order on a worker thread, and each is flushed on its own; the
        // first BackingStoreException ends the run, so the remaining settings keep their
        // previously stored value.
        new ErrorDisplayingWorker() {

            @Override
            protected Void doInBackground() throws Exception {
                AutoOpenExportsUtil.storeToPreferences(
                        DataExportSettings.PreviewByDoubleClick,
                        previewByClickSelected);

                AutoOpenExportsUtil.storeToPreferences(
                        DataExportSettings.OpenPdfExternalByDoubleClick,
                        pdfPreviewExternalByClickSelected);

                AutoOpenExportsUtil.storeToPreferences(
                        DataExportSettings.OpenExcelExternalByDoubleClick,
                        excelPreviewExternalByClickSelected);

                AutoOpenExportsUtil.storeToPreferences(
                        DataExportSettings.PreviewByMenu,
                        previewByMenuSelected);

                AutoOpenExportsUtil.storeToPreferences(
                        DataExportSettings.OpenPdfExternalByMenu,
                        pdfPreviewExternalByMenuSelected);

                AutoOpenExportsUtil.storeToPreferences(
                        DataExportSettings.OpenExcelExternalByMenu,
                        excelPreviewExternalByMenuSelected);
                return null;
            }
        }.execute();
    }

    /**
     * Always true, so the controller's isValid never rejects the panel.
     */
    boolean valid() {
        return true;
    }

    /**
     * Enforces the parent rule for the double-click group: unchecking the parent clears and
     * disables both dependents, while checking it only re-enables them. Example: with the PDF box
     * checked, unchecking and then rechecking the parent brings the PDF box back enabled but
     * unchecked.
     */
    private void syncPreviewByClickGroup() {
        if (!cbPreviewByDoubleClick.isSelected()) {
            cbAutoOpenPdfExternalByDoubleClick.setSelected(false);
            cbAutoOpenPdfExternalByDoubleClick.setEnabled(false);
            cbAutoOpenExcelExternalByDoubleClick.setSelected(false);
            cbAutoOpenExcelExternalByDoubleClick.setEnabled(false);
        } else {
            cbAutoOpenPdfExternalByDoubleClick.setEnabled(true);
            cbAutoOpenExcelExternalByDoubleClick.setEnabled(true);
        }
    }

    /**
     * Same rule as syncPreviewByClickGroup, applied to the menu group and its two dependent boxes.
     */
    private void syncPreviewByMenuGroup() {
        if (!cbPreviewByMenu.isSelected()) {
            cbAutoOpenPdfExternalByMenu.setSelected(false);
            cbAutoOpenPdfExternalByMenu.setEnabled(false);
            cbAutoOpenExcelExternalByMenu.setSelected(false);
            cbAutoOpenExcelExternalByMenu.setEnabled(false);
        } else {
            cbAutoOpenPdfExternalByMenu.setEnabled(true);
            cbAutoOpenExcelExternalByMenu.setEnabled(true);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbAutoOpenPdfExternalByDoubleClick;
    private javax.swing.JCheckBox cbAutoOpenPdfExternalByMenu;
    private javax.swing.JCheckBox cbPreviewByDoubleClick;
    private javax.swing.JCheckBox cbPreviewByMenu;
    private javax.swing.JCheckBox cbAutoOpenExcelExternalByMenu;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {

        // Six boxes in two groups of three; only the two parents get action listeners below, so a
        // user click on a parent resyncs its group.
        cbPreviewByDoubleClick = new javax.swing.JCheckBox();
        cbAutoOpenPdfExternalByDoubleClick = new javax.swing.JCheckBox();
        cbAutoOpenExcelExternalByDoubleClick = new javax.swing.JCheckBox();
        cbPreviewByMenu = new javax.swing.JCheckBox();
        cbAutoOpenPdfExternalByMenu = new javax.swing.JCheckBox();
        cbAutoOpenExcelExternalByMenu = new javax.swing.JCheckBox();

        // Mnemonics.setLocalizedText takes the label from the bundle and turns an ampersand in it
        // into the box's mnemonic.
        org.openide.awt.Mnemonics.setLocalizedText(cbPreviewByDoubleClick, org.openide.util.NbBundle.getMessage(AutoOpenExportsPanel.class, "AutoOpenExportsPanel.cbPreviewByDoubleClick.text")); // NOI18N
        cbPreviewByDoubleClick.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbPreviewByDoubleClickActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cbAutoOpenPdfExternalByDoubleClick, org.openide.util.NbBundle.getMessage(AutoOpenExportsPanel.class, "AutoOpenExportsPanel.cbAutoOpenPdfExternalByDoubleClick.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(cbAutoOpenExcelExternalByDoubleClick, org.openide.util.NbBundle.getMessage(AutoOpenExportsPanel.class, "AutoOpenExportsPanel.cbAutoOpenExcelExternalByDoubleClick.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(cbPreviewByMenu, org.openide.util.NbBundle.getMessage(AutoOpenExportsPanel.class, "AutoOpenExportsPanel.cbPreviewByMenu.text")); // NOI18N
        cbPreviewByMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbPreviewByMenuActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cbAutoOpenPdfExternalByMenu, org.openide.util.NbBundle.getMessage(AutoOpenExportsPanel.class, "AutoOpenExportsPanel.cbAutoOpenPdfExternalByMenu.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(cbAutoOpenExcelExternalByMenu, org.openide.util.NbBundle.getMessage(AutoOpenExportsPanel.class, "AutoOpenExportsPanel.cbAutoOpenExcelExternalByMenu.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the parents sit at the left margin and all four dependent boxes are
        // indented by a fixed 28-pixel gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbPreviewByDoubleClick)
                    .addComponent(cbPreviewByMenu)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(cbAutoOpenExcelExternalByDoubleClick)
                            .addComponent(cbAutoOpenPdfExternalByDoubleClick)
                            .addComponent(cbAutoOpenExcelExternalByMenu)
                            .addComponent(cbAutoOpenPdfExternalByMenu))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, each parent is followed by its PDF and then its Excel box, with an 18-pixel
        // gap between the double-click group and the menu group.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbPreviewByDoubleClick)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAutoOpenPdfExternalByDoubleClick)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAutoOpenExcelExternalByDoubleClick)
                .addGap(18, 18, 18)
                .addComponent(cbPreviewByMenu)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAutoOpenPdfExternalByMenu)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAutoOpenExcelExternalByMenu)
                .addContainerGap(32, Short.MAX_VALUE))
        );
    }

    /**
     * Runs on each user click of the double-click parent, bringing its dependents in line with the
     * new state.
     */
    private void cbPreviewByDoubleClickActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbPreviewByDoubleClickActionPerformed
        syncPreviewByClickGroup();
    }//GEN-LAST:event_cbPreviewByDoubleClickActionPerformed

    /**
     * Runs on each user click of the menu parent.
     */
    private void cbPreviewByMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbPreviewByMenuActionPerformed
        syncPreviewByMenuGroup();
    }//GEN-LAST:event_cbPreviewByMenuActionPerformed

}
