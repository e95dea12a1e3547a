/*
 * Shows a generated JasperReports print in a NetBeans window. setPrintRunner hands a future to a
 * SwingWorker, which shows the busy panel and blocks on the future off the event thread. When the
 * future completes, done() replaces the report panel's contents with a configured viewer on the
 * event thread, or logs the failure and shows it in a dialog. A static instance is shared by
 * getDefault, findInstance and readProperties, and findInstance falls back to it when the window
 * system cannot supply this component.
 */
package de.telranix.pasw.project.ui.preview;

import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperPrint;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays reports.
 */
public class PreviewTopComponent extends TopComponent {

    /**
     * Classpath resource path of the window icon, loaded through ImageUtilities.
     */
    static final String ICON_PATH = "de/telranix/pasw/project/ui/images/document_view.png";

    /**
     * Returned by preferredID and used by findInstance to look the component up in the window
     * system, so both must use this same value.
     */
    private static final String PREFERRED_ID = "PreviewTopComponent";

    private static final long serialVersionUID = 1L;

    /**
     * Instance of the singleton.
     */
    private static PreviewTopComponent instance;

    /**
     * Layered pane which can hold the busy panel and the panel which displays the report.
     */
    private JLayeredPane jLayeredPane1;

    /**
     * Panel which displays a busy dialog while the preview is generated.
     */
    private BusyPanel busyPanel1;

    /**
     * Panel in which the report is displayed.
     */
    private JPanel pnlReports;

