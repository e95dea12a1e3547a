/*
 * A Swing panel that starts with a hint header and, on the first batch of dropped or added items,
 * fixes itself to one kind of data: transients, events or flags. Drops reach the inner ValueAdder
 * through the GraphDropTarget. The winning kind is recorded once in m_Type by compareAndSet, and
 * the drop target is narrowed to refuse the other kinds. The setup methods then install the
 * matching browser table, whose filters and root node fill the filter strip and the outline tree
 * through setupNextScreen. Flags are first fetched and sorted off the event thread by
 * LoadFlagsWorker. The panel exposes its ExplorerManager and a lookup that carries the explorer
 * selection and a close cookie.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IBrowser;
import de.telranix.pasw.graph.IGraphDropDrain;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.mousemodifier.ZoomMouseModifier;
import de.telranix.pasw.project.graph.PaintLoaderCookieWorker;
import de.telranix.pasw.project.graph.cookie.IPainterLoaderCookie;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.GraphDropTarget;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;
import de.telranix.pasw.value.impl.measure.impl.Flag;

import java.awt.dnd.DnDConstants;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.TableColumnModel;

import org.netbeans.api.project.Project;
import org.openide.cookies.CloseCookie;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Zeigt den BrowserPanel das Explorer Modul an.
 */
public class BrowserPanel extends JPanel implements ExplorerManager.Provider, Lookup.Provider {

    /**
     * Identifier that BrowserPanelService returns as its service name, so the panel and its
     * service share one id.
     */
    public final static String SERVICEID_BROWSERPANEL = "TelranixBrowserPanel";
    /**
     * Eindeutige ID für die Spezifizierung dieser Klasse
     */
    private static final long serialVersionUID = 1L;
    /**
     * Wraps m_ValueAdder, so each accepted drop ends in addTransients, addEvents or addFlags; the
     * setup methods later switch off the kinds that no longer fit.
     */
    private final GraphDropTarget m_DropTarget;
    /**
     * Definiert den aktuellen Datentyp
     */
    private final AtomicReference<Type> m_Type = new AtomicReference<>(null);
    /**
     * ExplorerManager
     */
    private final ExplorerManager m_Manager;
    /**
     * Aktives Projekt
     */
    private final Project m_Project;
    /**
     * IBrowser
     */
    private final ValueAdder m_ValueAdder = new ValueAdder();
    /**
     * Tabelle
     */
    private transient IBrowserTable<?> m_BrowserTable = null;
    /**
     * Zuletzt gestarteter Worker zum Laden des Graphen
     */
    private PaintLoaderCookieWorker m_Worker = null;
    /**
     * Defoniert den Standartlookup
     */
    private final ProxyLookup m_Lookup;
    /**
     * Führt die Ausführung durch
     */
    private final Executor m_Executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
        {
            // The idle worker ends, so no thread is left behind once the panel is gone.
            allowCoreThreadTimeOut(true);
        }

