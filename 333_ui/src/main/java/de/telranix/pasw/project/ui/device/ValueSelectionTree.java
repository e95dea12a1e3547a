package de.telranix.pasw.project.ui.device;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Adjustable;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.netbeans.swing.etable.ETableColumn;
import org.netbeans.swing.outline.Outline;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.OutlineView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeNotFoundException;
import org.openide.nodes.NodeOp;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Panel that shows a node tree in an OutlineView. When the root is replaced it restores expansion,
 * selection and scroll position, and it can pick ValueType nodes in a dialog.
 */
@ServiceProvider(service = de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService.class)
public class ValueSelectionTree extends JPanel
        implements IValueTreeService, ExplorerManager.Provider, Lookup.Provider {

    private static final String          MSG_EDT_NEEDED    = "Must be EDT!";

    private final ExplorerManager        m_Manager                  = new ExplorerManager();

    private final ExpListener            m_OutlineViewExpansionListener = new ExpListener();
    private final MouseAdapter           m_MouseAdapter = new MouseEnteredAdapter();

    private OutlineView outlineView;

    /**
     * Snapshot of the manager's selection taken in removeNotify. selectValueTypes reads this
     * instead of the live selection. Empty until the panel is first removed.
     */
    private Node[] m_TempSelectedNodes = new Node[0];
    /**
     * Starts true so scroll restoring stays off until setRootNode has a rectangle to restore. It
     * is set true again when the mouse enters, so user scrolling is not overridden.
     */
    private boolean m_IgnoreExpListener = true;



    public ValueSelectionTree() {
        initComponents();
        // Scrollbar range changes signal that restored rows have appeared, because expansion
        // happens later in invokeLater tasks.
        outlineView.getVerticalScrollBar().addAdjustmentListener( m_OutlineViewExpansionListener );

        Outline outline = outlineView.getOutline();
        outline.setRootVisible( false );
        setCaption( Bundle.Header_ValueTree() );

        // hook listener to detect, when the mouse entered the outline
        outline.addMouseListener( WeakListeners.create( MouseListener.class, m_MouseAdapter, outline) );
    }

    /**
     * This adapter stops the auto-scroll to the previously visible area,
     * when the mouse enters the Outline's area
     *
     */
    private class MouseEnteredAdapter extends MouseAdapter {

        @Override
        public void mouseEntered(MouseEvent e) {
            // Stays off until the next setRootNode with a non-empty root re-enables it.
            m_IgnoreExpListener = true;
        }

    }

    @Override
    public Lookup getLookup() {
        // Builds a new lookup on every call, tied to the manager's selected nodes and this panel's
        // action map.
        return ExplorerUtils.createLookup( m_Manager, getActionMap());
    }

    /**
     * Creates the outline view and the layout of this panel
     */
    private void initComponents() {

        outlineView = new OutlineView();

        setName("Form"); // NOI18N

        outlineView.setName("ValueOutlineView"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout( layout );
        layout.setHorizontalGroup(
            layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addComponent( outlineView, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addComponent( outlineView, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE )
        );
    }

    /**
     * Set a new root node for the tree
     * @param rootNode
     */
    public void setRootNode( Node rootNode ) {
         // Checked only when assertions are enabled. Callers must be on the EDT in any case, since
         // the manager and outline are touched.
         assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

         // Keep scroll restoring silent while the old state is captured and the root is swapped.
         m_IgnoreExpListener = true;

        // Node.EMPTY is treated like null: an empty leaf root and the default caption are shown.
        if (rootNode != null && !rootNode.equals(Node.EMPTY)) {
            setCaption( rootNode.getDisplayName() );
            Node rootContext = m_Manager.getRootContext();
            // Copied, because this rectangle is replayed later, after the view has changed.
            Rectangle visibleRect = new Rectangle(outlineView.getOutline().getVisibleRect());
            // Paths are captured as name arrays relative to the old root. They resolve against the
            // new root only where the node names match. Both captures must run before
            // setRootContext replaces the old tree.
            List<String[]> expandedPaths = getExpandedPaths(outlineView, rootContext);
            List<String[]> selectedPaths = getSelectedPaths(rootContext);
            m_Manager.setRootContext(rootNode);
            // Also resets the remembered maximum, so the first range change after this scrolls.
            m_OutlineViewExpansionListener.setScrollToRectangle( visibleRect );

            // Enabled before expanding, because the queued expansions are what grow the scrollbar
            // range.
            m_IgnoreExpListener = false;
            expandNodes( outlineView, rootNode, expandedPaths );
            selectPaths(rootNode, selectedPaths);
        } else {
            // Leaf placeholder root, so the tree shows nothing.
            m_Manager.setRootContext( new AbstractNode( Children.LEAF ));
            setCaption( Bundle.Header_ValueTree() );
        }
    }

    /**
     * Set the caption of the tree's first column
     *
     * @param caption
     */
    private void setCaption( final String caption ) {

        Outline outline = outlineView.getOutline();
        TableColumnModel columnModel = outline.getColumnModel();

        // Assumes column 0 is the outline's ETableColumn tree column; any other column type throws
        // ClassCastException here.
        ETableColumn column = (ETableColumn) columnModel.getColumn( 0 );
        column.setHeaderValue( caption );

        outlineView.revalidate();
        outlineView.repaint();
    }

    /**
     * Listener that keeps track of changes of the vertical scrollbar ranges
     * an whenever new ranges appear, it sets the scroll-view-to property
     * which causes the scroll panel to scroll to the given rectangle
     */
    private class ExpListener implements AdjustmentListener {

        /**
         * 0 means no range has been seen since setScrollToRectangle, so the first TRACK event
         * scrolls.
         */
        private int       m_Maximum = 0;
        /**
         * Null until setRootNode runs with a non-empty root; while it is null the listener does
         * nothing.
         */
        private Rectangle m_Rectangle = null;

        /**
         * Set the rectangle that we should
         * make visible after new ranges appeared
         *
         * @param rect
         */
        public void setScrollToRectangle( Rectangle rect ) {
            m_Rectangle = rect;
            m_Maximum = 0;
        }

        @Override
        public void adjustmentValueChanged(AdjustmentEvent evt) {
            // Ignore events while disabled, while the user drags the thumb, or when there is
            // nothing to restore.
            if( m_IgnoreExpListener || evt.getValueIsAdjusting() || m_Rectangle == null) {
                return;
            }

            Adjustable source = evt.getAdjustable();
            if( evt.getAdjustmentType() != AdjustmentEvent.TRACK ) {
                return;
            }

            int max = source.getMaximum();

            // Scroll only when the maximum changes, meaning rows were added or removed. Repeated
            // events with the same range do not re-scroll.
            if( max == m_Maximum ) {
                // no new range, ignore
                return;
            } else {
                // new range appeared, store it..
                m_Maximum = max;
                // ..and scroll there
                outlineView.getOutline().scrollRectToVisible( new Rectangle(m_Rectangle) );
            }
        }
    }

    /**
     * Show the node tree in a modeless dialog to expose it to the
     * global node selection
     *
     * @param rootNode
     */
    public void showTree(Node rootNode) {
        // A null root throws NullPointerException here, unlike setRootNode.
        showTree(rootNode, rootNode.getDisplayName() );
    }

    /**
     * Show the node tree in a modeless dialog to expose it to the
     * global node selection
     *
     * @param rootNode
     * @param title
     */
    public void showTree(Node rootNode, String title) {
        // Sets the root directly, without the expansion, selection and scroll restoring of
        // setRootNode.
        m_Manager.setRootContext( rootNode );
        setCaption( "" );

        // false makes the dialog modeless and null means no action listener, so this call returns
        // at once.
        DialogDescriptor dDesc = new DialogDescriptor( this, title, false, null );
        Dialog dialog = DialogDisplayer.getDefault().createDialog( dDesc );
        dialog.setVisible( true );
        dialog.toFront();
    }

    /**
     * Show the value tree as modal dialog and let the user
     * select one value type
     *
     * @param rootnode
     * @return A selected value type or null if the user cancelled
     */
    public ValueType selectValueType( Node rootnode ) {
        // A null root throws NullPointerException here.
        return selectValueType( rootnode, rootnode.getDisplayName() );
    }

    /**
     * Show the value tree as modal dialog with the given title and let
     * the user select one value type
     *
     * @param rootnode
     * @param title
     * @return A selected value type or null if the user cancelled
     */
    public ValueType selectValueType( Node rootnode, String title ) {
        ValueType result = null;

        try {
            // Single selection applies only while this dialog is open. The finally block restores
            // multiple-interval selection even if the dialog throws.
            outlineView.getOutline().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            List<ValueType> selectValueTypes = selectValueTypes( rootnode, title );
            // Cancel (null) and OK with no value type selected both give null.
            if( selectValueTypes != null && !selectValueTypes.isEmpty() ) {
                result = selectValueTypes.get( 0 );
            }
        } finally {
            outlineView.getOutline().setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        }
        return result;
    }

    /**
     * Show the value tree as modal dialog and let the user
     * select multiple value types
     *
     * @param rootnode
     * @return A list of selected value types or null if the user cancelled
     */
    public List<ValueType> selectValueTypes( Node rootnode ) {
        return selectValueTypes( rootnode, rootnode.getDisplayName() );
    }

    /**
     * Show the value tree as modal dialog and let the user
     * select multiple value types
     *
     * @param rootnode
     * @param title
     * @return A list of selected value types or null if the user cancelled
     */
    public List<ValueType> selectValueTypes( Node rootnode, String title ) {
        setCaption( "" );

        List<ValueType> result = null;

        m_Manager.setRootContext( rootnode );
        DialogDescriptor dDesc = new DialogDescriptor( this, title );
        // Blocks until the modal dialog closes.
        Object dResult = DialogDisplayer.getDefault().notify(dDesc);
        if( DialogDescriptor.OK_OPTION.equals( dResult ) ) {
            // lookup the output status list and add it to the result
            final Node[] nodes = m_TempSelectedNodes;
            result = new ArrayList<>( nodes.length );
            for (Node node : nodes) {
                // Other node types are skipped, so OK with only such nodes selected gives an empty
                // list, not null.
                if( node instanceof ValueTypeNode ) {
                    ValueTypeNode valueTNode = (ValueTypeNode)node;
                    result.add( valueTNode.getValueType() );
                }
            }
        }

        return result;
    }

    /**
     * Return the ExplorerManager associated with this visual component
     * @return
     */
    @Override
    public ExplorerManager getExplorerManager() {
        return m_Manager;
    }

    /**
     * Create the paths that lead from the root node to each selected node
     *
     * @param rootNode
     * @return
     */
    private List<String[]> getSelectedPaths(Node rootNode) {
        List<String[]> result = new ArrayList<>();

        // Each path lists node names below rootNode; for example, selecting child "b" of "a" gives
        // ["a", "b"].
        for (Node selectedNode : m_Manager.getSelectedNodes()) {
            String[] path = NodeOp.createPath(selectedNode, rootNode);
            result.add(path);
        }

        return result;
    }

    /**
     * Re-selects the nodes if needed
     *
     * @param rootNode
     * @param exPaths
     */
    private void selectPaths(Node rootNode, List<String[]> exPaths) {
        List<Node> result = new ArrayList<>( exPaths.size() );

        // Paths that no longer resolve are dropped silently, unlike in expandNodes, which falls
        // back to the closest node.
        for (final String[] path : exPaths) {
            try {
                Node found = NodeOp.findPath(rootNode, path);
                result.add(found);
            } catch (NodeNotFoundException ex) {
                // Specified node not found in the selected path
            }
        }

        if (!result.isEmpty()) {
            // we reselect the previously selected nodes through EDT cause it
            // may happen that the EMs nodes have not been set up completely
            // so the nodes are not instantly resolvable through the EM
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    try {
                        // A veto leaves the previous selection in place and is only logged.
                        m_Manager.setSelectedNodes(result.toArray(new Node[result.size()]));
                    } catch (PropertyVetoException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            });
        }
    }

    /**
     * Returns the full paths of all expanded nodes in the given outline view
     *
     * @param view
     * @param rootNode
     * @return
     */
    private static List<String[]> getExpandedPaths(OutlineView view, Node rootNode) {
        List<String[]> result = new ArrayList<>();

        // Starts from the visualizer of the old root; each expanded descendant is turned back into
        // a name path below it.
        TreeNode rtn = Visualizer.findVisualizer(rootNode);
        TreePath tp = new TreePath(rtn);
        for (TreePath ep : view.getOutline().getOutlineModel().getTreePathSupport().getExpandedDescendants(tp)) {
            Node en = Visualizer.findNode(ep.getLastPathComponent());
            String[] path = NodeOp.createPath(en, rootNode);
            result.add(path);
        }

        return result;
    }

    /**
     * Expands the given nodes in the view
     *
     * @param view
     * @param rootNode
     * @param exPaths
     */
    private static void expandNodes(final OutlineView view, Node rootNode, final List<String[]> exPaths) {

        // Each path gets its own EDT task, so expansions run in list order.
        for (final String[] path : exPaths) {
            Node found;
            String[] foundPath = path;
            try {
                found = NodeOp.findPath(rootNode, path);
            } catch (NodeNotFoundException nnfe) {
                // Node was removed, use the closest node instead
                found = nnfe.getClosestNode();
                foundPath = NodeOp.createPath(found, rootNode);
            }

            final Node leafNode = found;
            final int depth = foundPath.length;

            // we expand the previously expanded nodes through EDT cause it
            // may happen that the EMs nodes have not been set up completely
            // so the nodes are not instantly resolvable through the EM
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // visual TreeNode path, array must be one element longer then
                    // our regular path cause it's not rooted
                    TreeNode[] visualTreeNode = new TreeNode[depth + 1];

                    // fill the array from right to left, always pick the parent of the
                    // current leaf node
                    Node n = leafNode;
                    // Index depth holds the leaf and index 0 the root; for example, path
                    // ["a", "b"] fills [root, a, b]. If the parent chain is shorter than
                    // depth + 1 nodes, nothing is expanded.
                    for (int i = depth; i >= 0; i--) {

                        if (n == null) {
                            return;
                        }

                        visualTreeNode[i] = Visualizer.findVisualizer(n);
                        n = n.getParentNode();
                    }

                    Outline outline = view.getOutline();
                    outline.expandPath(new TreePath(visualTreeNode));
                }
            });
        }
    }

    /**
     * Runs every time the panel leaves a container, for example when a dialog closes; the latest
     * snapshot wins.
     */
    @Override
    public void removeNotify() {
        // keep our own selection before we get hidden
        m_TempSelectedNodes = m_Manager.getSelectedNodes();

        super.removeNotify();

    }

}