    /**
     * Constructor.
     */
    public PreviewTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(PreviewTopComponent.class, "CTL_PreviewTopComponent"));
        setToolTipText(NbBundle.getMessage(PreviewTopComponent.class, "HINT_PreviewTopComponent"));
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));
        busyPanel1.setText(NbBundle.getMessage(PreviewTopComponent.class, "PreviewTopComponent.CreatingPreview"));
        // A JLayeredPane has no layout manager, so the report panel must be sized by hand, here
        // and again on every resize of the pane.
        pnlReports.setSize(jLayeredPane1.getSize());
        revalidate();

        updateLanguage();
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));
    }

    /**
     * Sets the print runner which creates the report to display.
     * @param future Future which generates the report.
     */
    public void setPrintRunner(RunnableFuture<JasperPrint> future) {
        // A SwingWorker can run only once, so each call builds a new worker; its constructor
        // already schedules showing the busy panel.
        GetterRunner runner = new GetterRunner(future);
        runner.execute();
    }

    /**
     * Updates the localized name and tool tip.
     */
    private void updateLanguage() {
        setName(NbBundle.getMessage(PreviewTopComponent.class, "CTL_PreviewTopComponent"));
        setToolTipText(NbBundle.getMessage(PreviewTopComponent.class, "HINT_PreviewTopComponent"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jLayeredPane1 = new JLayeredPane();
        busyPanel1 = new BusyPanel();
        pnlReports = new JPanel();

        setName("Form"); // NOI18N

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N
        jLayeredPane1.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jLayeredPane1ComponentResized(evt);
            }
        });

        Mnemonics.setLocalizedText(busyPanel1,
                NbBundle.getMessage(PreviewTopComponent.class, "PreviewTopComponent.busyPanel1.text"));
        busyPanel1.setName("busyPanel1"); // NOI18N
        // The busy panel keeps these fixed bounds at the top left and, unlike the report panel, is
        // not resized with the pane.
        busyPanel1.setBounds(0, 0, 109, 26);
        jLayeredPane1.add(busyPanel1, JLayeredPane.DEFAULT_LAYER);

        pnlReports.setName("pnlReports"); // NOI18N
        pnlReports.setLayout(new BorderLayout());
        // Zero bounds until the constructor or the resize handler sizes it to the pane.
        pnlReports.setBounds(0, 0, 0, 0);
        jLayeredPane1.add(pnlReports, JLayeredPane.DEFAULT_LAYER);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The layered pane fills the component in both directions, with a preferred size of 400 by
        // 300.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    private void jLayeredPane1ComponentResized(ComponentEvent evt) {
        // Keeps the report panel exactly the size of the pane, since the pane does not do this
        // itself.
        pnlReports.setSize(jLayeredPane1.getSize());
        revalidate();
    }

    /**
     * Gets the default instance, creating it if needed.
     */
    public static synchronized PreviewTopComponent getDefault() {
        // Created lazily; the method is synchronized so concurrent first calls still create only
        // one instance.
        if (instance == null) {
            instance = new PreviewTopComponent();
        }
        return instance;
    }

    /**
     * Obtains the PreviewTopComponent instance from the window system.
     */
    public static synchronized PreviewTopComponent findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(PreviewTopComponent.class.getName()).warning(
                    "Cannot find PreviewTopComponent component. It will not be located properly in the window system.");
            return getDefault();
        }
        // Another TopComponent registered under the same ID cannot be used, so the shared instance
        // is returned instead, after a warning.
        if (win instanceof PreviewTopComponent) {
            return (PreviewTopComponent) win;
        }
        Logger.getLogger(PreviewTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '"
                + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // The window system does not save this window between sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(Properties p) {
        // Only a version marker is written; no report state is stored.
        p.setProperty("version", "1.0");
    }

    Object readProperties(Properties p) {
        // Makes this component the shared instance if none exists yet; otherwise the existing
        // instance is returned and this one is not used.
        if (instance == null) {
            instance = this;
        }
        return instance;
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    /**
     * Class which converts a jasper report future into a swing worker.
     */
    private class GetterRunner extends SwingWorker<JasperPrint, Void> {

        /**
         * Future which generates the report.
         */
        private final RunnableFuture<JasperPrint> m_Future;

        /**
         * Constructor.
         *
         * @param future Future which generates the report.
         */
        protected GetterRunner(RunnableFuture<JasperPrint> future) {
            m_Future = future;
            // The constructor may run on any thread, so the busy panel is shown through
            // invokeLater on the event thread.
            Runnable busySetter = () -> {
                busyPanel1.setVisible(true);
                busyPanel1.revalidate();
            };
            SwingUtilities.invokeLater(busySetter);
        }

        @Override
        protected JasperPrint doInBackground() throws Exception {
            // Runs on the worker thread and blocks until the future has a result; an exception
            // from the future reaches done() wrapped in an ExecutionException from get().
            return m_Future.get();
        }

        @Override
        protected void done() {
            try {
                // The old viewer is removed before get() is called, so each completed run leaves
                // at most one viewer in the panel.
                pnlReports.removeAll();
                JasperPrint print = get();
                busyPanel1.setVisible(false);
                CustomizeableJRViewer viewer = new CustomizeableJRViewer(print);
                // Jasper's own save options are removed and the file chooser is given the report
                // and this window's display name; zoom ratio 1 shows the report at its natural
                // size.
                viewer.removeJasperSpecificSaveContributors();
                viewer.replaceFileChooser(print, PreviewTopComponent.this.getDisplayName());
                viewer.setZoomRatio(1f);
                viewer.setVisible(true);
                pnlReports.add(viewer, BorderLayout.CENTER);
                pnlReports.setVisible(true);
                revalidate();
                super.done();
            }
            catch (InterruptedException ex) {
                getErrorDialog(ex);
            }
            catch (ExecutionException ex) {
                // Unwraps the cause so that the dialog shows the report's own error rather than
                // the ExecutionException wrapper.
                getErrorDialog(ex.getCause());
            }
        }

        /**
         * Generates and displays an error dialog.
         *
         * @param t Exception or error that occurred during report generation.
         */
        private void getErrorDialog(Throwable t) {
            Logger.getLogger(PreviewTopComponent.class.getName()).log(Level.SEVERE, "Report failed", t);
            String msgRes = ResourceTool.getResource("ReportFailed");
            // The localized failure text, a newline, then the exception's localized message; if
            // that message is null, %s prints the word null on the second line.
            String message = String.format("%s\n%s", msgRes, t.getLocalizedMessage());
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(message);
            DialogDisplayer.getDefault().notify(desc);
        }
    }
}
