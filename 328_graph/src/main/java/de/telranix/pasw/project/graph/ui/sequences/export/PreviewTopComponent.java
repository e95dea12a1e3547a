/*
 * Shows a FOP AWT rendering as a preview window. The two-argument constructor wraps the given
 * renderer in a PreviewPanel and publishes the panel, a PageBrowser, an Exporter bound to that
 * renderer, the renderer and the window itself through a fixed Lookup. On each activation, toolbar
 * actions are loaded against that Lookup. When the renderer reports that it has stopped, the
 * current scale is applied again and the panel reloads. Each page change starts a background
 * worker that writes "page N of M" into the bottom label.
 */
package de.telranix.pasw.project.graph.ui.sequences.export;

import de.telranix.pasw.project.graph.ui.sequences.export.preview.actions.ScaleAction;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.render.awt.viewer.PreviewPanel;
import org.apache.fop.render.awt.viewer.StatusListener;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

@TopComponent.Description(preferredID = "PreviewTopComponentTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class PreviewTopComponent extends TopComponent implements StatusListener, ScaleAction.IScaleSupport {

    private PreviewPanel m_Panel;
    private Lookup m_Lookup;
    private AWTRenderer m_Renderer;
    private ScaleMode m_CurrentScale = ScaleMode.Percent_100;
    // UI Components
    private ActionFolderToolbar actionFolderToolbar;
    private JLabel lbInfoStatus;

    /**
     * Only builds the toolbar and label; m_Panel, m_Lookup and m_Renderer stay null unless the
     * two-argument constructor below runs.
     */
    public PreviewTopComponent() {
        initComponents();
        setName(Bundle.CTL_PreviewTopComponentTopComponent());
        setToolTipText(Bundle.HINT_PreviewTopComponentTopComponent());
    }

    public PreviewTopComponent(FOUserAgent foUserAgent, AWTRenderer renderer) {
        this();
        PreviewPanel pnl = new PreviewPanel(foUserAgent, null, renderer);
        add(pnl, BorderLayout.CENTER);
        m_Panel = pnl;
        PageBrowser pageSwitcher = new PageBrowser(pnl, renderer);
        // The Exporter's context holds only the renderer, which its constructor picks up, so a
        // toolbar print action can print this already rendered preview through printFromPreview
        // without a new FOP run.
        m_Lookup = Lookups.fixed(new Object[]{pnl,
            pageSwitcher,
            new Exporter(Lookups.fixed(renderer)),
            renderer, this});
        associateLookup(m_Lookup);
        m_Renderer = renderer;
        // A new worker is created for every change because a SwingWorker can be executed only
        // once.
        m_Panel.addPageChangeListener(pce -> new ShowInfoWorker().execute());
    }

    @Override
    public ScaleMode getScaleMode() {
        return m_CurrentScale;
    }

    @Override
    public void setScaleMode(ScaleMode s) {
        try {
            m_CurrentScale = s;
            setScaleFactor();
        } catch (FOPException ex) {
            Logger.getLogger(ScaleAction.class.getName()).log(Level.SEVERE, "Scaling failed: ", ex);
        }
    }

    /**
     * Works in percent and then converts to the fraction the panel expects. Percent_150 gives 150
     * and then 1.5. A fit-to-width value of 0.8 from the panel becomes 80 and then 0.8 again,
     * because the -1 carried by the fit modes must not be used.
     */
    private void setScaleFactor() throws FOPException {
        double factor;
        if (ScaleMode.FitWindow == m_CurrentScale) {
            factor = m_Panel.getScaleToFitWindow() * 100.0;
        } else if (ScaleMode.FitWidth == m_CurrentScale) {
            factor = m_Panel.getScaleToFitWidth() * 100.0;
        } else {
            factor = m_CurrentScale.getScale();
        }
        m_Panel.setScaleFactor(factor / 100.0);
    }

    private class ShowInfoWorker extends SwingWorker<String, Void> {

        @Override
        protected String doInBackground() throws Exception {
            // The panel's page index is 0-based, so 1 is added. Index 2 of a five-page document
            // reads as page 3 of 5.
            return String.format("%s %s %s %s",
                    Bundle.PreviewTopComponentTopComponent_Status_Page(),
                    (m_Panel.getPage() + 1),
                    Bundle.PreviewTopComponentTopComponent_Status_Page_Of(),
                    m_Renderer.getNumberOfPages());
        }

        @Override
        protected void done() {
            try {
                super.done();
                // Because the worker has finished, get returns at once. Any exception thrown in
                // doInBackground comes back wrapped in an ExecutionException and is logged. done
                // runs on the event thread, so the label can be set directly.
                String msg = get();
                lbInfoStatus.setText(msg);
            } catch (InterruptedException | ExecutionException ex) {
                Logger.getLogger(ShowInfoWorker.class.getName()).log(Level.SEVERE, "Error updating page information: {0}", ex);
            }
        }

    }

    private void initComponents() {
        actionFolderToolbar = new ActionFolderToolbar();
        lbInfoStatus = new JLabel();
        setLayout(new BorderLayout());
        actionFolderToolbar.setRollover(true);
        add(actionFolderToolbar, BorderLayout.PAGE_START);
        lbInfoStatus.setHorizontalAlignment(SwingConstants.CENTER);
        add(lbInfoStatus, BorderLayout.PAGE_END);
    }

    @Override
    public void componentOpened() {
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
        // Rebuilt with m_Lookup on every activation, so the actions in that folder find the panel,
        // page browser, exporter, renderer and this window.
        actionFolderToolbar.setFolder("TCToolbar/TransientPreview", m_Lookup);
    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    @Override
    public void notifyPageRendered() {
    }

    @Override
    public void notifyRendererStopped() {
        // Applies the chosen scale again to the document that has just been rendered before the
        // panel is reloaded.
        setScaleMode(m_CurrentScale);
        m_Panel.reload();
    }

}
