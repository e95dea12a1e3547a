/*
 * Exercises the graph desktop with the module's real registrations. desktopOf builds the extra
 * lookups that the project lookup providers under PROJECT_LOOKUP contribute and takes the
 * GraphDesktopTopComponent from them. mount makes the temporary folder visible to FileUtil, so the
 * saved graph set can be found again as a FileObject. The tests save two windows to a graph set
 * and reload them into a second desktop, check the graph menu, node action and toolbar
 * registrations, and fill the graph's report. Swing objects are created or changed inside
 * EventQueue.invokeAndWait, and waitFor polls for work that finishes later.
 */
package de.telranix.pasw.project.graph.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.project.graph.GraphComponentServiceManager;
import de.telranix.pasw.project.graph.IGraphReportSupport;
import de.telranix.pasw.project.graph.IGraphComponentService;
import de.telranix.pasw.project.graph.graphsets.GraphSetDataObject;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

/**
 * The graph desktop as the module registers it: each project gets one through the project lookup
 * providers, its windows come from the graph component services, a graph set saves and restores
 * the windows, the graph windows and value nodes carry the graph actions of the layer, and a line
 * graph prints through its report template.
 */
public class GraphDesktopTest {

    /**
     * Layer folder that holds the LookupProvider registrations for this project type.
     */
    private static final String PROJECT_LOOKUP = "Projects/de-telranix-pasw-project-GridVisProject/Lookup";

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Test
    public void graphSetSavesAndRestoresTheGraphWindows() throws Exception {
        // Each test uses its own fresh temporary folder as the project directory.
        TestProject project = new TestProject(mount(m_Folder.getRoot()));
        project.getProjectDirectory().createFolder("graph");
        GraphDesktopTopComponent desktop = desktopOf(project);

        GraphComponentServiceManager services = GraphComponentServiceManager.getDefault();
        // Creates one window per named component service; the titles keep the restored frames
        // apart after loading.
        EventQueue.invokeAndWait(() -> {
            for (String name : new String[]{"TelranixGraphPanel", "TelranixBrowserPanel"}) {
                IGraphComponentService service = services.getGraphComponentService(name);
                JInternalFrame frame = desktop.createWindow(service.getNewGraphComponent(project));
                frame.setTitle("Voltage " + name);
                desktop.addWindow(frame);
            }
        });
        File file = new File(m_Folder.getRoot(), "graph/Voltages.graphset");
        // The file may still be written after invokeAndWait returns, so the next line polls until
        // the file parses as a complete XML document.
        EventQueue.invokeAndWait(() -> desktop.saveGraphSetToFileSecured(file, GraphSetReloadType.ReloadLastWeek));
        waitFor(() -> isComplete(file));

        // A second, separate desktop loads the file, so any frames found later came from the graph
        // set.
        GraphDesktopTopComponent loaded = new GraphDesktopTopComponent();
        loaded.setProject(project);
        FileObject graphSet = FileUtil.toFileObject(file);
        EventQueue.invokeAndWait(() -> loaded.loadGraphSetSecured(graphSet));
        // Loading counts as finished once the desktop's lookup holds the GraphSetDataObject.
        waitFor(() -> loaded.getLookup().lookup(GraphSetDataObject.class) != null);
        // An empty invokeAndWait lets the tasks already queued on the event thread run before the
        // frames are read.
        EventQueue.invokeAndWait(() -> { });

        List<String> titles = new ArrayList<>();
        for (JInternalFrame frame : framesOf(loaded)) {
            // Each entry joins the frame title with the unique name of its graph component, so
            // both must survive the round trip.
            titles.add(frame.getTitle() + "/" + ((GraphInternalFrame) frame).getGraphComponent().getUniqueName());
        }
        assertTrue(titles.toString(), titles.contains("Voltage TelranixGraphPanel/TelranixGraphPanel"));
        assertTrue(titles.toString(), titles.contains("Voltage TelranixBrowserPanel/TelranixBrowserPanel"));
        GraphSetDataObject dataObject = (GraphSetDataObject) DataObject.find(graphSet);
        // The reload type passed to the save is read back through the data object of the saved
        // file.
        assertEquals(GraphSetReloadType.ReloadLastWeek, dataObject.getReloadTypeEdt());
    }

    @Test
    public void graphWindowsAndValueNodesCarryTheGraphActions() throws Exception {
        TestProject project = new TestProject(mount(m_Folder.getRoot()));
        // The desktop of the project also serves as the IGraphService.
        assertTrue(desktopOf(project) instanceof IGraphService);

        AtomicReference<JMenuBar> menuBar = new AtomicReference<>();
        // The frame and its menu bar are built on the event thread; the AtomicReference carries
        // the bar out of the lambda.
        EventQueue.invokeAndWait(() -> menuBar.set(new GraphInternalFrame("Graph-1", new GraphPanel(project)).getJMenuBar()));
        JMenu graphMenu = menuBar.get().getMenu(0);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < graphMenu.getItemCount(); i++) {
            items.add(graphMenu.getItem(i).getText());
        }
        assertEquals("[Set Title, Copy Image, Export CSV, Print]", items.toString());

