/*
 * Lets the user pick a subset of items from a list and keeps that subset in step with a
 * configuration element's value in both directions. setElement builds one node per item under an
 * ExplorerManager root, remembers each node by item ID, and selects the element's current value.
 * Selection changes made in the view flow through NodeSelectionPropChgListener into the element.
 * Changes to the element flow through PropChgLstnr, on the Swing event thread, into the icon,
 * tooltip, border and enablement. m_EntireSetSelected and m_AllowUpdates are shared by both paths
 * so a change does not bounce back.
 */
package de.telranix.pasw.configurationui;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IListItem;
import de.telranix.pasw.ui.InfoNode;

import java.awt.Component;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ListView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * A generic editor for lists of {@link IListItem}.
 *
 * @param <T> type of list items contained in lists which can be edited
 */
public class ListElementEditor<T extends IListItem> extends JPanel implements ExplorerManager.Provider {

    /**
     * Namespace under which this editor's own failures are queried on the element.
     */
    private static final String NAMESPACE = "ListElementEditor";

    private Element<List<T>> m_Element;

    /**
     * The full item list from the last rebuild. It is compared with equals so an unchanged list
     * skips rebuilding the nodes.
     */
    private List<T> m_EntireSetDisplayed;

    /**
     * The last known selection. It is written by setElement and by the view listener, and compared
     * before writing to the element so an equal selection is not stored again.
     */
    private List<T> m_EntireSetSelected;

    /**
     * Maps item ID to the node built for it. It is filled during rebuild and read when selecting
     * by item, so with duplicate IDs the later node wins.
     */
    private final Map<String,ListItemNode> m_EntireNodes = new HashMap<String,ListItemNode>();

    /**
     * Captured after initComponents, so this is the list view's own border. It is restored
     * whenever no failure or change is shown.
     */
    private final Border m_OldBorder;

    /**
     * While false, status refreshes do not push the element's value back into the view selection.
     */
    private boolean m_AllowUpdates = true;

    private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();

    private final ExplorerManager m_ExplorerManager = new ExplorerManager();

    private final NodeSelectionPropChgListener m_NodeSelectionPropChgListener = new NodeSelectionPropChgListener();

    /**
     * The ExplorerManager keeps only a weak reference to the listener. The strong field above
     * keeps the listener alive as long as this editor.
     */
    private final PropertyChangeListener m_WeakNodeSelectionListener = WeakListeners.propertyChange( m_NodeSelectionPropChgListener, m_ExplorerManager);

    private JLabel lbIcon;

    private ListView listViewItems;

    public ListElementEditor() {
        // Must run before the border is read, since the list view is created here.
        initComponents();
        m_OldBorder = listViewItems.getBorder();
        setOpaque( false);
    }

    public void setSelectionMode( int selectionMode) {
        listViewItems.setSelectionMode(selectionMode);
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }

    /**
     * Supplies one ListItemNode per item. Returning true from createKeys tells the factory the key
     * list is complete.
     */
    class ListItemChildFactory extends ChildFactory<IListItem> {
        private final Collection<? extends IListItem> m_ListItems;

        protected ListItemChildFactory( Collection<? extends IListItem> listItems) {
            m_ListItems = listItems;
        }

        @Override
        protected Node createNodeForKey( IListItem key) {
            return new ListItemNode( key);
        }

        @Override
        protected boolean createKeys( List<IListItem> toPopulate) {
            toPopulate.addAll( m_ListItems);
            return true;
        }

    }

    /**
     * A leaf node carrying its item in its lookup, which convertNodes2ListItems uses to recover
     * the item from a selected node.
     */
    static class ListItemNode extends AbstractNode {

        private final IListItem m_ListItem;

        public ListItemNode( IListItem item) {
            this( item, new InstanceContent());
        }

        protected ListItemNode( IListItem item, InstanceContent instanceContent) {
            super( Children.LEAF, new AbstractLookup( instanceContent));
            m_ListItem = item;
            instanceContent.add( m_ListItem);
            setDisplayName( m_ListItem.getDisplayName());
        }

        @Override
        public int hashCode() {
            // A constant hash stays consistent with equals, which compares only item IDs. Two
            // nodes for different item objects with the same ID are equal.
            return 5;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ListItemNode other = (ListItemNode) obj;
            if (!Objects.equals(this.m_ListItem.getID(), other.m_ListItem.getID())) {
                return false;
            }
            return true;
        }

        @Override
        public Image getIcon(int type) {
            ImageIcon imageIcon = m_ListItem.getImageIcon();
            // Items without their own icon fall back to the node's default icon.
            return (imageIcon == null) ? super.getIcon(type) : imageIcon.getImage();
        }

    }

