/*
 * Hosts a FOP preview in a window. The data constructor installs an AWT renderer as override on
 * the user agent and wraps it in a preview panel. It then publishes a page browser and the window
 * itself through a fixed lookup that the toolbar actions consult. The renderer reports back
 * through StatusListener; when rendering stops, the current zoom is reapplied and the panel
 * reloaded. Page changes start a background worker that rewrites the status line. Printing reuses
 * the stored user agent, while preview and saving rerun the transformation with the stored
 * template and data.
 */
package de.telranix.pasw.fop.ui.desktop.ui;

import de.telranix.pasw.fop.core.api.FopMode;
import de.telranix.pasw.fop.core.api.IFopBuilder;
import de.telranix.pasw.fop.core.api.IFopBuilderFactory;
import de.telranix.pasw.fop.core.spi.IFopPrintProvider;
import de.telranix.pasw.fop.ui.desktop.IPrintable;
import de.telranix.pasw.fop.ui.desktop.ScaleMode;
import de.telranix.pasw.fop.ui.desktop.actions.ScaleAction;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.render.awt.viewer.PageChangeEvent;
import org.apache.fop.render.awt.viewer.PreviewPanel;
import org.apache.fop.render.awt.viewer.StatusListener;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/**
 * Top component which displays a FOP preview.
 */
@TopComponent.Description(
        preferredID = "PreviewTopComponentTopComponent",
        persistenceType = TopComponent.PERSISTENCE_ONLY_OPENED
)
public final class PreviewTopComponent extends TopComponent implements IPrintable, StatusListener, ScaleAction.IScaleSupport {

    /**
     * Stays null when only the no-argument constructor runs, as do the lookup, template, data and
     * user agent; only the data constructor fills them.
     */
    private PreviewPanel m_Panel;
    private Lookup m_Lookup;
    /**
     * Starts at 100 percent, matching the preset of the scale combo box.
     */
    private ScaleMode m_CurrentScale = ScaleMode.Percent_100;
    private URL m_XSLTemplate;
    private Object m_JaxbData;
    private FOUserAgent m_FOUserAgent;
    /**
     * Created in initComponents and refilled with the actions of a toolbar folder each time the
     * window is activated.
     */
    private ActionFolderToolbar actionFolderToolbar;
    private JLabel lbInfoStatus;

    /**
     * Builds only the toolbar and the status label; the data constructor calls this first and then
     * adds the preview in the centre.
     */
    public PreviewTopComponent() {
        initComponents();
        setName(Bundle.CTL_PreviewTopComponentTopComponent());
        setToolTipText(Bundle.HINT_PreviewTopComponentTopComponent());
    }

    public PreviewTopComponent(FOUserAgent foUserAgent, URL xslTemplate, Object data) {
        this();
        m_XSLTemplate = xslTemplate;
        m_JaxbData = data;

        AWTRenderer renderer = new AWTRenderer(foUserAgent);
        // The override makes FOP render into this AWT renderer; the print provider later reads it
        // back from the stored user agent.
        foUserAgent.setRendererOverride(renderer);
        // Registering this window means notifyRendererStopped runs after rendering and reapplies
        // the zoom.
        renderer.setStatusListener(this);
        renderer.clearViewportList();

        // store to access for printing
        this.m_FOUserAgent = foUserAgent;

        PreviewPanel pnl = new PreviewPanel(foUserAgent, null, renderer);
        add(pnl, BorderLayout.CENTER);
        m_Panel = pnl;

        PageBrowser pageSwitcher = new PageBrowser(pnl, renderer);

        // The lookup holds the page browser and this window, so navigation actions find an
        // IBrowsable and the scale action finds an IScaleSupport.
        m_Lookup = Lookups.fixed(pageSwitcher, this);
        associateLookup(m_Lookup);

        // register handler to notify about switching page
        m_Panel.addPageChangeListener(
                (PageChangeEvent pce) -> {
                    // A new worker is created for each event because a SwingWorker can run only
                    // once.
                    new ShowInfoWorker().execute();
                }
        );

    }

    @Override
    public ScaleMode getScaleMode() {
        return m_CurrentScale;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // The mode is stored before scaling, so if scaling fails and is only logged, the stored
        // mode can differ from what the panel shows.
        try {
            m_CurrentScale = scaleMode;
            setScaleFactor();
        } catch (FOPException ex) {
            Logger.getLogger(ScaleAction.class.getName()).log(Level.SEVERE, "Scaling failed: ", ex);
        }
    }

