/*
 * Pages through a list of Transients by showing a window of them in a column of
 * SingleTransientPanels. m_Position is the list index shown in the first panel. The buttons, the
 * mouse wheel and the panel-count spinner change that index or the panel count, then call
 * updatePanel. updatePanel runs paintPanel, which fills the panels, updates the status label, and
 * starts a background prefetch of the next or previous page. The panel count and preferred size
 * are read from the user configuration at construction and written back by the OK action. The
 * whole panel can also be printed as one page scaled to fit.
 */
package de.telranix.pasw.application.ui.transientbrowser;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.PrintAction;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.configuration.Configuration;

/**
 * Shows Transients in a BrowserPanel
 */
@SuppressWarnings("serial")
public class TransientBrowserPanel extends JPanel implements ITelranixPanel, Printable {

    /**
     * Configuration keys, read in the constructor with defaults of 3 panels and 500 by 500 pixels,
     * and written by SaveAction.
     */
    private static final String PROPERTIE_PANEL_COUNT = "TransientBrowserPanel.PanelCount";
    private static final String PROPERTIE_PANEL_WIDTH = "TransientBrowserPanel.PanelWidth";
    private static final String PROPERTIE_PANEL_HEIGHT = "TransientBrowserPanel.PanelHeight";
    private final Project m_Project;
    private final SaveAction m_SaveAction = new SaveAction();
    /**
     * The array length is the window size. The handlers keep 0 <= m_Position, and when the list
     * holds at least as many transients as there are panels, m_Position + length <= size.
     */
    private SingleTransientPanel[] m_TransientPanels = new SingleTransientPanel[0];
    private int m_Position = 0;
    private Direction m_Direction = Direction.Forward;
    private List<Transient> m_Transients = Collections.emptyList();
    private String m_AdditionalTitle = "";
    private String m_TransientStatus;
    /**
     * Each navigation handler sets this flag with compareAndSet(false, true) and ignores the event
     * if it is already set. updatePanel clears it in a finally block, so only one navigation
     * update runs at a time and extra clicks or wheel steps are dropped.
     */
    private final AtomicBoolean m_ScrollActive = new AtomicBoolean(false);

    /**
     * initComponents and updateLanguage must run before createPanels, because paintPanel uses the
     * spinner, the buttons and m_TransientStatus.
     */
    public TransientBrowserPanel(Project project, Task additionalTaskInformation) {
        m_Project = project;
        initComponents();
        updateLanguage();

        Configuration properties = Global.getUserConfiguration();
        int panelCount = properties.getInt(PROPERTIE_PANEL_COUNT, 3);
        int panelWidth = properties.getInt(PROPERTIE_PANEL_WIDTH, 500);
        int panelHeight = properties.getInt(PROPERTIE_PANEL_HEIGHT, 500);

        Dimension preferredSize = getPreferredSize();
        preferredSize.setSize(panelWidth, panelHeight);
        this.setPreferredSize(preferredSize);

        // Set the spinner model to be able to accept values between 1 and 15.
        SpinnerNumberModel spinnerModel = new SpinnerNumberModel(panelCount, 1, 15, 1);
        spPanels.setModel(spinnerModel);

        // m_Transients is still empty here, so paintPanel hides every panel and the status shows
        // 0, 0, 0.
        createPanels(panelCount, additionalTaskInformation);

        this.revalidate();
        // The print button triggers this panel's own print method.
        jButton1.setAction(new PrintAction(this, this));
    }

    /**
     * Discards all existing panels and builds count new ones, each forwarding wheel events from
     * its graph to formMouseWheelMoved. The position is then clamped so the window still fits. For
     * example, with 10 transients, position 8 and 3 panels, 8 + 3 > 10 gives position 7. With 2
     * transients and 5 panels the value -3 becomes 0.
     */
    private void createPanels(int count, Task additionalTaskInformation) {
        pnlData.removeAll();
        m_TransientPanels = new SingleTransientPanel[count];
        for (int i = 0; i < m_TransientPanels.length; i++) {
            m_TransientPanels[i] = new SingleTransientPanel(m_Project);
            m_TransientPanels[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));
            m_TransientPanels[i].addMouseWheelListener(new MouseWheelListener() {
                @Override
                public void mouseWheelMoved(MouseWheelEvent e) {
                    formMouseWheelMoved(e);
                }
            });
            pnlData.add(m_TransientPanels[i]);
        }
        if ((m_Position + m_TransientPanels.length) > m_Transients.size()) {
            m_Position = m_Transients.size() - m_TransientPanels.length;
        }
        m_Position = Math.max(0, m_Position);

