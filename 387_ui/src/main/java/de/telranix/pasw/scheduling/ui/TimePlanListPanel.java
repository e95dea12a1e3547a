/*
 * Lists the time plans of a configuration behind a leading null row that stands for "no time
 * plan", and lets the user add, change and delete plans. setTimePlanConfig must run before the
 * list is filled, since updateModel reads the configuration. A selection listener installed in
 * initComponents keeps Change and Delete enabled only while a real plan is selected. Add and
 * Change open a modal TimePlanConfigPanel dialog, save on the RequestProcessor and rebuild the
 * list on the event thread. Delete removes and saves directly on the event thread.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.RequestProcessor;

/**
 * List of the time plans of a project with buttons to add, change and delete them. The first
 * entry (null) stands for "no time plan"; a dialog that assigns a time plan reads the selected
 * entry.
 */
public class TimePlanListPanel extends JPanel {

    /**
     * Receives the warnings when saving time plans fails.
     */
    private static final Logger LOG = Logger.getLogger(TimePlanListPanel.class.getName());

    /**
     * Runs the saves of edited time plans off the event thread.
     */
    private static final RequestProcessor RP = new RequestProcessor(TimePlanListPanel.class);

    /**
     * Stays null until setTimePlanConfig is called.
     */
    private ITimePlanConfig m_TimePlanConfig = null;

    /**
     * After each rebuild, row 0 holds null and row i > 0 holds schedule i - 1 of the
     * configuration.
     */
    private final DefaultListModel<Schedule> m_Model = new DefaultListModel<>();

    private final JButton btnAddTimePlan = new JButton();
    private final JButton btnChangeTimePlan = new JButton();
    private final JButton btnDeleteTimePlan = new JButton();
    private final JPanel pnlButtons = new JPanel();
    private final JScrollPane jScrollPane1 = new JScrollPane();
    private final JList<Schedule> lstTimePlan = new JList<>(m_Model);

    public TimePlanListPanel() {
        initComponents();
        lstTimePlan.setCellRenderer(new TimePlanCellRenderer());
        // Single selection keeps getSelectedIndex and getSelectedValue on the one entry that the
        // buttons and callers act on.
        lstTimePlan.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Change and Delete need a selected time plan, the "no time plan" entry has none.
        btnChangeTimePlan.setEnabled(false);
        btnDeleteTimePlan.setEnabled(false);
        // Replaces the fixed English button texts set in initComponents with the resource texts.
        updateLanguage();
    }

    /**
     * Sets the time plan configuration and fills the list from it.
     */
    public void setTimePlanConfig(final ITimePlanConfig timePlanConfig) {
        m_TimePlanConfig = timePlanConfig;
        // The rebuild leaves no selection, so the factory selects the item's plan right after this
        // call.
        updateModel(null);
    }

    /**
     * Selects the given time plan (matched by name), null selects the "no time plan" entry.
     */
    public void setSelectedSchedule(final Schedule schedule) {
        // Matches by name, not identity, so a Schedule from findSchedule still finds its row; with
        // rows [null, A, B], B selects index 2 and null selects index 0.
        for (int i = 0; i < m_Model.size(); ++i) {
            final Schedule entry = m_Model.get(i);
            // getName is only called on a non-null schedule, and a null entry never matches a
            // non-null schedule.
            if ((schedule == null) ? (entry == null) : ((entry != null) && schedule.getName().equals(entry.getName()))) {
                lstTimePlan.setSelectedIndex(i);
                lstTimePlan.ensureIndexIsVisible(i);
                return;
            }
        }
        // Reached when no row matches, for example a name no longer in the list, or when the model
        // is still empty.
        lstTimePlan.clearSelection();
    }

    /**
     * @return the selected time plan, null if the "no time plan" entry or nothing is selected
     */
    public Schedule getSelectedSchedule() {
        // Row 0 and an empty selection both give null here, which is why isInputValid checks the
        // index instead.
        return lstTimePlan.getSelectedValue();
    }

