/*
 * Drives a two-step selection wizard: the centre of a BorderLayout shows either the export-group
 * selector or the report selection page. The constructor builds both pages once and records their
 * current selections. It listens weakly to both pages' property changes, shows the group page
 * first, and starts a background lookup of report creator providers. Next passes the chosen group
 * to the report page and restores the last export. Back returns to the group page and restores the
 * last group. setDialogDescriptor must be called before Next or Back is pressed, because both
 * handlers set the title on that descriptor.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

/**
 * Interaction and navigation panel for ExportCreatorDialog.
 */
public class ExportCreatorPanel extends JPanel {

    /**
     * Arrow signs placed before the Back caption and after the Next caption by
     * customizeBackAndNextCaption.
     */
    private static final String BACK_PREFIX = "<";
    private static final String NEXT_POSTFIX = ">";

    // listener
    private final PropertyChangeListener m_ExportGroupChg;
    /**
     * Both listeners are kept in fields because the pages only get weak wrappers of them; without
     * these strong references the listeners could be garbage collected and stop updating the last
     * selections.
     */
    private final PropertyChangeListener m_ExportChg;

    // cfg
    private final DataExportGroupSelectorPanel m_ExportGroupPanel;
    /**
     * Both pages are created once and reused on every navigation; setButtonStates tells them apart
     * by reference identity.
     */
    private final ReportSelectionPanel m_ReportSelectionPanel;

    // runtime
    private Object m_LastSelectedExport;
    /**
     * Updated by ExportGroupPropertyChangeListener and written back into the group page when Back
     * is pressed.
     */
    private DataExportCategory m_LastSelectedExportGroup;
    /**
     * Null until setDialogDescriptor is called; the Next and Back handlers dereference it.
     */
    private DialogDescriptor m_DialogDesc;

    /**
     * Constructor.
     */
    public ExportCreatorPanel(Project project) {

        // init runtime
        m_ExportGroupChg = new ExportGroupPropertyChangeListener();
        m_ExportChg = new ExportPropertyChangeListener();
        m_LastSelectedExport = null;
        m_LastSelectedExportGroup = null;
        // Must run before customizeBackAndNextCaption, because the buttons only exist after
        // initComponents; the arrow captions then replace the captions set there.
        initComponents();
        customizeBackAndNextCaption();
        
        m_ExportGroupPanel = new DataExportGroupSelectorPanel();
        // Seeds the remembered group with the page's initial selection, so Back restores something
        // even if no change event ever arrives.
        m_LastSelectedExportGroup = m_ExportGroupPanel.getSelectedGroup();

        m_ReportSelectionPanel = new ReportSelectionPanel(project);
        m_LastSelectedExport = m_ReportSelectionPanel.getSelection();

        // attach listeners to logic
        m_ReportSelectionPanel.addPropertyChangeListener(WeakListeners.propertyChange(m_ExportChg, m_ReportSelectionPanel));
        m_ExportGroupPanel.addPropertyChangeListener(WeakListeners.propertyChange(m_ExportGroupChg, m_ExportGroupPanel));

        // Shows the group page first, which leaves Ok and Back disabled and Next enabled;
        // setComponent is final because it is called during construction.
        setComponent(m_ExportGroupPanel);
        
        // Started last, after both pages exist; the panel stays usable while the background lookup
        // runs.
        startWarmUpOfGroovys();
    }
    
     /**
      * Runs the global lookup of all report creator providers on a SwingWorker thread, so the cost
      * of the first lookup is paid before the report page needs it; the returned collection is not
      * used here.
      */
     private void startWarmUpOfGroovys(){
         
        new SwingWorker<Collection<? extends IReportCreatorServiceProvider>, Void>(){

            @Override
            protected Collection<? extends IReportCreatorServiceProvider> doInBackground() throws Exception {
                Collection<? extends IReportCreatorServiceProvider> lookupAll = Lookup.getDefault().lookupAll(IReportCreatorServiceProvider.class);
                return lookupAll;
            }

            @Override
            protected void done() {
                 // done runs on the event dispatch thread; get is called only so a failure in the
                 // background lookup is rethrown and logged as a warning instead of being lost.
                 try {
                     get();
                 } catch (ExecutionException | InterruptedException e) {
                     Logger.getLogger(ExportCreatorPanel.class.getName()).log(Level.WARNING, "StartWarmUpOfGroovys(Worker) execution failed", e);
                 }
            }
        }.execute();
     }

