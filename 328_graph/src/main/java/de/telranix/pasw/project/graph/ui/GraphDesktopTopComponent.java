/*
 * Hosts graph and browser windows as internal frames on a desktop pane, with a toolbar above it,
 * inside one window of the NetBeans window system. Values dropped on it or passed in through the
 * drain methods each open a new internal frame: createWindow builds and places the frame, and
 * addWindow puts it on the desktop. Graph frames get one painter loader per value, and a
 * PainterLoaderWorker runs each loader. A Swing timer repaints the component every 250 ms, but
 * only while it is showing. setProject must be called before any value is added, because those
 * methods pass m_Project on or read its lookup; graph sets are loaded and saved by worker objects
 * after a permission check.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.annotations.SafeFromOutsideEDT;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IBrowser;
import de.telranix.pasw.graph.IGraphDropDrain;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.graph.mousemodifier.ZoomMouseModifier;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graphsecurity.GraphSetPermission;
import de.telranix.pasw.project.graph.GraphComponentServiceManager;
import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.IPainterLoaderFactory;
import de.telranix.pasw.project.graph.PainterLoaderWorker;
import de.telranix.pasw.project.graph.graphsets.GraphSetDataObject;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.actions.IWindowArrange;
import de.telranix.pasw.project.graph.ui.browser.BrowserGraphComponent;
import de.telranix.pasw.project.graph.ui.browser.BrowserPanel;
import de.telranix.pasw.project.graph.ui.tools.GraphSetLoader;
import de.telranix.pasw.project.graph.ui.tools.GraphSetSaver;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.netbeans.api.project.Project;
import org.netbeans.spi.palette.PaletteActions;
import org.netbeans.spi.palette.PaletteController;
import org.netbeans.spi.palette.PaletteFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

/**
 * Hauptfenster in dem die Graphen sich befinden
 */