        updatePanel(additionalTaskInformation);
    }

    /**
     * Always restarts at the first transient. The list is stored as given, not copied, and later
     * sublists of it are read by the prefetcher. m_Direction keeps its last value.
     */
    public void setTransients(List<Transient> transients, Task additionalTaskInformation) {
        m_Position = 0;
        m_Transients = transients;
        updatePanel(additionalTaskInformation);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        JPanel jPanel3 = new JPanel();
        jButton1 = new JButton();
        btnStart = new JButton();
        btnBack = new JButton();
        lbInfo = new JLabel();
        btnForward = new JButton();
        btnEnd = new JButton();
        pnlData = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel jPanel1 = new JPanel();
        lbPanels = new JLabel();
        spPanels = new JSpinner();

        setLayout(new BorderLayout());

        addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                formMouseWheelMoved(evt);
            }
        });

        jButton1.setText("jButton1");
        jPanel3.add(jButton1);

        btnStart.setText("|<");
        btnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnStartActionPerformed(evt);
            }
        });
        jPanel3.add(btnStart);

        btnBack.setText("<");
        btnBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBackActionPerformed(evt);
            }
        });
        jPanel3.add(btnBack);

        lbInfo.setText("jLabel1");
        jPanel3.add(lbInfo);

        btnForward.setText(">");
        btnForward.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnForwardActionPerformed(evt);
            }
        });
        jPanel3.add(btnForward);

        btnEnd.setText(">|");
        btnEnd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEndActionPerformed(evt);
            }
        });
        jPanel3.add(btnEnd);

        add(jPanel3, BorderLayout.PAGE_START);

        pnlData.setLayout(new GridLayout(0, 1));
        add(pnlData, BorderLayout.CENTER);

        jPanel5.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        jPanel5.add(jPanel1, gridBagConstraints);

        lbPanels.setText("Panels");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        jPanel5.add(lbPanels, gridBagConstraints);

        spPanels.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spPanelsStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        jPanel5.add(spPanels, gridBagConstraints);

        add(jPanel5, BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A positive rotation moves one transient forward, capped at the start of the last full page.
     * Any other rotation moves one back, down to 0. For example, 10 transients with 3 panels at
     * position 7 becomes 8 and is capped back to 7.
     */
    private void formMouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_formMouseWheelMoved
        if (m_ScrollActive.compareAndSet(false, true)) {
            if (evt.getPreciseWheelRotation() > 0) {
                m_Position++;
                m_Position = Math.min(m_Transients.size() - m_TransientPanels.length, m_Position);
                m_Position = Math.max(0, m_Position);
                m_Direction = Direction.Forward;
            } else {
                m_Position--;
                m_Position = Math.max(0, m_Position);
                m_Direction = Direction.Backward;
            }
            updatePanel(null);
        }
    }//GEN-LAST:event_formMouseWheelMoved

    private void spPanelsStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spPanelsStateChanged
        // The Integer spinner value rebuilds all panels. A null task makes updatePanel show its
        // own loading task.
        createPanels((int) spPanels.getValue(), null);
    }//GEN-LAST:event_spPanelsStateChanged

    /**
     * Jumps to the start of the last full page. Backward makes the prefetch load the page before
     * it.
     */
    private void btnEndActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEndActionPerformed
        if (m_ScrollActive.compareAndSet(false, true)) {
            m_Position = m_Transients.size() - m_TransientPanels.length;
            m_Position = Math.max(0, m_Position);
            m_Direction = Direction.Backward;
            updatePanel(null);
        }
    }//GEN-LAST:event_btnEndActionPerformed

    /**
     * Moves one whole page forward, capped at the last full page. For example, 10 transients, 3
     * panels, position 6: 6 + 3 = 9 is capped to min(7, 9) = 7.
     */
    private void btnForwardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnForwardActionPerformed
        if (m_ScrollActive.compareAndSet(false, true)) {
            m_Position += m_TransientPanels.length;
            m_Position = Math.min(m_Transients.size() - m_TransientPanels.length, m_Position);
            m_Position = Math.max(0, m_Position);
            m_Direction = Direction.Forward;
            updatePanel(null);
        }
    }//GEN-LAST:event_btnForwardActionPerformed

    /**
     * Moves one whole page back, stopping at 0; from position 2 with 3 panels the result is 0.
     */
    private void btnBackActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBackActionPerformed
        if (m_ScrollActive.compareAndSet(false, true)) {
            m_Position -= m_TransientPanels.length;
            m_Position = Math.max(0, m_Position);
            m_Direction = Direction.Backward;
            updatePanel(null);
        }
    }//GEN-LAST:event_btnBackActionPerformed

    private void btnStartActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnStartActionPerformed
        if (m_ScrollActive.compareAndSet(false, true)) {
            m_Position = 0;
            m_Direction = Direction.Forward;
            updatePanel(null);
        }
    }//GEN-LAST:event_btnStartActionPerformed

    @Override
    public void updateLanguage() {
        // A format string that paintPanel fills with three integers: first shown number, last
        // shown number, total.
        m_TransientStatus = ResourceTool.getResource("TransientBrowserPanel.TransientStatus");
        lbPanels.setText(ResourceTool.getResource("PASW.Panels"));
    }

    public void setAdditionalTitle(String additionalTitle) {
        m_AdditionalTitle = additionalTitle;
    }

    @Override
    public String getTitle() {
        // With an empty additional title the result is the resource text followed by " []".
        String resource = ResourceTool.getResource("TransientBrowserPanel.Title");
        return String.format("%s [%s]", resource, m_AdditionalTitle);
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

    /**
     * Start and Back are enabled unless the window is at index 0. Forward and End are enabled
     * while transients remain after the window. Panels are filled from m_Position onward while
     * both panels and transients remain. With position 7, 3 panels and 10 transients, the status
     * receives 8, 10, 10.
     */
    private void paintPanel() {
        btnStart.setEnabled(m_Position != 0);
        btnBack.setEnabled(m_Position != 0);
        btnForward.setEnabled(m_Position < (m_Transients.size() - m_TransientPanels.length));
        btnEnd.setEnabled(m_Position < (m_Transients.size() - m_TransientPanels.length));

        // Given the position invariant, only panels at index count and above can lack a transient,
        // and the second loop hides exactly those.
        int count = Math.min(m_TransientPanels.length, m_Transients.size());
        for (int i = 0; (i < m_TransientPanels.length) && ((m_Position + i) < m_Transients.size()); i++) {
            if ((m_Position + i) <= m_Transients.size()) {
                m_TransientPanels[i].setTransient(m_Transients.get(m_Position + i));
                m_TransientPanels[i].setVisible(true);
            }
        }
        int last = m_Position + m_TransientPanels.length;
        lbInfo.setText(String.format(m_TransientStatus, Math.min(m_Position + 1, m_Transients.size()), Math.min(last, m_Transients.size()), m_Transients.size()));
        for (int i = count; i < m_TransientPanels.length; i++) {
            m_TransientPanels[i].setVisible(false);
        }
        repaint();

        // The prefetch starts only after the visible panels have been filled.
        preloadTransients();
    }

    /**
     * Forward preloads the next page, [pos + n, pos + 2n); Backward preloads the previous page,
     * [pos - n, pos). Both are clipped to the list bounds. For example, position 3 with 3 panels
     * moving forward through 10 transients gives [6, 9). Position 0 moving backward gives [0, 0),
     * and nothing is submitted.
     */
    private void preloadTransients() {
        int start = Direction.Forward.equals(m_Direction) ? m_Position + m_TransientPanels.length : m_Position - m_TransientPanels.length;
        int end = Direction.Forward.equals(m_Direction) ? m_Position + (m_TransientPanels.length * 2) : m_Position;

        start = Math.max(0, start);
        end = Math.min(m_Transients.size(), end);
        if (start < end) {
            // subList returns a view of m_Transients, which the fetcher iterates later on the UI
            // executor.
            List<Transient> preloadtransients = m_Transients.subList(start, end);
            SequencesPreFetcher fetcher = new SequencesPreFetcher(preloadtransients);
            m_Project.getExecutorServiceUI().submit(fetcher);
        }
    }

    /**
     * On the event dispatch thread the worker is handed to the project's UI executor, so
     * paintPanel runs off that thread. Called from any other thread, it runs inline. Without a
     * caller-supplied task it submits its own loading task with workload -1 and completes it
     * afterwards. The scroll flag is cleared even if paintPanel throws.
     */
    private void updatePanel(final Task task) {
        Runnable worker = new Runnable() {

            @Override
            public void run() {
                Task t = null;
                if (task == null) {
                    String resource = ResourceTool.getResource("PASW.LoadingTransients");
                    t = new Task(resource, null);
                    t.setWorkload(-1);
                    m_Project.submitTask(t);
                }
                try {
                    paintPanel();
                } finally {
                    if (t != null) {
                        t.setWorkDone(t.getWorkload());
                    }
                    m_ScrollActive.compareAndSet(true, false);
                }
            }

        };
        if (SwingUtilities.isEventDispatchThread()) {
            m_Project.getExecutorServiceUI().submit(worker);
        } else {
            worker.run();
        }

    }

    /**
     * Prints page 0 only; every other index returns NO_SUCH_PAGE. One scale factor, the smaller of
     * the width and height ratios, keeps the aspect. The component is enlarged by 4 pixels and
     * offset by 2, leaving a 2-pixel margin. For example, an imageable area of 500 by 700 and a
     * panel of 996 by 696 give 0.5 and 1.0, so both axes are scaled by 0.5.
     */
    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
        int ret = Printable.PAGE_EXISTS;
        if (pageIndex == 0) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            double xf = pf.getImageableWidth() / (this.getWidth() + 4);
            double yf = pf.getImageableHeight() / (this.getHeight() + 4);
            double scaleFactor = xf < yf ? xf : yf;
            xf = scaleFactor;
            // xf already holds the minimum, so yf ends equal to xf.
            yf = yf < xf ? yf : xf;
            g2d.scale(xf, yf);
            g2d.translate(2, 2);
            this.printAll(g);
            g2d.translate(-2, -2);
            ret = Printable.PAGE_EXISTS;
        } else {
            ret = Printable.NO_SUCH_PAGE;
        }
        return ret;
    }

    /**
     * Submits a progress task with one work unit per transient. For each transient it shows "idx
     * of size" through the LoadingTransientNrOf format, then calls getSequences. The finally block
     * marks the task complete even if a getSequences call throws.
     */
    public class SequencesPreFetcher implements Runnable {

        private final List<Transient> m_Transients;

        public SequencesPreFetcher(List<Transient> transients) {
            m_Transients = transients;
        }

        @Override
        public void run() {
            String resource = ResourceTool.getResource("PASW.LoadingTransients");
            Task task = new Task(resource, null);
            task.setWorkload(m_Transients.size());
            m_Project.submitTask(task);
            try {
                resource = ResourceTool.getResource("PASW.LoadingTransientNrOf");
                int idx = 1;
                for (Transient t : m_Transients) {
                    task.setAction(String.format(resource, idx, m_Transients.size()));
                    t.getSequences();
                    task.setWorkDone(task.getWorkDone() + 1);
                    idx++;
                }
            } finally {
                task.setWorkDone(task.getWorkload());
            }

        }

    }

    /**
     * Chooses which neighbouring page preloadTransients loads.
     */
    enum Direction {

        Forward, Backward
    }

    /**
     * Stores the panel's current size and the number of panels actually built, which matches the
     * spinner value after each change, then persists the user configuration.
     */
    private class SaveAction extends DialogAction {

        public void run() {

            Configuration properties = Global.getUserConfiguration();
            properties.setProperty(PROPERTIE_PANEL_WIDTH, getWidth());
            properties.setProperty(PROPERTIE_PANEL_HEIGHT, getHeight());
            properties.setProperty(PROPERTIE_PANEL_COUNT, m_TransientPanels.length);

            Global.saveUserProperties();
        }

        @Override
        public void updateLanguage() {
        }

    }

    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">//GEN-BEGIN:variables
    private JButton btnBack;
    private JButton btnEnd;
    private JButton btnForward;
    private JButton btnStart;
    private JButton jButton1;
    private JLabel lbInfo;
    private JLabel lbPanels;
    private JPanel pnlData;
    private JSpinner spPanels;
    // End of variables declaration//GEN-END:variables

}
