/*
 * Supplies the tree children of one folder as nodes, one for each "graphset" data file, sorted by
 * file name. The constructor hooks a weak file listener onto the folder. Each file event it
 * receives only asks for a refresh, which makes ChildFactory call createKeys again to rebuild the
 * key list from the current folder contents. createNodeForKey then turns each DataObject key into
 * a node.
 */
package de.telranix.pasw.project.graph.treenodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

/**
 * ChildFactory for graph folders
 *
 */
public class GraphChildFactory extends ChildFactory<DataObject> implements FileChangeListener {

    /**
     * Folder whose direct children become the keys; set once in the constructor.
     */
    private final FileObject m_Root;

    /**
     * CTOR
     *
     * @param root Folder to be observed
     */
    public GraphChildFactory(FileObject root) {
        this.m_Root = root;
        // WeakListeners wraps this factory so the folder does not hold it strongly, and the
        // wrapper detaches from root once the factory is collected.
        this.m_Root.addFileChangeListener(WeakListeners.create(FileChangeListener.class, this, root));
    }

    @Override
    protected boolean createKeys(List<DataObject> toPopulate) {
        List<FileObject> list =
                new ArrayList<>(Arrays.asList(m_Root.getChildren()));

        // getName leaves out the extension and compareTo is case-sensitive, so "B.graphset" sorts
        // before "a.graphset".
        Collections.sort(list, new Comparator<FileObject>() {
            @Override
            public int compare(FileObject fo1, FileObject fo2) {
                return fo1.getName().compareTo(fo2.getName());
            }
        });

        //parse all files in folder and filter by file ext.
        for (FileObject child : list) {
            // Folders and files with any other extension are skipped.
            if (child.isData() && child.hasExt("graphset")) {
                DataObject dataObject = getDataObject(child);
                // A file with no DataObject has already been reported by getDataObject and is
                // simply left out of the keys.
                if (dataObject != null) {
                    toPopulate.add(dataObject);
                }
            }
        }
        // Returning true tells ChildFactory that the key list is complete.
        return true;
    }

    /**
     * Gets the data object instance from file object, catch the exception and
     * display on the output
     *
     * @param key
     * @return
     */
    private DataObject getDataObject(FileObject key) {
        DataObject dataObject;
        try {
            dataObject = DataObject.find(key);
        } catch (DataObjectNotFoundException ex) {
            // The failure is reported here, and the null result makes createKeys skip this file.
            Exceptions.printStackTrace(ex);
            dataObject = null;
        }
        return dataObject;
    }

    @Override
    protected Node createNodeForKey(DataObject key) {
        // The delegate is cloned so the tree shows its own node instance rather than the delegate
        // itself.
        return key.getNodeDelegate().cloneNode();
    }

    @Override
    public void fileFolderCreated(FileEvent fe) {
        // Passing false lets ChildFactory schedule the key rebuild instead of running it at once;
        // every other file event below does the same.
        refresh(false);
    }

    @Override
    public void fileDataCreated(FileEvent fe) {
        refresh(false);
    }

    @Override
    public void fileChanged(FileEvent fe) {
        refresh(false);
    }

    @Override
    public void fileDeleted(FileEvent fe) {
        refresh(false);
    }

    @Override
    public void fileRenamed(FileRenameEvent fre) {
        refresh(false);
    }

    @Override
    public void fileAttributeChanged(FileAttributeEvent fae) {
        refresh(false);
    }
}