        // Passes each finished task, and the Throwable that ended it or null, on to ExecutorTools
        // after the standard hook.
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }
    };
    /**
     * These components are created in initComponents, so they stay null until the constructor has
     * called it.
     */
    private javax.swing.JCheckBox cbShowGraph;
    private Graph graph1;
    private javax.swing.JPanel jPanel2;
    private org.jdesktop.swingx.JXHeader jXHeader1;
    private org.jdesktop.swingx.JXHyperlink jXHyperlink1;
    private org.openide.explorer.view.OutlineView outlineView1;
    private javax.swing.JPanel pnlFilter;
    private javax.swing.JPanel pnlGraph;
    private javax.swing.JPanel pnlHint;
    private javax.swing.JPanel pnlList;
    private ActionFolderToolbar toolbar;

    /**
     * Creates new form BrowserPanel
     *
     * @param project project
     */
    public BrowserPanel(Project project) {

        m_Project = project;
        m_Manager = new ExplorerManager();
        // m_ValueAdder is a field initialiser, so it already exists here; the drop target keeps it
        // as its drain.
        m_DropTarget = new GraphDropTarget(m_ValueAdder);
        // Online device values and offline time ranges are refused, so only transients, events and
        // flags can be dropped on the panel.
        m_DropTarget.setAcceptOffline(false);
        m_DropTarget.setAcceptOnline(false);
        setDropTarget(m_DropTarget);

        // Must run before the lines below, which all dereference components created there.
        initComponents();

        // Until a data kind is chosen, only the hint at the bottom is visible; setupNextScreen
        // swaps the list and filter in for the hint.
        pnlList.setVisible(false);
        m_Manager.addPropertyChangeListener(new MyPropertiyChangeListener());
        outlineView1.getOutline().setRootVisible(false);
        outlineView1.getOutline().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // The outline accepts only copy drops, and it is registered as a drop target too.
        outlineView1.setAllowedDropActions(DnDConstants.ACTION_COPY);
        outlineView1.setDropTarget(true);

        cbShowGraph.setSelected(false);
        pnlFilter.setVisible(false);
        // The graph area follows the checkbox, which was just unchecked, so the graph starts
        // hidden.
        pnlGraph.setVisible(cbShowGraph.isSelected());
        graph1.setMouseModifier(new ZoomMouseModifier(graph1));
        updateLanguage();
        // Combines the explorer's selected nodes and this panel's action map with a fixed
        // GraphCloseCookie, so closing through the lookup reaches close().
        m_Lookup = new ProxyLookup(ExplorerUtils.createLookup(m_Manager, getActionMap()),
                Lookups.fixed(new GraphCloseCookie()));

        cbShowGraph.setVisible(false);
    }

    /**
     * Returns the same object the drop target feeds, so callers through IBrowser share the type
     * lock held in m_Type.
     */
    public IBrowser getBrowser() {
        return m_ValueAdder;
    }

    /**
     * zeigt die ausgewählte Sprache an
     */
    private void updateLanguage() {

        // Replaces the placeholder titles and texts from initComponents with localized resources.
        pnlFilter.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("BrowserPanel.Filter")));
        pnlGraph.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("BrowserPanel.Graph")));
        cbShowGraph.setText(ResourceTool.getResource("BrowserPanel.ShowGraph"));
        jXHeader1.setTitle(ResourceTool.getResource("BrowserPanel.Title"));
        jXHeader1.setDescription(ResourceTool.getResource("BrowserPanel.DropHint"));

        // Binds the hyperlink to the window action registered for the value explorer; any
        // exception is only printed, so construction still finishes.
        try {
            jXHyperlink1.setAction(findAction("Actions/Window/de-telranix-pasw-project-ui-device-ui-valueexplorer-ValueExplorerTopComponent.instance"));
            jXHyperlink1.setText(ResourceTool.getResource("BrowserPanel.ShowValueExplorer"));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        revalidate();
    }

    /**
     * Looks up an Action instance registered under the given path in the NetBeans configuration
     * filesystem.
     */
    private Action findAction(String file) {

        return FileUtil.getConfigObject(file, Action.class);
    }

    public void close() {

        // Detaches the hyperlink's action; reached through GraphCloseCookie when the lookup's
        // close cookie is used.
        jXHyperlink1.setAction(null);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the layout: toolbar at the top, a centre panel stacking filter, list and graph,
        // and the hint panel at the bottom.
        toolbar = new de.telranix.pasw.ui.actions.ActionFolderToolbar();
        jPanel2 = new javax.swing.JPanel();
        pnlFilter = new javax.swing.JPanel();
        pnlGraph = new javax.swing.JPanel();
        graph1 = new de.telranix.pasw.graph.Graph();
        pnlList = new javax.swing.JPanel();
        cbShowGraph = new javax.swing.JCheckBox();
        outlineView1 = new org.openide.explorer.view.OutlineView();
        pnlHint = new javax.swing.JPanel();
        jXHeader1 = new org.jdesktop.swingx.JXHeader();
        jXHyperlink1 = new org.jdesktop.swingx.JXHyperlink();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        toolbar.setName("toolbar"); // NOI18N
        add(toolbar, java.awt.BorderLayout.PAGE_START);

        jPanel2.setName("jPanel2"); // NOI18N

        pnlFilter.setBorder(javax.swing.BorderFactory.createTitledBorder("Filter"));
        pnlFilter.setMaximumSize(new java.awt.Dimension(32767, 120));
        pnlFilter.setMinimumSize(new java.awt.Dimension(10, 120));
        pnlFilter.setName("pnlFilter"); // NOI18N
        pnlFilter.setPreferredSize(new java.awt.Dimension(150, 120));
        pnlFilter.setLayout(new javax.swing.BoxLayout(pnlFilter, javax.swing.BoxLayout.LINE_AXIS));

        pnlGraph.setBorder(javax.swing.BorderFactory.createTitledBorder("Graph"));
        pnlGraph.setMinimumSize(new java.awt.Dimension(432, 150));
        pnlGraph.setName("pnlGraph"); // NOI18N
        pnlGraph.setLayout(new java.awt.BorderLayout());

        graph1.setMinimumSize(new java.awt.Dimension(420, 120));
        graph1.setName("graph1"); // NOI18N
        graph1.setPreferredSize(new java.awt.Dimension(600, 150));

        javax.swing.GroupLayout graph1Layout = new javax.swing.GroupLayout(graph1);
        graph1.setLayout(graph1Layout);
        graph1Layout.setHorizontalGroup(
            graph1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 462, Short.MAX_VALUE)
        );
        graph1Layout.setVerticalGroup(
            graph1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 182, Short.MAX_VALUE)
        );

        pnlGraph.add(graph1, java.awt.BorderLayout.CENTER);

        pnlList.setName("pnlList"); // NOI18N
        pnlList.setLayout(new java.awt.BorderLayout());

        // Placeholder text, overwritten in updateLanguage.
        cbShowGraph.setText("jCheckBox1");
        cbShowGraph.setName("cbShowGraph"); // NOI18N
        cbShowGraph.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbShowGraphActionPerformed(evt);
            }
        });
        pnlList.add(cbShowGraph, java.awt.BorderLayout.SOUTH);

        outlineView1.setName("outlineView1"); // NOI18N
        pnlList.add(outlineView1, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlList, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)
            .addComponent(pnlGraph, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Vertically the filter strip is fixed at 132 and the graph at 205, while the list between
        // them takes the remaining height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(pnlFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlList, javax.swing.GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlGraph, javax.swing.GroupLayout.PREFERRED_SIZE, 205, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        add(jPanel2, java.awt.BorderLayout.CENTER);

        pnlHint.setName("pnlHint"); // NOI18N
        pnlHint.setLayout(new java.awt.BorderLayout());

        jXHeader1.setName("jXHeader1"); // NOI18N
        pnlHint.add(jXHeader1, java.awt.BorderLayout.CENTER);

        // Placeholder text, overwritten in updateLanguage.
        jXHyperlink1.setText("jXHyperlink1");
        jXHyperlink1.setName("jXHyperlink1"); // NOI18N
        pnlHint.add(jXHyperlink1, java.awt.BorderLayout.PAGE_END);

        add(pnlHint, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void cbShowGraphActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbShowGraphActionPerformed
        setupNextScreen();
    }//GEN-LAST:event_cbShowGraphActionPerformed

    /**
     * setup für transiente Daten
     */
    private void setupTransients() {

        // Leaves only transients acceptable on the drop target, then installs the transient table
        // on outlineView1 and shows it.
        m_DropTarget.setAcceptEvent(false);
        m_DropTarget.setAcceptFlag(false);
        m_BrowserTable = new TransientBrowserTable(m_Project, outlineView1);
        setupNextScreen();
    }

    /**
     * Needs m_BrowserTable set and a root node with at least one property set, because index 0 is
     * read without a check.
     */
    private void setupBrowserTable() {

        // Cleared first so that a repeated call does not stack a second copy of each filter.
        pnlFilter.removeAll();

        // Each filter gets its own titled scroll pane, laid side by side by the strip's horizontal
        // BoxLayout.
        for (IBrowserFilter filter : m_BrowserTable.getFilter()) {

            JScrollPane spane = new JScrollPane();

            spane.setBorder(BorderFactory.createTitledBorder(filter.getTitle()));
            spane.setViewportView(filter.getSearchComponent());

            pnlFilter.add(spane);
        }

        Node rootNode = m_BrowserTable.getRootNode();
        // Only the first property set supplies the table columns; any further sets are not shown.
        Node.PropertySet propSet = rootNode.getPropertySets()[0];

        List<Node.Property<?>> properties = new ArrayList<>(Arrays.asList(propSet.getProperties()));

        outlineView1.setProperties(properties.toArray(new Node.Property<?>[properties.size()]));
        m_Manager.setRootContext(rootNode);

        TableColumnModel cModel = outlineView1.getOutline().getColumnModel();

        // Column 0 is the outline's tree column, which gets its header from the root node's
        // display name.
        cModel.getColumn(0).setHeaderValue(rootNode.getDisplayName());

        revalidate();
    }

    /**
     * setup für Events
     */
    private void setupEvents() {

        // Mirror of setupTransients: only events stay acceptable.
        m_DropTarget.setAcceptTransient(false);
        m_DropTarget.setAcceptFlag(false);
        m_BrowserTable = new EventBrowserTable(m_Project, outlineView1);
        setupNextScreen();
    }

    private void setupFlags() {

        // Mirror of setupTransients: only flags stay acceptable.
        m_DropTarget.setAcceptEvent(false);
        m_DropTarget.setAcceptTransient(false);
        m_BrowserTable = new FlagBrowserTable(m_Project, outlineView1);
        setupNextScreen();
    }

    /**
     * nächste Screen wird angezeigt.
     */
    public void setupNextScreen() {

        // The filter strip stays hidden until a table exists, so this test is true exactly once
        // after a table is installed. Example: the first transient drop installs the table while
        // the filter is hidden, so the table is built and the filter is then shown; a later call,
        // such as from the checkbox, skips the rebuild and only refreshes visibility.
        if (m_BrowserTable != null && !pnlFilter.isVisible()) {
            setupBrowserTable();
        }

        pnlList.setVisible(m_BrowserTable != null);
        pnlFilter.setVisible(m_BrowserTable != null);
        // The hint and the list exclude each other: with no table, only the hint shows.
        pnlHint.setVisible(m_BrowserTable == null);
        revalidate();
    }

    /**
     * Drain for dropped items; the first add call of any kind decides the panel's data kind for
     * good.
     */
    private final class ValueAdder implements IGraphDropDrain, IBrowser {

        public void addOnline(List<DeviceValuetype> types) {
        }

        public void addOffline(List<ValueDescTimeRange> descTimes) {
        }

        public void addTransients(List<Transient> transients) {
            // compareAndSet succeeds only while no kind is set, so the toolbar folder and table
            // are installed once. Example: if events arrived first, m_Type is Event, and this call
            // fails both here and at the equals check below, so the transients are dropped.
            if (m_Type.compareAndSet(null, Type.Transient)) {
                toolbar.setFolder("TCToolbar/GraphTransient", Utilities.actionsGlobalContext());
                setupTransients();
            }
            // Also true for later transient batches; the cast holds because setupTransients
            // installed the table the first time this kind won.
            if (Type.Transient.equals(m_Type.get())) {
                ((IBrowserTable<Transient>) m_BrowserTable).add(transients);
            }
        }

        public void addEvents(List<Event> events) {
            if (m_Type.compareAndSet(null, Type.Event)) {
                toolbar.setFolder("TCToolbar/GraphEvent", Utilities.actionsGlobalContext());
                setupEvents();
            }
            if (Type.Event.equals(m_Type.get())) {
                ((IBrowserTable<Event>) m_BrowserTable).add(events);
            }
        }

        /**
         * Flags must first be fetched from their devices, so the kind decision is deferred to the
         * worker's done method on the event thread.
         */
        public void addFlags(List<FlagsTransferable> flags) {
            new LoadFlagsWorker(flags).execute();
        }
    }

    public ExplorerManager getExplorerManager() {
        return m_Manager;
    }

    /**
     * Clears the graph, then starts one PaintLoaderCookieWorker for each selected node that offers
     * an IPainterLoaderCookie, on the single-thread executor.
     */
    private void updateGraph() {
        IGraphManager manager = graph1.getManager();
        manager.clearGraph();
        graph1.setToolTipExtern(null);
        Node[] nodes = m_Manager.getSelectedNodes();
        for (Node n : nodes) {
            IPainterLoaderCookie loaderCookie = n.getCookie(IPainterLoaderCookie.class);
            if (loaderCookie != null) {
                // Before each new worker, an unfinished previous one is cancelled and interrupted.
                // Example: with nodes A and B selected, A's worker is cancelled when B's is
                // created unless it has already finished.
                if (m_Worker != null && !m_Worker.isDone()) {
                    m_Worker.cancel(true);
                }
                m_Worker = new PaintLoaderCookieWorker(loaderCookie, graph1);
                m_Executor.execute(m_Worker);
            }
        }
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    private class MyPropertiyChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
        }
    }

    private enum Type {

        Event, Transient, Sequence, Flag
    }

    /**
     * Contract for the per-kind tables: a root node whose first property set defines the columns,
     * filters for the filter strip, and add for appending items.
     */
    public interface IBrowserTable<T> {

        public Node getRootNode();

        public List<? extends IBrowserFilter> getFilter();

        void add(List<T> items);
    }

    /**
     * Always reports success after detaching the hyperlink action.
     */
    private final class GraphCloseCookie implements CloseCookie {

        @Override
        public boolean close() {

            BrowserPanel.this.close();

            return true;
        }
    }

    /**
     * Fetches the flags for each dropped time range in the background, then hands the results to
     * the browser on the event thread.
     */
    private class LoadFlagsWorker extends SwingWorker<List<FlagsTransferable>, Void> {

        private final List<FlagsTransferable> m_Flags;

        private LoadFlagsWorker(List<FlagsTransferable> flags) {
            m_Flags = flags;
        }

        @Override
        protected List<FlagsTransferable> doInBackground() {

            // Result order matches the input order; each entry keeps the device and time range but
            // carries the freshly fetched flags.
            List<FlagsTransferable> flags = new ArrayList<>(100);
            Flag.TimeComparator comparator = new Flag.TimeComparator();

            for (FlagsTransferable fTrans : m_Flags) {

                IValueFetcher vFetcher = fTrans.getDeviceInformation().getValueFetcher();
                List<de.telranix.pasw.database.values.Flag> flagTemp = new ArrayList<>(100);

                // getFlags fills the passed list with the device's flags between start and end;
                // the list is then ordered by Flag.TimeComparator.
                vFetcher.getFlags(fTrans.getStartTime(), fTrans.getEndTime(), flagTemp);
                Collections.sort(flagTemp, comparator);

                // A new transferable is built so that the table gets the fetched flags together
                // with their device and range.
                flags.add(new FlagsTransferable(fTrans.getDeviceInformation(),
                        fTrans.getStartTime(), fTrans.getEndTime(), flagTemp));
            }
            return flags;
        }

        @Override
        protected void done() {
            // Runs on the event thread; get returns the doInBackground result without blocking,
            // since the work has finished.
            try {
                super.done();
                List<FlagsTransferable> flags = get();
                // Same once-only type lock as in ValueAdder, applied only after the flags have
                // loaded.
                if (m_Type.compareAndSet(null, Type.Flag)) {
                    toolbar.setFolder("TCToolbar/GraphFlag", Utilities.actionsGlobalContext());
                    setupFlags();
                }
                if (Type.Flag.equals(m_Type.get())) {
                    ((IBrowserTable<FlagsTransferable>) m_BrowserTable).add(flags);
                }
            } catch (InterruptedException | ExecutionException ex) {
                // A failure while fetching arrives here as ExecutionException and is only printed,
                // so that batch neither sets the kind nor reaches the table.
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