    /**
     * Tells the listener when another entry of the list is selected.
     */
    public void addListSelectionListener(final ListSelectionListener listener) {
        lstTimePlan.addListSelectionListener(listener);
    }

    /**
     * An entry (a time plan or "no time plan") must be selected; otherwise the user is told so.
     */
    public boolean isInputValid() {
        // Uses the index, not the value, because the null row is a valid choice.
        final boolean valid = lstTimePlan.getSelectedIndex() >= 0;
        if (!valid) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    ResourceTool.getResource("TimePlanListPanel.SelectTimePlan"), NotifyDescriptor.WARNING_MESSAGE));
        }
        return valid;
    }

    /**
     * Final because the constructor calls it, so no override can run on a half-built panel.
     */
    public final void updateLanguage() {
        btnAddTimePlan.setText(ResourceTool.getResource("TimePlanListPanel.Add"));
        btnChangeTimePlan.setText(ResourceTool.getResource("TimePlanListPanel.Change"));
        btnDeleteTimePlan.setText(ResourceTool.getResource("TimePlanListPanel.Delete"));
    }

    /**
     * Rebuilds the list from the configuration and selects the time plan of the given name.
     */
    private void updateModel(final String selectName) {
        // If a row was selected, clearing drops the selection and fires the selection listeners,
        // which disable Change and Delete.
        m_Model.clear();
        // The null row goes first so that list row i maps to schedule i - 1, which Change and
        // Delete rely on.
        m_Model.addElement(null);
        for (final Schedule schedule : m_TimePlanConfig.getSchedules()) {
            m_Model.addElement(schedule);
        }
        // Only a non-null name reselects, so updateModel(null) leaves the list without a
        // selection.
        if (selectName != null) {
            setSelectedSchedule(m_TimePlanConfig.findSchedule(selectName));
        }
    }

    private void lstTimePlanValueChanged() {
        // False for the null row and for no selection, so Change and Delete are enabled only while
        // a real plan is selected.
        final boolean planSelected = lstTimePlan.getSelectedValue() != null;
        btnChangeTimePlan.setEnabled(planSelected);
        btnDeleteTimePlan.setEnabled(planSelected);
    }

    private void btnAddTimePlanActionPerformed(final ActionEvent evt) {
        // Add passes only the configuration, whereas Change also passes the schedule index.
        editTimePlan(new TimePlanConfigPanel(m_TimePlanConfig));
    }

    private void btnChangeTimePlanActionPerformed(final ActionEvent evt) {
        // The list holds the null entry first, so list row i is schedule i - 1.
        final int index = lstTimePlan.getSelectedIndex() - 1;
        // Row 0 gives -1 and no selection gives -2, so neither opens the editor.
        if (index >= 0) {
            editTimePlan(new TimePlanConfigPanel(m_TimePlanConfig, index));
        }
    }

    /**
     * Shows the time plan panel; OK closes it only on valid input. The time plan is then saved
     * outside the event thread (saveInputs waits for the event thread) and the list is refreshed.
     */
    private void editTimePlan(final TimePlanConfigPanel panel) {
        final DialogDescriptor desc = new DialogDescriptor(panel, panel.getTitle(), true, null);
        // At first only Cancel closes the dialog, so pressing OK keeps it open until the input is
        // valid.
        desc.setClosingOptions(new Object[]{DialogDescriptor.CANCEL_OPTION});
        desc.setButtonListener(e -> {
            if (DialogDescriptor.OK_OPTION.equals(e.getSource()) && panel.isInputValid()) {
                // Null closing options let every option close the dialog, so the OK press that
                // passed validation closes it.
                desc.setClosingOptions(null);
            }
        });
        if (DialogDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(desc))) {
            // Taken on the event thread before the save so the same row can be reselected after
            // the rebuild, which drops the selection; an index beyond the new list size selects
            // nothing.
            final int selected = lstTimePlan.getSelectedIndex();
            RP.post(() -> {
                try {
                    // Runs on the RequestProcessor thread, after the modal dialog has closed.
                    panel.saveInputs();
                } catch (IOException | NotLicensedException ex) {
                    LOG.log(Level.WARNING, "Saving the time plan failed", ex);
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                            ex.getLocalizedMessage(), NotifyDescriptor.ERROR_MESSAGE));
                }
                // The rebuild runs even after a failed save, and it goes back to the event thread
                // because it changes Swing components.
                SwingUtilities.invokeLater(() -> {
                    updateModel(null);
                    lstTimePlan.setSelectedIndex(selected);
                });
            });
        }
    }

    private void btnDeleteTimePlanActionPerformed(final ActionEvent evt) {
        final int index = lstTimePlan.getSelectedIndex() - 1;
        if (index >= 0) {
            // Row index minus one picks the name from the same schedule array the list was filled
            // from; the AskDelete text is a format string taking that name.
            final String question = String.format(ResourceTool.getResource("TimePlanListPanel.AskDelete"),
                    m_TimePlanConfig.getSchedules()[index].getName());
            final NotifyDescriptor.Confirmation confirm = new NotifyDescriptor.Confirmation(question, NotifyDescriptor.YES_NO_OPTION);
            if (NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().notify(confirm))) {
                m_TimePlanConfig.removeSchedule(index);
                try {
                    m_TimePlanConfig.saveSchedules();
                } catch (IOException | NotLicensedException ex) {
                    LOG.log(Level.WARNING, "Saving the time plans failed", ex);
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                            ex.getLocalizedMessage(), NotifyDescriptor.ERROR_MESSAGE));
                }
                // Rebuilt even after a failed save, which leaves nothing selected and Change and
                // Delete disabled.
                updateModel(null);
            }
        }
    }

    /**
     * Lays out the list in a scroll pane that grows with the panel, and beside it a button column
     * that keeps its preferred width with the buttons stacked at the top.
     */
    private void initComponents() {
        lstTimePlan.setName("lstTimePlan"); // NOI18N
        // Registered before any outside listener and keeps Change and Delete in step with the
        // selection.
        lstTimePlan.addListSelectionListener(evt -> lstTimePlanValueChanged());
        jScrollPane1.setViewportView(lstTimePlan);

        // The constructor's updateLanguage call replaces these texts with resource texts.
        btnAddTimePlan.setText("Add");
        btnAddTimePlan.setName("btnAddTimePlan"); // NOI18N
        btnAddTimePlan.setHorizontalAlignment(SwingConstants.LEFT);
        btnAddTimePlan.addActionListener(this::btnAddTimePlanActionPerformed);

        btnChangeTimePlan.setText("Change");
        btnChangeTimePlan.setName("btnChangeTimePlan"); // NOI18N
        btnChangeTimePlan.setHorizontalAlignment(SwingConstants.LEFT);
        btnChangeTimePlan.addActionListener(this::btnChangeTimePlanActionPerformed);

        btnDeleteTimePlan.setText("Delete");
        btnDeleteTimePlan.setName("btnDeleteTimePlan"); // NOI18N
        btnDeleteTimePlan.setHorizontalAlignment(SwingConstants.LEFT);
        btnDeleteTimePlan.addActionListener(this::btnDeleteTimePlanActionPerformed);

        final GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        // Each button prefers a width of 80 and may grow, so all three take the width of the
        // widest.
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnAddTimePlan, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                .addComponent(btnChangeTimePlan, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                .addComponent(btnDeleteTimePlan, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
        );
        // The trailing gap with an unlimited maximum takes up extra height and keeps the buttons
        // at the top.
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlButtonsLayout.createSequentialGroup()
                    .addComponent(btnAddTimePlan)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(btnChangeTimePlan)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(btnDeleteTimePlan)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane prefers a width of 290 and takes any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(pnlButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // Both span the full height; the list prefers a height of 150.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        );
    }
}
