package de.telranix.pasw.project.customtrees.nodes.treeitem;

import de.telranix.pasw.project.customtrees.nodes.AbstractTreeChildFactory;
import de.telranix.pasw.project.customtrees.tools.FindHelper;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**
 * class that creates directly subnodes
 */
public class CustomTreeItemChildFactory
extends AbstractTreeChildFactory{

    /**
     * reference to the DataObject which represents this item
     */
    private final DataObject m_DataObject;

    /**
     * creates a new {@link CustomTreeItemChildFactory}
     * @param dobj reference to the DataObject which represents this item
     */
    public CustomTreeItemChildFactory(final DataObject dobj){
        super();
        m_DataObject = dobj;
        // Listens on both the item's own file and the folder that holds its children, then loads
        // the children once so the factory starts filled.
        attachChildChangeListener(m_DataObject.getPrimaryFile());
        attachChildChangeListener(getFolderForChildren());
        refreshChildren();
    }

    /**
     * The child folder is looked up again from the DataObject on every call, not cached.
     */
    @Override
    protected final FileObject getFolderForChildren() {
        return FindHelper.findChildFolder(m_DataObject);
    }

    @Override
    public void reorder(final int[] perm) {
        super.reorder(perm);
    }
}