    /**
     * Adds bracets to the Next/Back Button to indicate their directions.
     * Exemplary: (<, >)
     */
    private void customizeBackAndNextCaption() throws MissingResourceException {
        // Both bundle keys must exist, otherwise MissingResourceException propagates out of the
        // constructor; a caption T becomes "< T" for Back and "T >" for Next.
        String backTxt = NbBundle.getMessage(ExportCreatorPanel.class, "ReWi.ExportCreatorPanel.btnBack.text");
        btnBack.setText(String.format("%s %s", BACK_PREFIX, backTxt));
        String nextTxt = NbBundle.getMessage(ExportCreatorPanel.class, "ReWi.ExportCreatorPanel.btnNext.text");
        btnNext.setText(String.format("%s %s", nextTxt, NEXT_POSTFIX));
    }

    /**
     * Assign the dialog descriptor from the ExportCreatorDialog.
     * @param descriptor
     */
    public void setDialogDescriptor(DialogDescriptor descriptor) {
        m_DialogDesc = descriptor;
        // The first title uses the group page caption because the constructor shows that page
        // first; the descriptor must be non-null.
        m_DialogDesc.setTitle(m_ExportGroupPanel.getCaption());
    }

    /**
     * Sets the component in the child panel
     */
    public final void setComponent(JPanel panel) {
        // removeAll also removes the button row that initComponents added at PAGE_END, so after
        // construction this panel holds only the current page; the buttons remain reachable
        // through the getters.
        removeAll();
        
        add(panel, BorderLayout.CENTER);
          
        // Only the two known pages change the button states; any other panel leaves the buttons as
        // they were.
        setButtonStates(panel);
        
        // Swapping children of a panel that is already displayed needs revalidate to recompute the
        // layout and repaint to clear the old page.
        revalidate();
        repaint();
    }

    /**
     * Returns selected GridVisScript.
     */
    public IScriptConfigurationItem.GridVisScriptElement getSelectedGridVisScript() {
        return m_ReportSelectionPanel.getSelectedScript();
    }

    /**
     * Return selected Report
     */
    public IReportCreatorServiceProvider getSelectedReport() {
        return m_ReportSelectionPanel.getSelectedCreator();
    }

    /**
     * Set button enable states depending which panel is currently displayed.
     */
    private void setButtonStates(JPanel currPnl) {
        // Reference comparison: Ok is only enabled on the report page, and Next only on the group
        // page.
        if (currPnl == m_ExportGroupPanel) {
            btnOk.setEnabled(false);
            btnBack.setEnabled(false);
            btnNext.setEnabled(true);
        } else if (currPnl == m_ReportSelectionPanel) {
            btnOk.setEnabled(true);
            btnBack.setEnabled(true);
            btnNext.setEnabled(false);
        }
    }

    /**
     * The buttons are exposed so the dialog can place them and react to them; this class attaches
     * action handlers only to Next and Back.
     */
    public JButton getOkButton() {
        return btnOk;
    }

    public JButton getCancelButton() {
        return btnCancel;
    }

    public JButton getNextButton() {
        return btnNext;
    }

    public JButton getBackButton() {
        return btnBack;
    }

    public JButton getHelpButton() {
        return btnHelp;
    }

