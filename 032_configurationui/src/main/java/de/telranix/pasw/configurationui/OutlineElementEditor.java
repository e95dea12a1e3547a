/*
 * Swing panel that shows a tree of value nodes in an OutlineView beside a status icon, and keeps
 * the tree's selection in step with an Element holding a list of IValuesListItem. setElement
 * installs the root node and the element, then applies the element's value as the selection. When
 * the user selects leaf nodes, the ExplorerManager listener writes their list items back into the
 * element. Element property changes come back through PropChgLstnr, which refreshes the icon,
 * border, enablement and selection. The equality check in setSelectedItems keeps that round trip
 * from resetting the selection again.
 */
package de.telranix.pasw.configurationui;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.configurationui.nodes.BaseValuesNodeCreator;
import de.telranix.pasw.configurationui.nodes.IValueListItemNode;
import de.telranix.pasw.configurationui.nodes.ValueTypeNodeCreator;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.netbeans.swing.outline.DefaultOutlineModel;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

public class OutlineElementEditor<T extends IValuesListItem> extends JPanel implements ExplorerManager.Provider {
    /**
     * Namespace under which this editor's own failures are looked up on the element; such failures
     * take precedence over general ones for the tooltip.
     */
    private static final String NAMESPACE = "ListElementEditor";
    private Element<List<IValuesListItem>> m_Element;
    /**
     * Full item set last passed to setElement; compared with equals to decide whether the tree
     * needs a new root.
     */
    private List<IValuesListItem> m_EntireSet;
    /**
     * Border of the outline table taken before any status border is set; restored whenever the
     * element is missing, disabled, unchanged and free of failures.
     */
    private final Border m_OldBorder;
    /**
     * Cleared by setElement while it refreshes status, so updateElementStatus does not apply the
     * selection a second time.
     */
    private boolean m_AllowUpdates = true;
    private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();
    private final ExplorerManager m_ExplorerManager = new ExplorerManager();
    private final NodeSelectionPropChgListener m_NodeSelectionPropChgListener = new NodeSelectionPropChgListener();
    protected static final String NOT_IN_EDT = "Has to be EDT!";

    public OutlineElementEditor() {
        initComponents();
        final Outline outline = outlineViewValuesTree.getOutline();
        // Row selection only, so a click selects a whole node and not a single cell.
        outline.setRowSelectionAllowed(true);
        outline.setColumnSelectionAllowed(false);
        m_OldBorder = outline.getBorder();
        setOpaque(false);
    }

    /**
     * Takes a ListSelectionModel mode constant and hands it to the outline table, e.g. to allow
     * single or multiple node selection.
     */
    public void setSelectionMode(final int selectionMode) {
        outlineViewValuesTree.getOutline().setSelectionMode(selectionMode);
    }

    /**
     * Assumes the outline's model is a DefaultOutlineModel; the cast fails for any other model
     * type.
     */
    public void setNodeColumnsLabelInt(final String nodesLabel) {
        ((DefaultOutlineModel) outlineViewValuesTree.getOutline().getOutlineModel()).setNodesColumnLabel(nodesLabel);
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }

    @Override
    public void removeNotify() {
        // Both listeners are detached, so a removed editor neither writes selections into the
        // element nor reacts to its events.
        m_ExplorerManager.removePropertyChangeListener(m_NodeSelectionPropChgListener);
        if (m_Element != null) {
            m_Element.removePropertyChangeListener(m_PropChgLstnr);
        }
        super.removeNotify();
    }

    @Override
    public void addNotify() {
        if (m_Element != null) {
            // Removing first keeps the listener registered only once, even when setElement has
            // already added it or addNotify runs repeatedly.
            m_Element.removePropertyChangeListener(m_PropChgLstnr);
            m_Element.addPropertyChangeListener(m_PropChgLstnr);
            // Catches up on status changes made while the panel was detached.
            updateElementStatus();
            setEnabled(m_Element.isEnabled());
        }
        m_ExplorerManager.addPropertyChangeListener(m_NodeSelectionPropChgListener);
        super.addNotify();
    }

