/*
 * Window that shows a filled report in the JasperReports viewer. The constructor puts up a loading
 * label. setReport then runs the report's data callable and the Jasper fill on a SwingWorker
 * thread. When the worker is done, the label is swapped on the event thread for a JRViewer, or for
 * an error label if the work failed.
 */
package de.telranix.pasw.reporting.ui.desktop.common.tc;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.IReportingData;

import java.awt.BorderLayout;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Preview window of a report: fills the report in the background and shows the filled pages in
 * the JasperReports viewer.
 */
public class ReportPreviewTopComponent extends TopComponent {

    /**
     * This label stays visible until a worker started by setReport finishes.
     */
    public ReportPreviewTopComponent() {
        setLayout(new BorderLayout());
        add(new JLabel(NbBundle.getMessage(ReportPreviewTopComponent.class, "ReportPreview.Loading"), SwingConstants.CENTER), BorderLayout.CENTER);
    }

    @Override
    public int getPersistenceType() {
        // The window is never saved with the window layout, so it does not come back after a
        // restart.
        return PERSISTENCE_NEVER;
    }

    /**
     * Fills the given report from its callable and report file, then shows it.
     */
    public void setReport(final IReport report) {
        // Running the callable and the fill here keeps the event thread free. done() runs on the
        // event thread, so the Swing changes in it are made on the right thread.
        new SwingWorker<JasperPrint, Void>() {
            @Override
            protected JasperPrint doInBackground() throws Exception {
                IReportingData data = report.getCallable().call();
                return JasperFillManager.fillReport(report.getConfiguration().getReportFile(), data.getParameters(), data.getDatasource());
            }

            @Override
            protected void done() {
                // Drops the loading label, or an earlier result, before the new content is added.
                removeAll();
                try {
                    add(new JRViewer(get()), BorderLayout.CENTER);
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.getLogger(ReportPreviewTopComponent.class.getName()).log(Level.WARNING, "Report preview failed", ex);
                    // get() wraps an exception from doInBackground in an ExecutionException, so
                    // the cause's message is shown. An InterruptedException has no cause, and then
                    // its own message is used.
                    add(new JLabel(NbBundle.getMessage(ReportPreviewTopComponent.class, "ReportPreview.Failed", ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage()), SwingConstants.CENTER), BorderLayout.CENTER);
                }
                // Both calls are needed after the children change; without them the old content
                // can stay on screen.
                revalidate();
                repaint();
            }
        }.execute();
    }
}