    /**
     * Listens for changes of the currently selected export.
     */
    private class ExportPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Either property name records the new selection; the value is stored as a plain
            // Object and later handed back to the report page on Next.
            if ("recExpSelChg".equals(evt.getPropertyName()) || "archExpSelChg".equals(evt.getPropertyName())) {
                m_LastSelectedExport = evt.getNewValue();
            }
        }
    }

    /**
     * Listens for changes of the currently selected export group.
     */
    private class ExportGroupPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("expGroupSelChg".equals(evt.getPropertyName())) {
                // The new value is cast unchecked; a value of another type would throw
                // ClassCastException on the thread that fires the event.
                m_LastSelectedExportGroup = (DataExportCategory)evt.getNewValue();
            }
        }
    }

    private void btnNextActionPerformed(ActionEvent evt) {
        // The group is read straight from the group page, not from m_LastSelectedExportGroup;
        // setSelection comes after update, so the remembered export is applied once the page has
        // the current group.
        m_ReportSelectionPanel.update(m_ExportGroupPanel.getSelectedGroup());
        m_ReportSelectionPanel.setSelection(m_LastSelectedExport);
        m_DialogDesc.setTitle(m_ReportSelectionPanel.getCaption());
        // The title is set before the page swap, and the swap enables Ok and Back and disables
        // Next.
        setComponent(m_ReportSelectionPanel);
    }

    private void btnBackActionPerformed(ActionEvent evt) {
        m_DialogDesc.setTitle(m_ExportGroupPanel.getCaption());
        setComponent(m_ExportGroupPanel);
        // The remembered group is written back after the group page is shown again.
        m_ExportGroupPanel.setDataExportGroup(m_LastSelectedExportGroup);
    }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlButtons = new JPanel();
        btnOk = new JButton();
        btnCancel = new JButton();
        btnNext = new JButton();
        btnBack = new JButton();
        btnHelp = new JButton();

        setLayout(new BorderLayout());

        // Every button uses the default font of the button, resized to 12 points.
        btnOk.setFont(btnOk.getFont().deriveFont(12.0f));
        org.openide.awt.Mnemonics.setLocalizedText(btnOk, org.openide.util.NbBundle.getMessage(ExportCreatorPanel.class, "ReWi.ExportCreatorPanel.btnOk.text")); // NOI18N

        btnCancel.setFont(btnCancel.getFont().deriveFont(12.0f));
        org.openide.awt.Mnemonics.setLocalizedText(btnCancel, org.openide.util.NbBundle.getMessage(ExportCreatorPanel.class, "ReWi.ExportCreatorPanel.btnCancel.text")); // NOI18N

        btnNext.setFont(btnNext.getFont().deriveFont(12.0f));
        org.openide.awt.Mnemonics.setLocalizedText(btnNext, org.openide.util.NbBundle.getMessage(ExportCreatorPanel.class, "ReWi.ExportCreatorPanel.btnNext.text")); // NOI18N
        // Anonymous listeners delegate to the private handlers, which keeps the generated code
        // free of logic.
        btnNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNextActionPerformed(evt);
            }
        });

        btnBack.setFont(btnBack.getFont().deriveFont(12.0f));
        org.openide.awt.Mnemonics.setLocalizedText(btnBack, org.openide.util.NbBundle.getMessage(ExportCreatorPanel.class, "ReWi.ExportCreatorPanel.btnBack.text")); // NOI18N
        btnBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBackActionPerformed(evt);
            }
        });

        btnHelp.setFont(btnHelp.getFont().deriveFont(12.0f));
        org.openide.awt.Mnemonics.setLocalizedText(btnHelp, org.openide.util.NbBundle.getMessage(ExportCreatorPanel.class, "ExportCreatorPanel.btnHelp.text")); // NOI18N
        // Help starts disabled and has no action handler in this class.
        btnHelp.setEnabled(false);

        GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(btnBack)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnNext)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOk)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCancel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHelp)
                .addContainerGap())
        );
        // Links the widths of all five buttons, so each one is as wide as the widest caption.
        pnlButtonsLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnBack, btnCancel, btnHelp, btnNext, btnOk});

        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
                .addContainerGap(267, Short.MAX_VALUE)
                .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOk)
                    .addComponent(btnCancel)
                    .addComponent(btnNext)
                    .addComponent(btnBack)
                    .addComponent(btnHelp))
                .addContainerGap())
        );

        // The button row sits at the bottom of the BorderLayout, below the page that setComponent
        // puts in the centre.
        add(pnlButtons, BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnBack;
    private JButton btnCancel;
    private JButton btnHelp;
    private JButton btnNext;
    private JButton btnOk;
    private JPanel pnlButtons;
    // End of variables declaration//GEN-END:variables
}