    /**
     * Rebuilds only when the element instance differs or allItems is not equal to the stored set,
     * so a second call with the same element and an equal list does nothing. A null allItems shows
     * the error info node instead of rootNode and skips the selection step. A null element leaves
     * the tree in place with no element listener.
     */
    public void setElement(final Node rootNode, final Element<List<IValuesListItem>> items2Select, List<IValuesListItem> allItems) {
        boolean setChanged = m_EntireSet == null || !m_EntireSet.equals(allItems);
        if (m_Element != items2Select || setChanged) {
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }
            m_EntireSet = allItems;
            if (allItems != null) {
                setNodeColumnsLabelInt(Bundle.OutlineElementEditor_Values_ColumnName());
                m_ExplorerManager.setRootContext(rootNode);
            } else {
                m_ExplorerManager.setRootContext(ValueTypeNodeCreator.getInfoNode(EInfoNodeState.Error));
                setNodeColumnsLabelInt(EInfoNodeState.Error.getColumnLabel());
            }
            m_Element = items2Select;
            if (m_Element != null) {
                setElementName(m_Element.getName());
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
                if (allItems != null) {
                    setSelectedItems(items2Select.getValue());
                }
                // The selection was pushed just above, so updates are blocked while the status
                // refresh runs to avoid pushing it again.
                m_AllowUpdates = false;
                updateElementStatus();
                setEnabled(m_Element.isEnabled());
                m_AllowUpdates = true;
            }
        }
    }

    /**
     * Pushes the user's selection into the element. On each selectedNodes change it keeps only
     * leaf nodes (whose children are Children.LEAF), converts them to list items and sets them as
     * the element's value. A selection with no leaves, such as group nodes only, leaves the
     * element unchanged.
     */
    class NodeSelectionPropChgListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("selectedNodes".equals(evt.getPropertyName())) {
                final Node[] newValue = (Node[]) evt.getNewValue();
                Node[] leafNodes = FluentIterable.from(Arrays.asList(newValue)).filter(
                        new Predicate<Node>() {
                    @Override
                    public boolean apply(Node input) {
                        return Children.LEAF == input.getChildren();
                    }
                }
                ).toArray(Node.class);
                if (leafNodes.length > 0) {
                    List<IValuesListItem> nodes2ListItems = convertNodes2ListItems(leafNodes);
                    m_Element.setValue(nodes2ListItems);
                }
            }
        }

    }

    /**
     * Keeps, in array order, the list items of nodes that implement IValueListItemNode and drops
     * every other node, so the result can be shorter than the input. An empty array gives an empty
     * list.
     */
    private List<IValuesListItem> convertNodes2ListItems(Node[] nodes) {
        final List<IValuesListItem> listItems = new ArrayList<>(nodes.length);
        for (final Node node : nodes) {
            if (node instanceof IValueListItemNode) {
                IValueListItemNode vtNode = (IValueListItemNode) node;
                listItems.add(vtNode.getListItem());
            }
        }
        return listItems;
    }

    /**
     * Applies an item list as the tree selection. It first maps the current selection back to
     * items and compares the two lists, so an element echoing a selection the user just made
     * resets nothing. The comparison is order sensitive: [a, b] against a selection of [b, a]
     * still reselects. Otherwise it builds a fresh leaf node for each item through
     * BaseValuesNodeCreator. A null list clears any existing selection, and a vetoed change is
     * only reported.
     */
    public void setSelectedItems(List<IValuesListItem> elems2Sel) {
        try {
            if (elems2Sel != null) {
                List<IValuesListItem> selNodeSet = convertNodes2ListItems(m_ExplorerManager.getSelectedNodes());
                if (!elems2Sel.equals(selNodeSet)) {
                    final Node[] listItemArray = new Node[elems2Sel.size()];
                    for (int i = 0; i < elems2Sel.size(); i++) {
                        IValuesListItem item = elems2Sel.get(i);
                        listItemArray[i] = (Node) BaseValuesNodeCreator.createNodeForListItem(item);
                    }
                    m_ExplorerManager.setSelectedNodes(listItemArray);
                }
            } else {
                if (m_ExplorerManager.getSelectedNodes().length != 0) {
                    m_ExplorerManager.setSelectedNodes(new Node[0]);
                }
            }
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private void setElementName(String eleName) {
        // Element name "Speed" yields the names Form_Speed, lstDevices_Speed and lblIcon_Speed.
        setName(String.format("Form_%s", eleName));
        outlineViewValuesTree.setName(String.format("lstDevices_%s", eleName));
        lbIcon.setName(String.format("lblIcon_%s", eleName));
    }

    /**
     * The effective state is the request combined with the element's own flag, so setEnabled(true)
     * still disables the panel while no element is set or the element is disabled. The border is
     * recomputed because it depends on isEnabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        boolean enable = enabled && m_Element != null && m_Element.isEnabled();
        super.setEnabled(enable);
        outlineViewValuesTree.setEnabled(enable);
        lbIcon.setEnabled(enable);
        setDeviceListBorder();
    }

    /**
     * Needs a non-null m_Element. A failure in this editor's namespace wins over a general failure
     * for the tooltip text; without any failure the icon is green and the tooltip is cleared.
     */
    private void updateElementStatus() {
        if (m_Element.hasFailure(NAMESPACE)) {
            setDeviceListBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage(NAMESPACE));
        } else if (m_Element.hasFailure()) {
            setDeviceListBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(EditorConstants.GREEN_ICON);
            lbIcon.setToolTipText(null);
            setDeviceListBorder();
        }
        // Re-syncs the selection with the element's value, except while setElement is running.
        if (m_AllowUpdates) {
            setSelectedItems(m_Element.getValue());
        }
    }

    /**
     * Priority is failure border, then changed border, then the original border. A disabled
     * editor, or one without an element, always shows the original border.
     */
    private void setDeviceListBorder() {
        if (isEnabled() && m_Element != null) {
            if (m_Element.hasFailureInDefaultOrNamespace(NAMESPACE)) {
                outlineViewValuesTree.setBorder(EditorConstants.FAILURE_BORDER);
            } else if (m_Element.hasChanged()) {
                outlineViewValuesTree.setBorder(EditorConstants.CHANGED_BORDER);
            } else {
                outlineViewValuesTree.setBorder(m_OldBorder);
            }
        } else {
            outlineViewValuesTree.setBorder(m_OldBorder);
        }
    }

    /**
     * Handles element events on the EDT, running them directly when already on it and queueing
     * them otherwise. Events whose name ends in ":Enabled" only update enablement; any other event
     * refreshes the icon, border and selection.
     */
    private class PropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            final Runnable runner = new Runnable() {
                @Override
                public void run() {
                    // setElement may have cleared the element between queueing and running.
                    if (m_Element == null) { return; }
                    if (evt.getPropertyName().endsWith(":Enabled")) {
                        setEnabled(m_Element.isEnabled());
                    } else {
                        updateElementStatus();
                    }
                }
            };
            if (SwingUtilities.isEventDispatchThread()) {
                runner.run();
            } else {
                SwingUtilities.invokeLater(runner);
            }
        }
    }

    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baseline queries go to the outline view, so baseline-aligned layouts line the panel up
        // by the tree and not by the icon.
        return outlineViewValuesTree.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(final int width, final int height) {
        return outlineViewValuesTree.getBaseline(width, height);
    }

    /**
     * Places the tree and the status icon side by side on a horizontal BoxLayout, tree first.
     */
    private void initComponents() {////GEN-BEGIN:initComponents
        outlineViewValuesTree = new OutlineView();
        lbIcon = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        add(outlineViewValuesTree);

        add(lbIcon);
    }////GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbIcon;
    private OutlineView outlineViewValuesTree;
    // End of variables declaration//GEN-END:variables
}
