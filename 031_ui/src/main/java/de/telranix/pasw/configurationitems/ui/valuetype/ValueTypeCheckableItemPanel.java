/*
 * Shows the configuration item's list items as a value-type tree in an outline view, with each
 * ValueTypeNode decorated as a CheckableFilterNode. setConfiguration must run first: it stores the
 * item, sets the outline's selection mode, builds the first tree and subscribes weakly to the item
 * and to its last-exception element. refreshPanel rebuilds the root, shows a loading info node
 * and, through a SwingWorker, forces all child nodes to be created off the EDT. On the EDT it then
 * installs the root and expands every selected node, marking that node's parent. Changes to the
 * list items or to the exception are passed back to the EDT.
 */
package de.telranix.pasw.configurationitems.ui.valuetype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueTypeListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueTypeListItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractOutlinePropertiesColumnPanel;
import de.telranix.pasw.configurationitems.ui.common.IMarkableParent;
import de.telranix.pasw.configurationui.nodes.ValueTypeNodeCreator;
import de.telranix.pasw.device.valuetree.ValueTypeNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

public class ValueTypeCheckableItemPanel extends AbstractOutlinePropertiesColumnPanel {

    /**
     * This stays null until setConfiguration runs. refreshPanel dereferences it, so the panel must
     * be configured before any refresh.
     */
    private IValueTypeListConfigSubItem m_ConfigItem = null;
    /**
     * The listener is kept in a field because WeakListeners holds it only weakly; without this
     * strong reference it could be garbage-collected and updates would stop.
     */
    private final PropChgListener m_PropChgListener = new PropChgListener();
    private SwingWorker<Void, Void> m_WorkerExpandOffscreen = null;

    public ValueTypeCheckableItemPanel(final String[] propertyColumns) {
        super(propertyColumns);
    }

    protected void setConfiguration(final IValueTypeListConfigSubItem configItem) {
        m_ConfigItem = configItem;

        // Hiding the property panel in single-selection mode matches CheckableFilterNode, which
        // adds no Selected column in that mode.
        if (m_ConfigItem.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
            hidePropertyPanel();
        }
        getOutlineView().getOutline().setSelectionMode(m_ConfigItem.getSelectionMode());
        getOutlineView().getOutline().setRootVisible(false);
        setName(m_ConfigItem.getDisplayName());
        updateErrorState(true);
        refreshPanel();

        // Weak wrappers mean the configuration item and its exception element do not keep this
        // panel alive.
        m_ConfigItem.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, m_ConfigItem));
        final Element<Exception> lastException = m_ConfigItem.getLastException();
        lastException.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, lastException));
    }

    @Override
    protected void refreshPanel() {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

        final List<ValueTypeListItem> items = m_ConfigItem.getListItems();

        // A new root is built on every refresh, and the previous tree is discarded once the new
        // root is installed.
        final Node rootNode = new ValueTypeNodeCreator().getRootNode(items);

        displayInfoNode(EInfoNodeState.Loading);

        // An older worker is cancelled so that a stale tree is not installed. Its done() still
        // runs, but get() throws CancellationException, which is ignored.
        if (m_WorkerExpandOffscreen != null) {
            m_WorkerExpandOffscreen.cancel(true);
        }

        // create the child nodes in the background before showing the tree
        m_WorkerExpandOffscreen = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                recursiveExpandRunnerOffscreen(getOutlineView(), rootNode);
                return null;
            }

            @Override
            protected void done() {
                try {
                    get();
                    // The root is installed only after the background pass succeeds; if the pass
                    // fails, the exception is printed and the root is not set.
                    setRootContextDirect(rootNode);
                    // The explorer manager's root context is walked instead of rootNode, so the
                    // nodes visited are the ones the view actually holds.
                    recursiveExpandRunner(getOutlineView(), getExplorerManager().getRootContext());
                } catch (CancellationException ex) {
                } catch (InterruptedException | ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        };
        m_WorkerExpandOffscreen.execute();
    }

    private void recursiveExpandRunner(final OutlineView view, final Node root) {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

        // Every descendant is visited, including the children of checkable nodes. Each selected
        // node marks its markable parent with one and is expanded.
        for (Node n : root.getChildren().getNodes(true)) {
            if (n instanceof CheckableFilterNode) {
                final CheckableFilterNode vfn = (CheckableFilterNode) n;
                if (vfn.isSelected()) {
                    final Node parentNode = vfn.getParentNode();
                    if (parentNode instanceof IMarkableParent) {
                        ((IMarkableParent) parentNode).mark(1);
                    }
                    view.expandNode(n);
                }
            }
            recursiveExpandRunner(view, n);
        }
    }

    /**
     * This only forces the children to be created, level by level. The view argument is passed
     * down but never used to expand anything.
     */
    private void recursiveExpandRunnerOffscreen(final OutlineView view, final Node root) {
        for (Node n : root.getChildren().getNodes(true)) {
            recursiveExpandRunnerOffscreen(view, n);
        }
    }

    @Override
    protected Exception getLastException() {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
        // Returns null while no configuration item is set.
        return (m_ConfigItem == null) ? null : m_ConfigItem.getLastException().getValue();
    }

    @Override
    protected Node decorateNode(final Node node) {
        final Node ret;
        // Only value-type nodes become checkable; any other node is cloned unchanged.
        if (node instanceof ValueTypeNode) {
            ret = new CheckableFilterNode((ValueTypeNode) node, m_ConfigItem);
        } else {
            ret = node.cloneNode();
        }
        return ret;
    }

    class PropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            final String propName = evt.getPropertyName();
            // A switch on a null property name would throw, so events without a name are not
            // tolerated here.
            switch (propName) {
                case "ListItems":
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updateErrorState(true);
                            refreshPanel();
                        }
                    });
                    break;
                case "Exception":
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updateErrorState(false);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

}
