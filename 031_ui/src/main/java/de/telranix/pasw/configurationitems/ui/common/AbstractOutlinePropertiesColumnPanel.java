/*
 * Hosts a NetBeans OutlineView tree-table with a filter field in the header, slots for extra
 * header and footer components, an optional property sheet, a status icon and an error bar.
 * Subclasses hand a root node to setRootContextDirect, which applies the property columns, wraps
 * the node in a DisplayNameFilteredNode that reads the filter field, installs it in the
 * ExplorerManager and expands the nodes that ask for it. Each edit of the filter text refreshes
 * the wrapped children and expands again. A bound Element drives the status icon and the panel
 * border from its failure and changed state. Error display depends on the subclass's
 * getLastException, and most tree operations assert they run on the EDT.
 */
package de.telranix.pasw.configurationitems.ui.common;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationui.EditorConstants;
import de.telranix.pasw.ui.ExceptionDisplayPanel;
import de.telranix.pasw.ui.InfoNode;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.netbeans.swing.outline.DefaultOutlineModel;
import org.netbeans.swing.outline.Outline;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.explorer.view.OutlineView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public abstract class AbstractOutlinePropertiesColumnPanel extends javax.swing.JPanel implements ExplorerManager.Provider {

    /**
     * Namespace key passed to the Element failure queries in updateElementStatus and
     * setSubPnlBorder.
     */
    private static final String NAMESPACE = "Outline";
    private final ExplorerManager m_ExpMgr;
    /**
     * Never null after construction: an empty array stands for "no property columns" and is
     * applied on each setRootContextDirect.
     */
    private String[] m_Properties;
    protected static final String MSG_EDT_NEEDED = "Must be EDT!";
    /**
     * Raw Element whose failure and changed state feed the icon and border; null clears the icon.
     */
    private Element m_Element = null;
    /**
     * This is the plain value of setRootContext, which may be a decorated
     * content of the root node. When the filter logic is relevant this node
     * must be a DisplayNameFilteredNode.
     */
    private Node m_OriginalRootNode = null;
    /**
     * Registered directly, not weakly, on m_Element and removed again when setElement swaps
     * elements.
     */
    private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();
    private final FilterTextChangeListener m_FilterTextChangeListener = new FilterTextChangeListener();
    /**
     * One-pixel empty border that is restored whenever there is no failure or change to show.
     */
    private final Border m_OldBorder;
    /**
     * Read by the filter supplier and getTextFilterContent; tfFilter is also a field of this
     * panel, so get() stays non-null while the panel exists.
     */
    private final WeakReference<JTextField> m_WeakRefFilter;

    /**
     * Creates new form
     */
    public AbstractOutlinePropertiesColumnPanel(String[] props) {
        // getExplorerManager returns this final field, so it is assigned before the generated
        // views are built.
        m_ExpMgr = new ExplorerManager();
        initComponents();

        Outline outline = outlineViewValuesTree.getOutline();
        outline.setRowSelectionAllowed(true);
        outline.setColumnSelectionAllowed(false);
        outline.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Hiding the root shows its children as top-level rows; setRootVisible can turn it back
        // on.
        outline.setRootVisible(false);
        
        // Null or empty props hide the property sheet and the error bar.
        setProperties(props);

        m_OldBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        setBorder(m_OldBorder);

        // Every insert, remove or change in the filter text runs doFiltering.
        tfFilter.getDocument().addDocumentListener(m_FilterTextChangeListener);
        m_WeakRefFilter = new WeakReference<>(tfFilter);
    }

    public void setProperties(String[] props) {
        // Example: null or {} hides both panels and stores an empty array, while {"a","b"} shows
        // them and stores the array. The columns appear only on the next setRootContextDirect.
        if (props == null || props.length < 1) {
            hidePropertyPanel();
            m_Properties = new String[0];
        } else {
            showPropertyPanel();
            m_Properties = props;
        }
    }

    protected Node getDisplayedRootNode() {
        return m_OriginalRootNode;
    }

    /**
     * Unlike setRootContextDirect, this installs the node as given without wrapping it or
     * resetting columns, so doFiltering acts only if the caller passes a DisplayNameFilteredNode.
     */
    protected void setDisplayedRootNode(Node aOriginalRootNode) {
        m_OriginalRootNode = aOriginalRootNode;
        m_ExpMgr.setRootContext(m_OriginalRootNode);
        handleTreeExpand();
    }

    /**
     * Components are appended after the filter label, the field and the reset button in the
     * left-aligned flow.
     */
    protected void addExtraComponentToHeader(List<JComponent> components) {
        components.forEach((t) -> {
                               pnlHeader.add(t);
                           });
    }

    protected void addExtraComponentToFooter(List<JComponent> components) {
        components.forEach((t) -> {
                               pnlFooter.add(t);
                           });
    }
    
    /**
     * Any later setSelectionMode call on the outline, such as the one in
     * AbstractCheckableItemPanel.setConfiguration, overrides this.
     */
    public void setSingleSelection() {
        getOutlineView().getOutline().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    protected void setRootVisible(boolean show) {
        Outline outl = outlineViewValuesTree.getOutline();
        outl.setRootVisible(show);
    }

    /**
     * Builds a root with a single InfoNode child that carries the state's message and label, then
     * installs it through setRootContextDirect. The column reset and relabel must come after that
     * call, because setRootContextDirect restores the property columns and the default
     * first-column label.
     */
    public void displayInfoNode(EInfoNodeState state) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        InfoNode infoNode = new InfoNode(state.getMessage(), state.getColumnLabel());
        infoNode.setDisplayName(state.getMessage());
        final Children.Array array2 = new Children.Array();
        AbstractNode root = new AbstractNode(array2);
        array2.add(new Node[]{infoNode});
        setRootContextDirect(root);
        outlineViewValuesTree.setPropertyColumns(new String[0]);
        setNodeColumnsLabelInt(state.getColumnLabel());
    }

    private void setNodeColumnsLabelInt(String columnLabel) {
        @SuppressWarnings( "cast" )
        DefaultOutlineModel model = (DefaultOutlineModel) (Object) outlineViewValuesTree.getOutline().getOutlineModel();
        model.setNodesColumnLabel(columnLabel);
    }

    /**
     * Columns and the label are set before the root changes, and expansion runs last so it walks
     * the new tree.
     */
    protected void setRootContextDirect(Node node) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        outlineViewValuesTree.setPropertyColumns(m_Properties);
        setNodeColumnsLabelInt(getFirstColumnLabel());
        m_OriginalRootNode = decorateRootContext(node);
        m_ExpMgr.setRootContext(m_OriginalRootNode);
        handleTreeExpand();

    }

    /**
     * Overridable header for the node column; by default it is the localized text from Bundle.
     */
    protected String getFirstColumnLabel() {
        return Bundle.OutlinePropertiesColumnPanel_Values_ColumnName();
    }

    protected String getTextFilterContent() {
        return m_WeakRefFilter.get().getText();
    }

    /**
     * The supplier reads the field on each call, so the filter always uses the current text. An
     * override returning another node type disables doFiltering.
     */
    protected Node decorateRootContext(Node aRootNode) {
        return new DisplayNameFilteredNode(aRootNode, () -> m_WeakRefFilter.get().getText());
    }

    public void setElement(Element aElement) {
        // The listener moves only when the element identity changes, and null is accepted on
        // either side.
        if (m_Element != aElement) {
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }
            m_Element = aElement;

            if (m_Element != null) {
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
            }
        }

        // Posted even when the element is unchanged, so a repeated call still refreshes the icon
        // and border.
        SwingUtilities.invokeLater(this::updateElementStatus);
    }

    /**
     * True forces the no-error state whatever getLastException returns. False derives the state
     * from it, and when there is an exception the tree is replaced by the Error info node and the
     * exception is logged at WARNING.
     */
    public void updateErrorState(boolean reset) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        final boolean setError = reset ? false : getLastException() != null;
        btError.setEnabled(setError);
        btError.setVisible(setError);

        lbErrorMessage.setText(setError ? EInfoNodeState.Error.getMessage() : "");
        if (setError) {
            displayInfoNode(EInfoNodeState.Error);
            Logger.getLogger(AbstractOutlinePropertiesColumnPanel.class.getName()).log(Level.WARNING, "", getLastException());
        }
    }

    /**
     * Called on the EDT from updateErrorState and from the error button's handler.
     */
    protected abstract Exception getLastException();

    protected abstract void refreshPanel();

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExpMgr;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        pnlMain = new javax.swing.JPanel();
        pnlHeader = new javax.swing.JPanel();
        lbFilter = new javax.swing.JLabel();
        tfFilter = new javax.swing.JTextField();
        btnResetFilter = new javax.swing.JButton();
        splitMain = new javax.swing.JSplitPane();
        outlineViewValuesTree = new org.openide.explorer.view.OutlineView();
        propertySheetViewBoundaries = new org.openide.explorer.propertysheet.PropertySheetView();
        pnlFooter = new javax.swing.JPanel();
        lbIcon = new javax.swing.JLabel();
        pnlError = new javax.swing.JPanel();
        lbErrorMessage = new javax.swing.JLabel();
        btError = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        pnlMain.setLayout(new java.awt.BorderLayout());

        pnlHeader.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        org.openide.awt.Mnemonics.setLocalizedText(lbFilter, org.openide.util.NbBundle.getMessage(AbstractOutlinePropertiesColumnPanel.class, "AbstractOutlinePropertiesColumnPanel.lbFilter.text")); // NOI18N
        pnlHeader.add(lbFilter);

        tfFilter.setPreferredSize(new java.awt.Dimension(150, 27));
        pnlHeader.add(tfFilter);

        btnResetFilter.setIcon(new javax.swing.ImageIcon(AbstractOutlinePropertiesColumnPanel.class.getResource("delete.png"))); // NOI18N
        btnResetFilter.setToolTipText(org.openide.util.NbBundle.getMessage(AbstractOutlinePropertiesColumnPanel.class, "ResetFilterTooltip")); // NOI18N
        btnResetFilter.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btnResetFilter.setBorderPainted(false);
        btnResetFilter.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        btnResetFilter.setMinimumSize(new java.awt.Dimension(16, 16));
        btnResetFilter.setPreferredSize(new java.awt.Dimension(16, 16));
        btnResetFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetFilterActionPerformed(evt);
            }
        });
        pnlHeader.add(btnResetFilter);

        pnlMain.add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        splitMain.setDividerLocation(450);
        splitMain.setResizeWeight(0.5);

        outlineViewValuesTree.setMinimumSize(new java.awt.Dimension(200, 100));
        outlineViewValuesTree.setPreferredSize(new java.awt.Dimension(400, 300));
        splitMain.setLeftComponent(outlineViewValuesTree);

        propertySheetViewBoundaries.setMinimumSize(new java.awt.Dimension(100, 100));
        propertySheetViewBoundaries.setName(""); // NOI18N
        propertySheetViewBoundaries.setPreferredSize(new java.awt.Dimension(300, 300));
        splitMain.setRightComponent(propertySheetViewBoundaries);

        pnlMain.add(splitMain, java.awt.BorderLayout.CENTER);

        pnlFooter.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        pnlMain.add(pnlFooter, java.awt.BorderLayout.PAGE_END);

        add(pnlMain, java.awt.BorderLayout.CENTER);

        lbIcon.setMinimumSize(new java.awt.Dimension(16, 16));
        lbIcon.setPreferredSize(new java.awt.Dimension(16, 16));
        add(lbIcon, java.awt.BorderLayout.EAST);

        pnlError.setLayout(new java.awt.BorderLayout());
        pnlError.add(lbErrorMessage, java.awt.BorderLayout.CENTER);

        org.openide.awt.Mnemonics.setLocalizedText(btError, org.openide.util.NbBundle.getMessage(AbstractOutlinePropertiesColumnPanel.class, "AbstractOutlinePropertiesColumnPanel.btError.text")); // NOI18N
        btError.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btErrorActionPerformed(evt);
            }
        });
        pnlError.add(btError, java.awt.BorderLayout.EAST);

        add(pnlError, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The dialog is shown later through the DialogDisplayer, not blocking this handler.
     */
    private void btErrorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btErrorActionPerformed
        DialogDescriptor asDialog = ExceptionDisplayPanel.asDialog(getLastException());
        DialogDisplayer.getDefault().notifyLater(asDialog);
    }//GEN-LAST:event_btErrorActionPerformed

    private void btnResetFilterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetFilterActionPerformed
        // Clearing the text fires the document listener, so filtering reruns with an empty string.
        tfFilter.setText("");
    }//GEN-LAST:event_btnResetFilterActionPerformed
    public OutlineView getOutlineView() {
        return outlineViewValuesTree;
    }

    public javax.swing.JPanel getOutlineViewPanel() {
        return pnlMain;
    }

    protected PropertySheetView getPropertySheet() {
        return propertySheetViewBoundaries;
    }


    private void hidePropertyPanel() {
        propertySheetViewBoundaries.setVisible(false);
        pnlError.setVisible(false);
    }

    public void showPropertyPanel() {
        propertySheetViewBoundaries.setVisible(true);
        pnlError.setVisible(true);
    }

    /**
     * Called after each root change and each filter refresh, starting at the ExplorerManager's
     * current root.
     */
    protected void handleTreeExpand() {
        assert SwingUtilities.isEventDispatchThread();
        recursiveExpandRunner(getOutlineView(), getExplorerManager().getRootContext(), 0);
    }

    /**
     * Walks depth-first, expanding and descending only into children that implement the
     * treenode-api IExpandBehavior and return true from shouldExpand. The counter is threaded
     * through the recursion, so only the first qualifying leaf in the whole tree is scrolled to.
     * Example: the first leaf seen with a counter of 0 is scrolled to and raises it to 1, and
     * later leaves are skipped.
     */
    private int recursiveExpandRunner(OutlineView view, Node node, int expandedLeafCounter) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        Node[] nodes = node.getChildren().getNodes(true);
        for (Node n : nodes) {
            //only children, which want to be expanded
            if (n instanceof de.telranix.pasw.treenode.api.node.IExpandBehavior
                    && ((de.telranix.pasw.treenode.api.node.IExpandBehavior) n).shouldExpand()) {
                view.expandNode(n);
                //scroll to the first expanded leaf node only
                if (n.isLeaf() && expandedLeafCounter == 0) {
                    expandedLeafCounter++;
                    Rectangle pathBounds = findRectOfNode(n, view);
                    if (pathBounds != null) {
                        view.getOutline().scrollRectToVisible(pathBounds);
                    }
                }
                expandedLeafCounter = recursiveExpandRunner(view, n, expandedLeafCounter);
            }
        }
        return expandedLeafCounter;
    }

    /**
     * Collects the visualizers from the node up to the root, then reverses them into the
     * root-first order TreePath needs; getPathBounds may return null, which the caller checks.
     */
    private static Rectangle findRectOfNode(Node n, OutlineView view) {
        ArrayList<TreeNode> treeNodes = new ArrayList<>();
        TreeNode tn = Visualizer.findVisualizer(n);
        while (tn != null) {
            treeNodes.add(tn);
            tn = tn.getParent();
        }
        Collections.reverse(treeNodes);
        TreeNode[] path = treeNodes.toArray(new TreeNode[treeNodes.size()]);
        Rectangle pathBounds = view.getOutline().getPathBounds(new TreePath(path));
        return pathBounds;
    }


    /**
     * Priority order: a failure in the default or "Outline" namespace gives the failure border,
     * otherwise a change gives the changed border, otherwise the plain border. A disabled panel or
     * a null element always gets the plain border.
     */
    private void setSubPnlBorder() {
        if (isEnabled() && m_Element != null) {
            if (m_Element.hasFailureInDefaultOrNamespace(NAMESPACE)) {
                setBorder(EditorConstants.FAILURE_BORDER);
            } else if (m_Element.hasChanged()) {
                setBorder(EditorConstants.CHANGED_BORDER);
            } else {
                setBorder(m_OldBorder);
            }
        } else {
            setBorder(m_OldBorder);
        }
    }

    /**
     * A null element clears the icon, and a failure in "Outline" shows the error icon with that
     * namespace's message. Any other failure shows the error icon with the general message, and no
     * failure shows the green icon. Each branch also recomputes the border.
     */
    private void updateElementStatus() {
        if (m_Element == null) {
            lbIcon.setIcon(null);
            lbIcon.setToolTipText(null);
            setSubPnlBorder();
        } else if (m_Element.hasFailure(NAMESPACE)) {
            setSubPnlBorder();
            final String failureMessage = m_Element.getFailureMessage(NAMESPACE);
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(failureMessage);
        } else if (m_Element.hasFailure()) {
            setSubPnlBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(EditorConstants.GREEN_ICON);
            lbIcon.setToolTipText(null);
            setSubPnlBorder();
        }
    }

    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Runs inline when already on the EDT, otherwise posts, so Swing components are only
            // touched on the EDT.
            Runnable _Run = new Runnable() {
                @Override
                public void run() {
                    updateElementStatus();
                }
            };
            if (SwingUtilities.isEventDispatchThread()) {
                _Run.run();
            } else {
                SwingUtilities.invokeLater(_Run);
            }
        }
    }

    /**
     * Does nothing when the root is not a DisplayNameFilteredNode; after the children refresh,
     * expansion is applied again to the filtered tree.
     */
    protected void doFiltering() {
        if (m_OriginalRootNode instanceof DisplayNameFilteredNode) {
            ((DisplayNameFilteredNode) m_OriginalRootNode).refreshChildren();

            handleTreeExpand();
        }
    }

    /**
     * All three document events go to doFiltering on the thread that fires them.
     */
    private class FilterTextChangeListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent event) {
            doFiltering();
        }

        @Override
        public void removeUpdate(DocumentEvent event) {
            doFiltering();
        }

        @Override
        public void changedUpdate(DocumentEvent event) {
            doFiltering();
        }

    }
    private javax.swing.JButton btError;
    private javax.swing.JButton btnResetFilter;
    private javax.swing.JLabel lbErrorMessage;
    private javax.swing.JLabel lbFilter;
    private javax.swing.JLabel lbIcon;
    private org.openide.explorer.view.OutlineView outlineViewValuesTree;
    private javax.swing.JPanel pnlError;
    private javax.swing.JPanel pnlFooter;
    private javax.swing.JPanel pnlHeader;
    private javax.swing.JPanel pnlMain;
    private org.openide.explorer.propertysheet.PropertySheetView propertySheetViewBoundaries;
    private javax.swing.JSplitPane splitMain;
    private javax.swing.JTextField tfFilter;
    // End of variables declaration//GEN-END:variables
}