        // Each value node menu folder has its action first, and the label is read from the
        // action's Name value.
        assertEquals("Show in Graph", Utilities.actionsForPath("ValueNodeMenue/GraphEntry").get(0).getValue("Name"));
        assertEquals("Show in Statistic", Utilities.actionsForPath("ValueNodeMenue/GraphEntryStatistic").get(0).getValue("Name"));
        assertEquals("Show in Table", Utilities.actionsForPath("ValueNodeMenue/ListEntry").get(0).getValue("Name"));
        // actionsForPath can yield null entries, for example for separators, so those are dropped
        // before the phasor action is searched by its displayName.
        assertEquals("Phasor Diagram", Utilities.actionsForPath("NodeActions/DeviceDataNode").stream()
                .filter(Objects::nonNull).map(a -> a.getValue("displayName")).filter("Phasor Diagram"::equals).findFirst().orElse(null));
        // Exactly three actions are registered for the graph toolbar.
        assertEquals(3, Lookups.forPath("TCToolbars/Graph").lookupAll(javax.swing.Action.class).size());
    }

    @Test
    public void graphPrintFillsTheReportOfTheGraph() throws Exception {
        TestProject project = new TestProject(mount(m_Folder.getRoot()));
        AtomicReference<GraphPanel> panel = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            panel.set(new GraphPanel(project));
            panel.get().setTitle("Voltage L1");
            // laid out as in a graph window, so that the graph has a size to be drawn in
            javax.swing.JFrame window = new javax.swing.JFrame();
            window.add(panel.get());
            window.pack();
            window.setSize(800, 600);
            window.validate();
        });
        // The panel's lookup supplies the report support, which names the compiled report file and
        // gives the bean the report is filled from.
        IGraphReportSupport report = panel.get().getLookup().lookup(IGraphReportSupport.class);
        String name = report.getReportFileName();
        File jasper = new File(m_Folder.getRoot(), name);
        // The .jrxml source is found relative to the working directory and compiled into the
        // temporary folder under the name the support reports.
        JasperCompileManager.compileReportToFile("328_graph/src/main/reports/" + name.replace(".jasper", ".jrxml"), jasper.getPath());
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ReportTitle", panel.get().getTitle());
        // The title goes in as the ReportTitle parameter, and the single bean is the only data
        // row.
        JasperPrint print = JasperFillManager.fillReport(jasper.getPath(), parameters,
                new JRBeanArrayDataSource(new Object[]{report.getReportBean()}));
        assertEquals(1, print.getPages().size());
        assertTrue(print.getPages().get(0).getElements().stream()
                .anyMatch(e -> e instanceof JRPrintText && "Voltage L1".equals(((JRPrintText) e).getFullText())));
        // the statistic graph's template compiles as well
        JasperCompileManager.compileReportToFile("328_graph/src/main/reports/GraphPrintStatistic.jrxml",
                new File(m_Folder.getRoot(), "GraphPrintStatistic.jasper").getPath());
    }

    /**
     * The graph desktop that the project lookup providers of the layer add to the project.
     */
    private static GraphDesktopTopComponent desktopOf(Project project) throws Exception {
        // Each provider is asked for its extra lookup for this project; the lookups are collected
        // first and searched only after the event queue has been flushed.
        List<Lookup> lookups = new ArrayList<>();
        for (LookupProvider provider : Lookups.forPath(PROJECT_LOOKUP).lookupAll(LookupProvider.class)) {
            lookups.add(provider.createAdditionalLookup(Lookups.singleton(project)));
        }
        // the desktop is created on the event thread
        EventQueue.invokeAndWait(() -> { });
        GraphDesktopTopComponent result = null;
        // If several lookups hold a desktop, the last one found is used; if none holds one, the
        // assertion fails.
        for (Lookup lookup : lookups) {
            if (lookup.lookup(GraphDesktopTopComponent.class) != null) {
                result = lookup.lookup(GraphDesktopTopComponent.class);
            }
        }
        assertNotNull(result);
        return result;
    }

    /**
     * The folder as the program sees files (FileUtil.toFileObject), without the master file system
     * of the installation.
     */
    @SuppressWarnings("deprecation")
    private static FileObject mount(File dir) throws Exception {
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        // Registering the file system in the default repository lets FileUtil.toFileObject resolve
        // files under dir.
        Repository.getDefault().addFileSystem(fs);
        return FileUtil.toFileObject(dir);
    }

    private static List<JInternalFrame> framesOf(GraphDesktopTopComponent desktop) {
        // The frames are held by the JDesktopPane child; without that child the list is empty.
        for (Component c : desktop.getComponents()) {
            if (c instanceof JDesktopPane) {
                return List.of(((JDesktopPane) c).getAllFrames());
            }
        }
        return List.of();
    }

    /** True once the saver has written the whole document. */
    private static boolean isComplete(File file) {
        try {
            // Any parse failure, such as a document the saver has not finished, makes the file
            // count as incomplete.
            javax.xml.parsers.DocumentBuilder builder = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // A DefaultHandler takes the place of the builder's default error handler, which
            // prints parse errors, so failed polls stay silent.
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            builder.parse(file);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // Checks up to 200 times with 50 ms pauses, about ten seconds, and then fails the test if
        // the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A project folder; its lookup holds the project and the value name formatting. */
    private static final class TestProject implements Project {

        private final FileObject m_Dir;
        /**
         * The lookup holds the project itself and the value name formatter factory taken from the
         * default lookup.
         */
        private final Lookup m_Lookup = Lookups.fixed(this, Lookup.getDefault().lookup(IValueNameFormatterFactory.class));

        TestProject(FileObject dir) {
            m_Dir = dir;
        }

        @Override
        public FileObject getProjectDirectory() {
            return m_Dir;
        }

        @Override
        public Lookup getLookup() {
            return m_Lookup;
        }
    }
}