    private void setScaleFactor() throws FOPException {
        final double factor;
        // Fit modes take the panel's fit scale, a fraction, times 100, while fixed modes use their
        // percentage. For example, 150 is divided by 100 below and gives the panel 1.5.
        if (ScaleMode.FitWindow == m_CurrentScale) {
            factor = m_Panel.getScaleToFitWindow() * 100;
        } else if (ScaleMode.FitWidth == m_CurrentScale) {
            factor = m_Panel.getScaleToFitWidth() * 100;
        } else {
            factor = m_CurrentScale.getScale();
        }
        m_Panel.setScaleFactor(factor / 100);
    }

    @Override
    public void showPreview() {
        try {
            // An IFopBuilderFactory must be registered in the default lookup. The preview-mode
            // builder reruns the transformation with the stored template and data, and I/O errors
            // are only printed.
            IFopBuilderFactory fopBuilderFactory = Lookup.getDefault().lookup(IFopBuilderFactory.class);
            IFopBuilder fopBuilder = fopBuilderFactory.createBuilder(FopMode.ShowPreview, m_XSLTemplate, m_JaxbData);
            fopBuilder.transformateData();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void printFromPreview() {
        // The stored user agent still carries the AWT renderer override, which the print provider
        // uses as the page source.
        IFopPrintProvider printProvider = Lookup.getDefault().lookup(IFopPrintProvider.class);
        printProvider.print(m_FOUserAgent);
    }

    @Override
    public void saveToDisk(File destination) {
        try {
            IFopBuilderFactory fopBuilderFactory = Lookup.getDefault().lookup(IFopBuilderFactory.class);
            // Same transformation as the preview, but in save mode and writing to the chosen file;
            // I/O errors are only printed.
            IFopBuilder fopBuilder = fopBuilderFactory.createBuilder(FopMode.SaveToDisk, m_XSLTemplate, m_JaxbData);
            fopBuilder.setOutputFile(destination).transformateData();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Builds the status text off the event thread and sets it on the label in done. For example,
     * page index 2 of 5 pages shows 3 and 5 between the two bundle labels.
     */
    private class ShowInfoWorker extends SwingWorker<String, Void> {

        @Override
        protected String doInBackground() throws Exception {
            // The panel's page index is zero-based, so one is added for display.
            return String.format("%s %s %s %s",
                                           Bundle.PreviewTopComponentTopComponent_Status_Page(),
                                           m_Panel.getPage() + 1,
                                           Bundle.PreviewTopComponentTopComponent_Status_Page_Of(),
                                           m_Lookup.lookup(PageBrowser.class).getRenderer().getNumberOfPages());
        }

        @Override
        protected void done() {
            try {
                super.done();
                // get rethrows a failure of doInBackground as ExecutionException, which is logged
                // and leaves the label text unchanged.
                String msg = get();
                lbInfoStatus.setText(msg);
            } catch (InterruptedException | ExecutionException ex) {
                Logger.getLogger(ShowInfoWorker.class.getName()).log(Level.SEVERE, "Error updating page information: {0}", ex);
            }

        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The toolbar goes at the top and the status label at the bottom; the data constructor
        // later puts the preview panel in the centre.
        actionFolderToolbar = new ActionFolderToolbar();
        lbInfoStatus = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        actionFolderToolbar.setRollover(true);
        add(actionFolderToolbar, java.awt.BorderLayout.PAGE_START);

        lbInfoStatus.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(lbInfoStatus, java.awt.BorderLayout.PAGE_END);
    }

    @Override
    public void componentOpened() {
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
        // The toolbar is refilled from the folder with this window's lookup on each activation, so
        // its actions operate on this preview.
        actionFolderToolbar.setFolder("TCToolbar/FopPreview", m_Lookup);
    }

    @Override
    public void componentClosed() {
    }

    /**
     * Stores only a version marker; no preview state is persisted.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        // The value read is discarded, so restoring the window uses nothing from the properties.
        p.getProperty("version");
    }

    @Override
    public void notifyPageRendered() {
        // nothing to do - only implemented in order to satisfy interface
    }

    @Override
    public void notifyRendererStopped() {
        // re-apply the current scale mode after rendering
        setScaleMode(m_CurrentScale);
        // Reapplying the stored mode after each render keeps the chosen zoom, including the
        // computed fit modes; the panel is then reloaded.
        m_Panel.reload();
    }

}