    /**
     * items2Select must not be null, because its value is read first. Nodes are rebuilt only if
     * the element object, the item list or its value differs from last time. A null item list
     * never compares equal, so it rebuilds on every call and shows a placeholder root with no
     * selection.
     */
    public void setElement( Element<List<T>> items2Select, List<T> allItems) {
        List<T> selected = items2Select.getValue();

        boolean setChanged = m_EntireSetDisplayed == null || !m_EntireSetDisplayed.equals( allItems);
        boolean selectedChanged = m_EntireSetSelected == null || !m_EntireSetSelected.equals( selected);
        if( m_Element != items2Select || setChanged || selectedChanged) {
            // Detach from the old element before switching, so it no longer drives this editor.
            if( m_Element != null) m_Element.removePropertyChangeListener( m_PropChgLstnr);

            m_EntireSetDisplayed = allItems;
            m_EntireSetSelected = selected;
            // Cleared first, so IDs from the previous list cannot resolve to stale nodes.
            m_EntireNodes.clear();
            if( allItems != null) {
                Children.Array array = new Children.Array();
                array.add( convertListItems2Nodes( allItems).toArray( new ListItemNode[0]));
                AbstractNode absNode = new AbstractNode( array);
                m_ExplorerManager.setRootContext( absNode);
            } else {
                m_ExplorerManager.setRootContext( new InfoNode( "a", "b"));
            }
            // Removing before adding keeps the view listener registered once, however often
            // setElement runs.
            m_ExplorerManager.removePropertyChangeListener( m_WeakNodeSelectionListener);
            m_ExplorerManager.addPropertyChangeListener( m_WeakNodeSelectionListener);

            m_Element = items2Select;

            if( m_Element != null) {
                setElementName( m_Element.getName());

                m_Element.addPropertyChangeListener( m_PropChgLstnr);
                // m_EntireSetSelected already equals this selection, so the resulting view event
                // does not write back to the element.
                if( allItems != null) setSelectedItems( selected);

                // The selection was just applied, so the status refresh must not apply it again.
                m_AllowUpdates = false;
                updateElementStatus();
                setEnabled( m_Element.isEnabled());
                m_AllowUpdates = true;
            }
        }
    }

