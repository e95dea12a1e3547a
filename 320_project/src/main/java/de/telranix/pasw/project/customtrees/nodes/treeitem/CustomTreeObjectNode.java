/*
 * Represents one item of a custom tree, taking its icon, display name and property sets from the
 * original node when the item's DataObject carries an ILinkDataObject that resolves one, otherwise
 * from the link object, and finally from the base class. Its lookup joins the DataObject's lookup,
 * the link's specific lookup when there is a link, and a private InstanceContent for cookies. The
 * node starts as a leaf, and checkChildren swaps in a CustomTreeItemChildFactory shared with the
 * NodeIndex. checkChildren runs once in the constructor and again whenever the DataObject fires
 * the child-folder-created property. Clipboard copy, drag and drop go through the link object
 * first.
 */
package de.telranix.pasw.project.customtrees.nodes.treeitem;

import de.telranix.pasw.project.customtrees.cookies.impl.DefaultRearrangeTreeCookie;
import de.telranix.pasw.project.customtrees.cookies.impl.SortAlphabeticalCookie;
import de.telranix.pasw.project.customtrees.items.ILinkDataObject;
import de.telranix.pasw.project.customtrees.nodes.AbstractTreeChildFactory;
import de.telranix.pasw.project.customtrees.nodes.AbstractTreeNode;
import de.telranix.pasw.project.customtrees.tools.FindHelper;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeListener;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;
import org.openide.util.datatransfer.PasteType;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