public final class GraphDesktopTopComponent extends TopComponent implements
        IGraphDropDrain, IGraphService {

    /**
     * Intervall für Timer der die Graphen zur Anzeige bringt
     */
    private static final int REPAINT_TIME = 250;
    /**
     * Horizontaler Offset für neue Fenster
     */
    private static final int WINDOW_OFFSET_X = 25;
    /**
     * Vertikaler Offset für neue Fenster
     */
    private static final int WINDOW_OFFSET_Y = 25;
    /**
     * Zähler für Tracken der Anzahl der Fenster
     */
    private static int windowCounter = 0;
    /**
     * Identifier that preferredID hands to the window system.
     */
    private static final String PREFERRED_ID = "GraphDesktopTopComponent";
    /**
     * Factory for PainterLoaders
     */
    private final IPainterLoaderFactory m_LoaderFactory = new DefaultPainterAdderFactory();
    /**
     * Listener für InternalFrames
     */
    private final GDInternalFrameListener m_IFListener = new GDInternalFrameListener();
    /**
     * InstanceContent für den zuletzt geladenen GraphSet
     */
    private final InstanceContent m_Content = new InstanceContent();
    /**
     * Timer zum Neuzeichnen der Komponente
     */
    private final Timer m_RepaintTimer;
    /**
     * Project in dem die TC ist
     */
    private Project m_Project = null;
    /**
     * Form members built in initComponents; jDesktopPane1 holds every internal frame that
     * createWindow produces and addWindow adds.
     */
    private ActionFolderToolbar actionFolderToolbar1;
    private JDesktopPane jDesktopPane1;

    /**
     * creates form members, sets drop target, palette lookup and repaint timer
     */
    public GraphDesktopTopComponent() {
        // Runs first so that the desktop pane and the toolbar exist before any other setup step or
        // method uses them.
        initComponents();
        // The component is both the drain for dropped values and the desktop for dropped graph
        // component services, so either kind of drop ends up as a new window here.
        setDropTarget(new GraphDropTargetTC(this, this));
        final Node root = GraphComponentServiceManager.getDefault().getPaletteRootNode();
        PaletteActions pAction = new GraphDesktopPaletteActions(this);
        // The palette is built from the service manager's root node, with actions bound to this
        // component.
        PaletteController pController = PaletteFactory.createPalette(root, pAction);
        Lookup fLookup = Lookups.fixed(this, pController);
        // The component's lookup merges three sources: the fixed pair of this component and its
        // palette controller, the frame listener's own lookup, and m_Content, which holds the
        // graph set that was loaded last.
        associateLookup(new ProxyLookup(fLookup, m_IFListener.getProxyLookup(), new AbstractLookup(m_Content)));
        // A javax.swing.Timer fires on the event thread. This one is started in componentShowing
        // and stopped in componentHidden, so it repaints only while the component is showing.
        m_RepaintTimer = new Timer(REPAINT_TIME, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                repaint();
            }
        });
    }

    /**
     * erstellt eine neue InternalFrame für die übergebene Komponente
     *
     * @param component Graphkomponente die im Fenster angezeigt werden soll
     * @return Internal Frame in dem der Graph enthalten ist
     */
    public JInternalFrame createWindow(IGraphComponent component) {
        // Numbers titles from one, so the first frame is "Graph-1" and the second "Graph-2".
        final String title = String.format("Graph-%d", windowCounter + 1);
        final JInternalFrame result = new GraphInternalFrame(title, component);
        // The position cycles through nine diagonal steps of 25 pixels: counter 0 gives (0,0), 8
        // gives (200,200) and 9 goes back to (0,0). The size is 80% of this component's width by
        // 60% of its height, so 1000x800 gives 800x480.
        result.setBounds(
                windowCounter % 9 * WINDOW_OFFSET_X,
                windowCounter % 9 * WINDOW_OFFSET_Y,
                (int) (getWidth() * 0.8),
                (int) (getHeight() * 0.6));
        // The counter is static, so numbering and placement continue across all instances of this
        // component; this is the only place it changes.
        windowCounter++;
        result.addInternalFrameListener(m_IFListener);
        // The frame is not yet on the desktop; the caller must pass it to addWindow.
        result.setVisible(true);
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jDesktopPane1 = new JDesktopPane();
        actionFolderToolbar1 = new ActionFolderToolbar();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jDesktopPane1.setName("jDesktopPane1"); // NOI18N
        // -1 is DebugGraphics.NONE_OPTION, which turns debug graphics off for the pane.
        jDesktopPane1.setDebugGraphicsOptions(-1);
        add(jDesktopPane1, java.awt.BorderLayout.CENTER);

        actionFolderToolbar1.setName("actionFolderToolbar1"); // NOI18N
        add(actionFolderToolbar1, java.awt.BorderLayout.PAGE_START);
    }

    @Override
    public int getPersistenceType() {
        // The window is never stored between sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    /**
     * Komponente wird entleert und das Fenster geschlossen
     */
    @Override
    public void componentClosed() {
        // The desktop is cleared only when a graph set was loaded; without one, the open frames
        // stay on the pane.
        final GraphSetDataObject posOldInst = getLookup().lookup(GraphSetDataObject.class);
        if (posOldInst != null) {
            m_Content.remove(posOldInst);
            jDesktopPane1.removeAll();
        }
        actionFolderToolbar1.unregister();
    }

    @Override
    protected void componentHidden() {
        super.componentHidden();
        m_RepaintTimer.stop();
    }

    @Override
    protected void componentShowing() {
        super.componentShowing();
        m_RepaintTimer.start();
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
        // The toolbar is pointed at its action folder again on each activation.
        actionFolderToolbar1.setFolder("TCToolbars/Graph");
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    /**
     * fügt OnlineWerte zu der View hinzu
     *
     * @param vals Liste von DeviceValueType
     */
    @Override
    public void addOnline(List<DeviceValuetype> vals) {
        requestActive();
        // Reading the project's lookup requires setProject to have been called first; the online
        // data manager found there is handed to every loader.
        final IOnlineDataServiceManager manager = m_Project.getLookup().lookup(IOnlineDataServiceManager.class);
        final GraphPanel panel = new GraphPanel(m_Project);
        final Graph graph = panel.getGraph();
        // The value list is walked only after the frame is on the desktop, so an empty list still
        // leaves an empty graph window.
        graph.setMouseModifier(new ZoomMouseModifier(graph));
        final JInternalFrame frame = createWindow(panel);
        addWindow(frame);
        for (DeviceValuetype devVType : vals) {
            final IDevice device = devVType.getDevice();
            final DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);
            final ValueType vType = devVType.getValueType();
            // The loader is added to the graph's painter manager before its worker executes, so
            // the painter is in the graph while its data is still loading; each value gets its own
            // worker.
            final IPainterLoader painterLoader = m_LoaderFactory.getPainterLoader(devInfo, vType, manager);
            painterLoader.setProjectLookup(m_Project.getLookup());
            graph.getManager().addPainter(painterLoader);
            PainterLoaderWorker worker = new PainterLoaderWorker(painterLoader);
            worker.execute();
        }
    }

    @Override
    public void addOffline(List<ValueDescTimeRange> vals) {
        requestActive();
        final GraphPanel panel = new GraphPanel(m_Project);
        final Graph graph = panel.getGraph();
        graph.setMouseModifier(new ZoomMouseModifier(graph));
        final JInternalFrame frame = createWindow(panel);
        addWindow(frame);
        for (ValueDescTimeRange vdtr : vals) {
            // Loaders for archived time ranges are built from the range alone and need no online
            // data manager.
            IPainterLoader painterLoader = m_LoaderFactory.getPainterLoader(vdtr);
            painterLoader.setProjectLookup(m_Project.getLookup());
            graph.getManager().addPainter(painterLoader);
            PainterLoaderWorker worker = new PainterLoaderWorker(painterLoader);
            worker.execute();
        }
    }

    /**
     * Adds the frame to the desktop pane first, then brings it to the front and asks for focus.
     */
    public void addWindow(JInternalFrame frame) {
        jDesktopPane1.add(frame);
        frame.toFront();
        frame.requestFocus();
    }

    @Override
    public void addTransients(List<Transient> vals) {
        // open() makes sure the window is shown even when these browser methods are called while
        // it is closed.
        open();
        requestActive();
        final BrowserGraphComponent panel = new BrowserGraphComponent(m_Project);
        final JInternalFrame frame = createWindow(panel);
        // After the frame is added, the browser inside the panel is reached by casting its graph
        // component to BrowserPanel, and it receives the dropped values.
        addWindow(frame);
        ((BrowserPanel) panel.getGraphComponent()).getBrowser().addTransients(vals);
    }

    @Override
    public void addEvents(List<Event> vals) {
        open();
        requestActive();
        final BrowserGraphComponent panel = new BrowserGraphComponent(m_Project);
        final JInternalFrame frame = createWindow(panel);
        addWindow(frame);
        ((BrowserPanel) panel.getGraphComponent()).getBrowser().addEvents(vals);
    }

    @Override
    public void addFlags(List<FlagsTransferable> vals) {
        open();
        requestActive();
        final BrowserGraphComponent panel = new BrowserGraphComponent(m_Project);
        final JInternalFrame frame = createWindow(panel);
        addWindow(frame);
        ((BrowserPanel) panel.getGraphComponent()).getBrowser().addFlags(vals);
    }

    @SafeFromOutsideEDT
    public void setProject(final Project project) {
        // The project is stored at once on the caller's thread, and its folder name is read there
        // too. The tooltip and title change is deferred to the event thread through invokeLater,
        // which is what lets callers outside the event thread use this method.
        m_Project = project;
        final String projectName = m_Project.getProjectDirectory().getName();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                GraphDesktopTopComponent.this.setToolTipText(ResourceTool.getResource("HINT_GraphDesktopTopComponent")); // NOI18N
                // For a project folder named "demo", the window name becomes the resource text
                // followed by "[demo]".
                GraphDesktopTopComponent.this.setName(ResourceTool.getResource("CTL_GraphDesktopTopComponent") + "[" + projectName + "]");
            }
        };
        SwingUtilities.invokeLater(runnable);
    }

    public Project getProject() {
        return m_Project;
    }

    @Override
    public Graph createGraph(String title) {
        open();
        requestActive();
        final GraphPanel panel = new GraphPanel(m_Project);
        final Graph graph = panel.getGraph();
        graph.setMouseModifier(new ZoomMouseModifier(graph));
        final JInternalFrame frame = createWindow(panel);
        // The caller's title replaces the numbered one from createWindow, but the window counter
        // has still moved on by one.
        frame.setTitle(title);
        addWindow(frame);
        return graph;
    }

    /**
     * Each painter goes into the graph's manager in argument order; with no arguments nothing
     * changes.
     */
    public void addPainter(Graph graph, IPainter ... painter) {
        for (IPainter iPainter : painter) {
            graph.getManager().addPainter(iPainter);
        }
    }

    public IBrowser createBrowser(final String title) {
        open();
        requestActive();
        final BrowserGraphComponent panel = new BrowserGraphComponent(m_Project);
        final JInternalFrame frame = createWindow(panel);
        frame.setTitle(title);
        addWindow(frame);
        return panel.getBrowser();
    }

    public void showGraphComponent() {
        // The window is opened only when it is closed, but it is made active in both cases.
        if (!isOpened()) {
            setVisible(true);
            open();
        }
        requestActive();
    }

    /**
     * Prüft die Leseberechtigung und lädt einen Graphset aus einem FileObject
     *
     * @param fileobj FileObject mit Graphset Daten
     */
    public void loadGraphSet(FileObject fileobj) {
        try {

            // Read permission is checked for the file's project. When it fails, the
            // AuthorizationException is logged and nothing is loaded or cleared.
            ProjectSecurity.of(fileobj).checkPermission(GraphSetPermission.READ);
            loadGraphSetSecured(fileobj);

        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * Lädt einen Graphset aus einem FileObject und setzt die Components
     * entsprechend
     *
     * @param fileobj FileObject mit Graphset Daten
     */
    public void loadGraphSetSecured(FileObject fileobj) {
        // Every existing frame is removed before the loader runs, so the loaded set replaces the
        // current windows. FileUtil.toFile returns null for a file object that is not on disk.
        jDesktopPane1.removeAll();
        GraphSetLoader loader = new GraphSetLoader(m_Project, this, FileUtil.toFile(fileobj));
        loader.execute();
    }

    /**
     * Speichert den Fensterinhalt als GraphSet in einer File
     *
     * @param savefile File in die der Graphset gespeichert werden soll
     */
    public void saveGraphSetToFile(final File savefile, final GraphSetReloadType reload) {
        try {
            // An existing target file needs UPDATE permission and a new one needs CREATE. A
            // refused check is logged, and nothing is saved.
            ProjectSecurity.of(m_Project).checkPermission(savefile.exists() ? GraphSetPermission.UPDATE : GraphSetPermission.CREATE);
            saveGraphSetToFileSecured(savefile, reload);
        } catch (AuthorizationException ex) {

            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * Speichert den Fensterinhalt als GraphSet in einer File
     *
     * @param savefile File in die der Graphset gespeichert werden soll
     */
    public void saveGraphSetToFileSecured(File savefile, final GraphSetReloadType reload) {
        // Each desktop frame is cast to GraphInternalFrame, which assumes every frame came from
        // createWindow.
        final JInternalFrame[] intFrames = jDesktopPane1.getAllFrames();
        List<JInternalFrame> graphframes = new ArrayList<>(intFrames.length);
        for (JInternalFrame frame : jDesktopPane1.getAllFrames()) {
            graphframes.add((GraphInternalFrame) frame);
        }
        // The saver receives the frames in desktop order, together with the reload type.
        new GraphSetSaver(m_Project, savefile, graphframes, reload).execute();
    }

    /**
     * Ordnet die Fenster im DesktopPane neu an
     */
    public void arrangeWindows(IWindowArrange windowarrange) {
        // The arrangement strategy works directly on the desktop pane.
        windowarrange.arrangeWindows(jDesktopPane1);
    }

    public void setLastLoadedGraphset(GraphSetDataObject gsdo) {
        // Keeps at most one graph set in the lookup content by removing the previous one before
        // adding the new one.
        final GraphSetDataObject posOldInst = getLookup().lookup(GraphSetDataObject.class);
        if (posOldInst != null) {
            m_Content.remove(posOldInst);
        }
        m_Content.add(gsdo);
    }
}