    /**
     * Reacts only to changes of the selected nodes and writes the new selection into the element
     * when it differs from the last known one.
     */
    class NodeSelectionPropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange( PropertyChangeEvent evt) {
            if( ExplorerManager.PROP_SELECTED_NODES.equals( evt.getPropertyName())) {
                Node[] newValue = (Node[])evt.getNewValue();
                List<T> convertNodes2ListItems = convertNodes2ListItems(newValue);
                if( !convertNodes2ListItems.equals(m_EntireSetSelected)) {
                    m_EntireSetSelected = convertNodes2ListItems;
                    m_Element.setValue(m_EntireSetSelected);
                }
            }
        }
    }

    private List<T> convertNodes2ListItems( Node[] nodes) {
        // Keeps node order. A node whose lookup holds no IListItem gives a null entry, and an
        // empty array gives an empty list.
        List<T> listItems = new ArrayList<T>( nodes.length);
        for( Node node : nodes) {
            T item = (T) node.getLookup().lookup( IListItem.class);
            listItems.add( item);
        }

        return listItems;
    }

    private List<ListItemNode> findFromRootNode( Collection<T> listItems) {
        // Resolves items by ID to the nodes from the last rebuild. An item whose ID is absent
        // gives a null entry.
        Iterable<ListItemNode> iterable = Iterables.transform( listItems, new Function<T,ListItemNode>(){

            @Override
            public ListItemNode apply( T input) {
                return m_EntireNodes.get(input.getID());
            }
        });

        return Lists.newArrayList( iterable);
    }

    private List<ListItemNode> convertListItems2Nodes( Collection<T> listItems) {
        // Iterables.transform is lazy, so the map entries are put only when Lists.newArrayList
        // iterates below.
        Iterable<ListItemNode> iterable = Iterables.transform( listItems, new Function<T,ListItemNode>(){

            @Override
            public ListItemNode apply( T input) {
                ListItemNode listItemNode = new ListItemNode( input);
                m_EntireNodes.put(input.getID(), listItemNode);
                return listItemNode;
            }
        });

        return Lists.newArrayList( iterable);
    }

    public void setSelectedItems( List<T> elems2Sel) {

        try {
            if( elems2Sel != null) {
                List<T> selNodeSet = convertNodes2ListItems( m_ExplorerManager.getSelectedNodes());
                // Skips setSelectedNodes when the view already shows this selection. For example,
                // a request for [A, B] while [A] is selected looks up both nodes and selects them.
                if( !elems2Sel.equals(selNodeSet)) {
                    List<ListItemNode> listItemNodeList = findFromRootNode( elems2Sel);
                    // Sized to the request, so toArray fills this array rather than allocating
                    // another.
                    ListItemNode[] listItemArray = new ListItemNode[elems2Sel.size()];
                    m_ExplorerManager.setSelectedNodes( listItemNodeList.toArray( listItemArray));
                }
            } else {
                if( m_ExplorerManager.getSelectedNodes().length != 0) {
                    // A null request clears the selection, but only if something is selected.
                    m_ExplorerManager.setSelectedNodes( new Node[0]);
                }
            }
        } catch( PropertyVetoException ex) {
            // A vetoed selection change is only reported, and the view keeps its previous
            // selection.
            Exceptions.printStackTrace( ex);
        }
    }

    private void setElementName( String eleName) {
        // Derives component names from the element name; "speed" gives "Form_speed",
        // "lstDevices_speed" and "lblIcon_speed".
        setName( String.format( "Form_%s", eleName));
        listViewItems.setName( String.format( "lstDevices_%s", eleName));
        lbIcon.setName( String.format( "lblIcon_%s", eleName));
    }

    @Override
    public void setEnabled( boolean enabled) {
        // The requested state is combined with the element's own flag, so setEnabled(true) leaves
        // the editor disabled when no element is set or the element is disabled.
        boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled( enable);
        listViewItems.setEnabled( enable);
        lbIcon.setEnabled(enable);
        // Runs after super.setEnabled, because the border choice reads isEnabled.
        setDeviceListBorder();
    }

    /**
     * Updates status, such as error appearance of an assigned cal element -
     * according to its status.
     */
    private void updateElementStatus() {
        // Check for errors of the assigned element ...
        if( m_Element.hasFailure(NAMESPACE)) {
            // A failure in this editor's namespace is checked before a general failure, so its
            // message wins in the tooltip.
            setDeviceListBorder();
            lbIcon.setIcon( EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText( m_Element.getFailureMessage(NAMESPACE));
        } else if( m_Element.hasFailure()) {
            setDeviceListBorder();
            lbIcon.setIcon( EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText( m_Element.getFailureMessage());
        } else { // ... no errors found
            lbIcon.setIcon( EditorConstants.GREEN_ICON);
            lbIcon.setToolTipText( null);
            setDeviceListBorder();
        }
        // Pushes the element's value into the view selection only while updates are allowed.
        if( m_AllowUpdates) setSelectedItems( m_Element.getValue());
    }

    /**
     * Sets the border of the list according to the failure and change state
     * of the assigned element.
     */
    private void setDeviceListBorder() {
        // Precedence is failure, then changed, then the original border. A disabled editor or a
        // missing element always shows the original border.
        if( isEnabled() && m_Element != null) {
            if( m_Element.hasFailureInDefaultOrNamespace(NAMESPACE)) {
                listViewItems.setBorder( EditorConstants.FAILURE_BORDER);
            } else if( m_Element.hasChanged()) {
                listViewItems.setBorder( EditorConstants.CHANGED_BORDER);
            } else {
                listViewItems.setBorder( m_OldBorder);
            }
        } else {
            listViewItems.setBorder( m_OldBorder);
        }
    }

    /**
     * Listener for changes to the assigned cal element.
     */
    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange( final PropertyChangeEvent evt) {
            Runnable runner = new Runnable() {

                @Override
                public void run() {
                    // Property names ending in ":Enabled" only toggle enablement. Other properties
                    // refresh the status without rewriting the selection from this event.
                    if( evt.getPropertyName().endsWith( ":Enabled")) {
                        setEnabled( m_Element.isEnabled());
                    } else {
                        m_AllowUpdates = false;
                        updateElementStatus();
                        m_AllowUpdates = true;
                    }
                }
            };

            // Events may arrive on any thread. The update runs at once on the event thread,
            // otherwise it is queued there with invokeLater.
            if( SwingUtilities.isEventDispatchThread()) {
                runner.run();
            } else {
                SwingUtilities.invokeLater( runner);
            }
        }
    }

    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baseline queries go to the list view, so layouts align this panel by its list.
        return listViewItems.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return listViewItems.getBaseline(width, height);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings( "unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        listViewItems = new ListView();
        lbIcon = new JLabel();

        // Places the list and then the status icon from left to right.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        add(listViewItems);
        add(lbIcon);
    }// </editor-fold>//GEN-END:initComponents

}
