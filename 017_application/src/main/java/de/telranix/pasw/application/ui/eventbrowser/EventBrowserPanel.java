/*
 * Shows a list of events one page at a time in a single column of SingleEventPanels. The page size
 * is the panel count chosen in a spinner (1 to 15), and m_Position is the index of the event in
 * the first panel. The navigation buttons and the spinner change m_Position or rebuild the panels,
 * then call updatePanel. updatePanel runs paintPanel, which fills the panels, sets button states
 * and the status label, and queues a background prefetch of start sequences for the neighbouring
 * page in the current scroll direction. Panel size and count are read from the user configuration
 * at construction and written back by the OK action, and the panel can print itself scaled onto
 * one page.
 */
package de.telranix.pasw.application.ui.eventbrowser;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.PrintAction;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.apache.commons.configuration.Configuration;

public class EventBrowserPanel extends javax.swing.JPanel implements ITelranixPanel, Printable {
    private final static String PROPERTIE_PANEL_COUNT = "EventBrowserPanel.PanelCount";
    private final static String PROPERTIE_PANEL_WIDTH = "EventBrowserPanel.PanelWidth";
    private final static String PROPERTIE_PANEL_HEIGHT = "EventBrowserPanel.PanelHeight";

    private final SaveAction m_SaveAction = new SaveAction();
    private final Project m_Project;
    /**
     * Set by a navigation button when it starts a page change and cleared in updatePanel's finally
     * block; clicks arriving while it is set are ignored, so page changes don't overlap.
     */
    private final AtomicBoolean m_ScrollActive = new AtomicBoolean(false);

    /**
     * Its length is the page size used by every paging calculation.
     */
    private SingleEventPanel[] m_EventPanels = new SingleEventPanel[0];
    /**
     * Index of the event in the first panel; kept between 0 and the event count minus the panel
     * count whenever the list is longer than a page.
     */
    private int m_Position = 0;

    /**
     * Decides which neighbouring page loadNextTransients prefetches.
     */
    private Direction m_Direction = Direction.Forward;
    private List<Event> m_Events = Collections.emptyList();
    private String m_AdditionalTitle = "";
    /**
     * Format string filled in paintPanel with three numbers: first shown, last shown and total;
     * loaded in updateLanguage.
     */
    private String m_EventStatus;

    /**
     * Creates new form EventBrowserPanel
     */
    public EventBrowserPanel(Project project, Task task) {
        m_Project = project;
        initComponents();
        updateLanguage();

        final Configuration userConfig = Global.getUserConfiguration();
        int defaultPanelWidth = 500;
        int defaultPanelHeight = 500;
        // A stored count outside 1 to 15 makes the SpinnerNumberModel constructor below throw
        // IllegalArgumentException; the size defaults to 500 by 500.
        final int panelCount = userConfig.getInt(PROPERTIE_PANEL_COUNT, 3);
        final int panelWidth = userConfig.getInt(PROPERTIE_PANEL_WIDTH, defaultPanelWidth);
        final int panelHeight = userConfig.getInt(PROPERTIE_PANEL_HEIGHT, defaultPanelHeight);
        final Dimension preferredSize = getPreferredSize();
        preferredSize.setSize(panelWidth, panelHeight);
        setPreferredSize(preferredSize);
        final SpinnerNumberModel model = new SpinnerNumberModel(panelCount, 1, 15, 1);
        spPanels.setModel(model);
        // The event list is still empty here, so the position ends at 0 and all panels stay hidden
        // until setEvents supplies events.
        createPanels(panelCount, task);


        revalidate();
        jButton1.setAction(new PrintAction(this, this));
    }

    /**
     * Always restarts at the first event; a non-null task suppresses the extra loading task that
     * updatePanel otherwise registers.
     */
    public void setEvents(List<Event> events, Task task) {
        m_Position = 0;
        m_Events = events;
        updatePanel(task);
    }