public class CustomTreeObjectNode
extends AbstractTreeNode{

    /**
     * property name the DataObject fires once a child folder exists for it; the constructor's
     * listener reacts only to this name, by re-running checkChildren.
     */
    public static final String PROPERTY_DEVCHILDFOLDERCREATED = "deviceChildFolderCreated";
    
    /**
     * null while the node is a leaf; set by checkChildren when a child folder is found.
     */
    private CustomTreeItemChildFactory m_Childs = null;

    /**
     * created on the first original node that is found, so repeated findOriginalNode calls attach
     * at most one listener.
     */
    private NodePropertyListener m_NodePropsLstnr = null;

    /**
     * the same instance is handed to the superclass as its index, so giving it the child factory
     * makes reordering and sorting act on this node's children.
     */
    private final NodeIndex m_NodeIndex;

    /**
     * backs the last lookup in the proxy; cookies added here appear in the node's lookup.
     */
    private final InstanceContent m_Content;
    
    /**
     * kept in a field because it is registered only through a weak listener, and without a strong
     * reference it could be collected and stop receiving events.
     */
    private final PropertyChangeListener m_PropChgLstnr;
    
    /**
     * the proxy lookup and index must exist before the superclass constructor runs, so they are
     * created here and the lookup is filled only afterwards.
     */
    public CustomTreeObjectNode(final DataObject dobj){
        this(dobj, new MyProxyLookup(), new NodeIndex());
    }

    private CustomTreeObjectNode(final DataObject dobj, final MyProxyLookup lookup, final NodeIndex nodeindex){
        super(dobj, Children.LEAF, nodeindex, lookup, false);
        m_NodeIndex = nodeindex;
        m_Content = new InstanceContent();
        final ILinkDataObject lnkDObj = dobj.getLookup().lookup(ILinkDataObject.class);
        // without a link object the lookup holds only the DataObject's lookup and the cookie
        // content; with one, the link's specific lookup sits between them, so earlier lookups are
        // asked first.
        if (lnkDObj == null)
            lookup.setMyLookups(dobj.getLookup(), new AbstractLookup(m_Content));
        else
            lookup.setMyLookups(dobj.getLookup(), lnkDObj.getSpecificLookup(), new AbstractLookup(m_Content));
        // runs before the listener exists, so a child folder that is already present at
        // construction is picked up here.
        checkChildren();
        m_PropChgLstnr = new PropertyChangeListener() {
            
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (PROPERTY_DEVCHILDFOLDERCREATED.equals(evt.getPropertyName()))
                    checkChildren();
            }
        };
        dobj.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgLstnr, dobj));
        addNodeListener(new NodeLstnr(this));
    }

    @Override
    protected AbstractTreeChildFactory getChildFactory() {
        return m_Childs;
    }

    @Override
    protected Project getProject() {
        return getDataObject().getLookup().lookup(Project.class);
    }

    @Override
    public boolean canRename(){
        return false;
    }

    /**
     * returns null when there is no link object or it finds no original DataObject. Each call also
     * tries to attach the display-name listener to the node it finds.
     */
    private Node findOriginalNode(){
        final ILinkDataObject lnkDObj = getLinkDataObject();
        final Node result;
        if (lnkDObj == null)
            result = null;
        else{
            final DataObject origDObj = lnkDObj.findOrigDObj();
            result = (origDObj == null) ? null : origDObj.getNodeDelegate();
        }
        attachNodeListener(result);
        return result;
    }

    /**
     * once the listener exists, later calls do nothing, even for a different node.
     */
    private void attachNodeListener(final Node node){
        if ((node != null) && (m_NodePropsLstnr == null)){
            m_NodePropsLstnr = new NodePropertyListener();
            node.addNodeListener(WeakListeners.create(NodeListener.class, m_NodePropsLstnr, node));
        }
    }

    private ILinkDataObject getLinkDataObject(){
        final DataObject dataObject = getDataObject();
        return (dataObject == null) ? null : dataObject.getLookup().lookup(ILinkDataObject.class);
    }

    /**
     * a null from the first source that applies falls straight to the superclass: if the original
     * node exists but returns null, the link object's icon is not asked.
     */
    @Override
    public Image getIcon(final int type){
        final Node delegate = findOriginalNode();
        final Image result;
        if (delegate != null)
            result = delegate.getIcon(type);
        else{
            final ILinkDataObject lnkDObj = getLinkDataObject();
            result = (lnkDObj == null) ? null : lnkDObj.getNodeIcon(type);
        }
        return (result == null) ? super.getIcon(type) : result;
    }

    /**
     * same order as getIcon: original node, else link object, else superclass.
     */
    @Override
    public Image getOpenedIcon(final int type){
        final Node delegate = findOriginalNode();
        final Image result;
        if (delegate != null)
            result = delegate.getOpenedIcon(type);
        else{
            final ILinkDataObject lnkDObj = getLinkDataObject();
            result = (lnkDObj == null) ? null : lnkDObj.getNodeOpenedIcon(type);
        }
        return (result == null) ? super.getOpenedIcon(type) : result;
    }


    /**
     * as with icons, a null name from an existing original node skips the link object and uses the
     * superclass name.
     */
    @Override
    public String getDisplayName(){
        final Node delegate = findOriginalNode();
        final String result;
        if (delegate != null)
            result = delegate.getDisplayName();
        else{
            final ILinkDataObject lnkDObj = getLinkDataObject();
            result = (lnkDObj == null) ? null : lnkDObj.getNcdeDisplayName();
        }
        return (result == null) ? super.getDisplayName() : result;
    }

    /**
     * the layer actions come first; only items with a link object add a null entry, shown as a
     * separator, followed by the link's own actions.
     */
    @Override
    public Action[] getActions(final boolean context){
        final ArrayList<Action> resultList = new ArrayList<Action>(10);
        resultList.addAll(Utilities.actionsForPath("NodeActions/CustomTreesExtra"));
        if (getLinkDataObject() != null){
            resultList.add(null); // separator
            resultList.addAll(getLinkDataObject().getSpecificNodeActions(context));
        }
        return resultList.toArray(new Action[resultList.size()]);
    }

    @Override
    public Action getPreferredAction() {
        final ILinkDataObject lnkDObj = getLinkDataObject();
        return (lnkDObj == null) ? null : lnkDObj.getPreferredAction();
    }

    /**
     * property sets come only from the original node or the superclass; the link object has no
     * part here.
     */
    @Override
    public Node.PropertySet[] getPropertySets(){
        final Node delegate = findOriginalNode();
        final Node.PropertySet[] result = (delegate == null) ? null : delegate.getPropertySets();
        return (result == null) ? super.getPropertySets() : result;
    }

    /**
     * acts only while the children are still the leaf instance, so later events after children
     * were set change nothing; the factory and both cookies are added only when FindHelper finds a
     * child folder.
     */
    private void checkChildren(){
        if (Children.LEAF.equals(getChildren()))
            if (FindHelper.findChildFolder(getDataObject()) != null){
                m_Childs = new CustomTreeItemChildFactory(getDataObject());
                m_NodeIndex.setChilds(m_Childs);
                setChildren(m_Childs);
                m_Content.add(new DefaultRearrangeTreeCookie(this));
                m_Content.add(new SortAlphabeticalCookie(m_NodeIndex));
            }
    }

    /**
     * copying is allowed only when a link object exists and permits it.
     */
    @Override
    public boolean canCopy(){
        final ILinkDataObject lnkDObj = getLinkDataObject();
        return (lnkDObj == null) ? false : lnkDObj.canCopy();
    }

    /**
     * the link object's transferable is used unless it is missing or returns null, in which case
     * the superclass copy is used.
     */
    @Override
    public Transferable clipboardCopy() throws IOException {
        final ILinkDataObject lnkDObj = getLinkDataObject();
        final Transferable transf = (lnkDObj == null) ? null : lnkDObj.clipBoardCopy();
        return (transf == null) ? super.clipboardCopy() : transf;
    }

    @Override
    public Transferable drag() throws IOException {
        final ILinkDataObject lnkDObj = getLinkDataObject();
        final Transferable transf = (lnkDObj == null) ? null : lnkDObj.drag();
        return (transf == null) ? super.drag() : transf;
    }

    /**
     * items without a link object accept no drops; otherwise the decision passes to the base class
     * paste handling.
     */
    @Override
    public PasteType getDropType(final Transferable transf, final int action, final int index) {
        return (getLinkDataObject() == null) ? null : getChildrenPaste(transf);
    }

    /**
     * asks the link object, which getDropType requires before any paste handling.
     */
    protected boolean isDropSupported(final Transferable transf){
        return getLinkDataObject().isDropSupported(transf);
    }

    /**
     * exposes the protected setLookups so the constructor can fill the lookup after giving it to
     * the superclass.
     */
    private static class MyProxyLookup
    extends ProxyLookup{

        public void setMyLookups(Lookup ... lookups){
            setLookups(lookups);
        }
    }

    /**
     * forwards only displayName changes of the original node as this node's own display-name
     * change, turning old and new values into strings and keeping nulls.
     */
    private class NodePropertyListener
    extends NodeAdapter {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            if ("displayName".equals(evt.getPropertyName()))
                fireDisplayNameChange((evt.getOldValue() == null) ? null : evt.getOldValue().toString(),
                        (evt.getNewValue() == null) ? null : evt.getNewValue().toString());
        }
    }
}
