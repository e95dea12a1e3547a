package de.telranix.pasw.project.customtrees.nodes.treeroot;

import de.telranix.pasw.project.customtrees.nodes.AbstractTreeChildFactory;

import org.openide.filesystems.FileObject;

/**
 * class that creates direct subnodes
 */
public class CustomTreeChildFactory
extends AbstractTreeChildFactory{
    
    /**
     * reference to the folder which represents the root of this tree
     */
    private final FileObject m_RootFile;

    /**
     * creates a new {@link CustomTreeChildFactory}
     * @param file reference to the folder which represents the root of this tree
     */
    public CustomTreeChildFactory(final FileObject file){
        super();
        m_RootFile = file;
        // Only the root folder is watched; the root's children come directly from it. Children are
        // loaded once at construction.
        attachChildChangeListener(m_RootFile);
        refreshChildren();
    }

    @Override
    protected FileObject getFolderForChildren() {
        return m_RootFile;
    }

}