    /**
     * Methode zum erzeugen der Panel im UI
     * @param count
     */
    private void createPanels(int count, Task task) {
        // Old panels are discarded; updatePanel puts the events back into the new ones.
        pnlData.removeAll();
        m_EventPanels = new SingleEventPanel[count];
        for (int i = 0; i < m_EventPanels.length; i++) {
            m_EventPanels[i] = new SingleEventPanel(m_Project);
            m_EventPanels[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));
            pnlData.add(m_EventPanels[i]);

        }
        // Pulls the position back so the last page stays full: with 10 events and 3 panels,
        // position 9 becomes 7, showing events 7 to 9. With fewer events than panels the
        // difference goes negative, and the next line raises it to 0.
        if (m_Position + m_EventPanels.length > m_Events.size()) {
            m_Position = m_Events.size() - m_EventPanels.length;
        }
        m_Position = Math.max(0, m_Position);
        updatePanel(task);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        JPanel jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        btnStart = new javax.swing.JButton();
        btnBack = new javax.swing.JButton();
        lbInfo = new javax.swing.JLabel();
        btnForward = new javax.swing.JButton();
        btnEnd = new javax.swing.JButton();
        JPanel jPanel2 = new javax.swing.JPanel();
        JPanel jPanel3 = new javax.swing.JPanel();
        lbPanels = new javax.swing.JLabel();
        spPanels = new javax.swing.JSpinner();
        pnlData = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        jButton1.setText("jButton1");
        jPanel1.add(jButton1);

        btnStart.setText("|<");
        btnStart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStartActionPerformed(evt);
            }
        });
        jPanel1.add(btnStart);

        btnBack.setText("<");
        btnBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBackActionPerformed(evt);
            }
        });
        jPanel1.add(btnBack);

        lbInfo.setText("jLabel2");
        jPanel1.add(lbInfo);

        btnForward.setText(">");
        btnForward.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnForwardActionPerformed(evt);
            }
        });
        jPanel1.add(btnForward);

        btnEnd.setText(">|");
        btnEnd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEndActionPerformed(evt);
            }
        });
        jPanel1.add(btnEnd);

        add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel3, gridBagConstraints);

        lbPanels.setText("Panels");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        jPanel2.add(lbPanels, gridBagConstraints);

        spPanels.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spPanelsStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        jPanel2.add(spPanels, gridBagConstraints);

        add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlData.setLayout(new java.awt.GridLayout(0, 1));
        add(pnlData, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents

    private void btnEndActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEndActionPerformed
        // Jumps to the last full page, e.g. 10 events and 3 panels give position 7; Backward makes
        // the prefetch load the page before it.
        if (m_ScrollActive.compareAndSet(false, true)) {
            m_Position = m_Events.size() - m_EventPanels.length;
            m_Position = Math.max(0, m_Position);
            m_Direction = Direction.Backward;
            updatePanel(null);
        }
    }//GEN-LAST:event_btnEndActionPerformed

    private void btnForwardActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnForwardActionPerformed
        if (m_ScrollActive.compareAndSet(false, true)) {
            // Advances one page but never past the last full page: with 10 events and 3 panels, 0
            // goes to 3, then 6, then 7.
            m_Position += m_EventPanels.length;
            m_Position = Math.min(m_Events.size() - m_EventPanels.length, m_Position);
            m_Direction = Direction.Forward;
            updatePanel(null);
        }
    }//GEN-LAST:event_btnForwardActionPerformed

    private void btnBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBackActionPerformed
        if (m_ScrollActive.compareAndSet(false, true)) {
            // Moves back one page with a floor of 0: 7 goes to 4, then 1, then 0.
            m_Position -= m_EventPanels.length;
            m_Position = Math.max(0, m_Position);
            m_Direction = Direction.Backward;
            updatePanel(null);
        }
    }//GEN-LAST:event_btnBackActionPerformed

    private void btnStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnStartActionPerformed
        if (m_ScrollActive.compareAndSet(false, true)) {
            m_Position = 0;
            m_Direction = Direction.Forward;
            updatePanel(null);
        }
    }//GEN-LAST:event_btnStartActionPerformed

    private void spPanelsStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spPanelsStateChanged
        // Rebuilding with a null task lets updatePanel register its own loading task; unlike the
        // buttons, this path does not check m_ScrollActive.
        final int panelCount = (Integer) spPanels.getValue();
        createPanels(panelCount, null);
    }//GEN-LAST:event_spPanelsStateChanged
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnBack;
    private javax.swing.JButton btnEnd;
    private javax.swing.JButton btnForward;
    private javax.swing.JButton btnStart;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel lbInfo;
    private javax.swing.JLabel lbPanels;
    private javax.swing.JPanel pnlData;
    private javax.swing.JSpinner spPanels;
    // End of variables declaration//GEN-END:variables
// </editor-fold>

    @Override
    public void updateLanguage() {
        m_EventStatus = ResourceTool.getResource("TransientBrowserPanel.TransientStatus");
        lbPanels.setText(ResourceTool.getResource("PASW.Panels"));
    }

    public void setAdditionalTitle(String additionalTitle) {
        m_AdditionalTitle = additionalTitle;
    }

    @Override
    public String getTitle() {
        final String retString = ResourceTool.getResource("EventBrowserPanel.Title");
        // An empty additional title still yields the brackets, giving the title followed by [].
        return String.format("%s [%s]", retString, m_AdditionalTitle);
    }

    @Override
    public DialogAction getOKAction() {
        return m_SaveAction;
    }

    public DialogAction getCancelAction() {
        return REMOVE_BUTTON_ACTION;
    }

    public String getHelpID() {
        return null;
    }

    private void paintPanel() {
        // Start and back are enabled whenever the first panel is not showing event 0; forward and
        // end only while events remain beyond the current page.
        final boolean left = m_Position != 0;
        final boolean right = m_Position < m_Events.size() - m_EventPanels.length;
        btnStart.setEnabled(left);
        btnBack.setEnabled(left);
        btnForward.setEnabled(right);
        btnEnd.setEnabled(right);
        // Number of panels that can hold an event; with 2 events and 3 panels it is 2, so the loop
        // below hides the third panel.
        final int tripPanelFillCount = Math.min(m_EventPanels.length, m_Events.size());
        for (int i = 0; i < m_EventPanels.length; i++) {
            if (m_Position + i < m_Events.size()) {
                if (m_Position + i <= m_Events.size()) {
                    m_EventPanels[i].setEvent(m_Events.get(m_Position + i));
                    m_EventPanels[i].setVisible(true);
                    // Status counts from 1: position 7 with 3 panels and 10 events gives 8, 10 and
                    // 10. With no events the label keeps its previous text.
                    lbInfo.setText(String.format(
                            m_EventStatus, m_Position + 1,
                            m_Position + tripPanelFillCount,
                            m_Events.size()));
                }
            }
        }

        for (int i = tripPanelFillCount; i < m_EventPanels.length; i++) {
            m_EventPanels[i].setVisible(false);
        }
        repaint();
        loadNextTransients();
    }

    // Preloads the start sequences of the next page in scroll direction
    private void loadNextTransients() {
        // Forward prefetches the page after the current one, backward the page before it; e.g.
        // position 3 with 3 panels loads indexes 6 to 8 forward or 0 to 2 backward. The window is
        // clipped to the list, and nothing is queued when it is empty.
        final int startLoad = Direction.Forward.equals(m_Direction) ? m_Position + m_EventPanels.length : m_Position - m_EventPanels.length;
        final int endLoad = Direction.Forward.equals(m_Direction) ? m_Position + 2 * m_EventPanels.length : m_Position;
        final int start = Math.max(0, startLoad);
        final int endLoadSafe = Math.min(m_Events.size(), endLoad);
        if (start < endLoadSafe) {
            // subList is a view on the current list, which the prefetcher then walks on the UI
            // executor.
            final List<Event> eventSublist = m_Events.subList(start, endLoadSafe);
            final SequencesPreFetcher seqFetch = new SequencesPreFetcher(eventSublist);
            m_Project.getExecutorServiceUI().submit(seqFetch);
        }
    }

    private void updatePanel(final Task task) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Task loadingTransientsTask = null;
                // Without a caller-supplied task, a project task is registered for the duration of
                // the repaint and completed in the finally block.
                if (task == null) {
                    String loading_trs_string = ResourceTool.getResource("PASW.LoadingEvents");
                    loadingTransientsTask = new Task(
                            loading_trs_string,
                            null);
                    loadingTransientsTask.setWorkload(-1);
                    m_Project.submitTask(loadingTransientsTask);
                }
                try {
                    paintPanel();
                } finally {
                    // Clearing the flag in finally keeps the navigation buttons usable even if
                    // paintPanel throws.
                    m_ScrollActive.compareAndSet(true, false);
                    if (loadingTransientsTask != null) {
                        loadingTransientsTask.setWorkDone(loadingTransientsTask.getWorkload());
                    }
                }
            }
        };
        // On the event dispatch thread, where the button and spinner handlers run, the work is
        // handed to the UI executor; from any other thread it runs at once on that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            m_Project.getExecutorServiceUI().submit(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Schnittstellen Methode zum Drucken
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        int retValue = NO_SUCH_PAGE;
        // Only page 0 exists; any other index reports NO_SUCH_PAGE, so printing stops after one
        // page.
        if (pageIndex == 0) {
            final Graphics2D g2 = (Graphics2D) graphics;
            final double border = 2;
            g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            // Uses the smaller ratio for both axes so the panel keeps its aspect ratio: a 500 by
            // 700 printable area and a 996 by 496 panel give 500/1000 and 700/500, so both axes
            // use 0.5. The 2-unit border is added on each side before scaling.
            double scale1 = pageFormat.getImageableWidth() / (getWidth() + 2 * border);
            double scale2 = pageFormat.getImageableHeight() / (getHeight() + 2 * border);
            scale1 = scale1 < scale2 ? scale1 : scale2;
            scale2 = scale2 < scale1 ? scale2 : scale1;
            g2.scale(scale1, scale2);
            g2.translate(border, border);
            // printAll draws through the same Graphics object as g2, so the translation and scale
            // set above apply to it.
            printAll(graphics);
            g2.translate(-border, -border);
            retValue = PAGE_EXISTS;
        }
        return retValue;
    }

    // Loads the start sequences of the given events in the background
    public class SequencesPreFetcher implements Runnable {
        private final List<Event> m_Events;

        public SequencesPreFetcher(List<Event> events) {
            m_Events = events;
        }

        @Override
        public void run() {
            // Registers a project task whose workload is the number of events and advances it by
            // one per event.
            final String waitForStartSequences = ResourceTool.getResource("PASW.LoadingEvents");
            final Task task = new Task(waitForStartSequences, null);
            task.setWorkload(m_Events.size());
            m_Project.submitTask(task);
            try {
                String loadingEventNrOf = ResourceTool.getResource("PASW.LoadingEventNrOf");
                int index = 1;
                final String loadingMessage = String.format(loadingEventNrOf, index, 1);
                for (Event event : m_Events) {
                    task.setAction(String.format(loadingMessage, index, m_Events.size()));
                    // Called only for its effect of loading the event's start sequences; the
                    // returned value is discarded.
                    event.getStartSequences();
                    task.setWorkDone(task.getWorkDone() + 1);
                    index++;
                }
            } finally {
                // Marks the task complete even if loading an event throws, so it does not stay
                // open in the project.
                task.setWorkDone(task.getWorkload());
            }
        }
    }

    private class SaveAction extends DialogAction {
        public void run() {
            // Writes width, height and panel count under the keys the constructor reads, so the
            // next panel opens with the same layout.
            final Configuration userConfiguration = Global.getUserConfiguration();
            userConfiguration.setProperty(PROPERTIE_PANEL_WIDTH, getWidth());
            userConfiguration.setProperty(PROPERTIE_PANEL_HEIGHT, getHeight());
            userConfiguration.setProperty(PROPERTIE_PANEL_COUNT, m_EventPanels.length);
            Global.saveUserProperties();
        }

        @Override
        public void updateLanguage() {
            // Nothing to do here
        }
    }

    /**
     * Scroll direction of the last navigation; only loadNextTransients reads it.
     */
    enum Direction {
        Forward,
        Backward;
    }
}
