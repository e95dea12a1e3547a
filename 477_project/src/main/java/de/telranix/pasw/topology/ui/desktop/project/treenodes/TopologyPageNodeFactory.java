/*
 * Supplies child nodes for the topology tree in two modes. With no page file it lists the topology
 * data files directly in the root folder. With a page file it lists the files in the sibling
 * folder named after the page without its extension. Keys are TopologyDataObjects sorted by file
 * name, and each node is a clone of the object's node delegate. The factory listens through weak
 * listeners to the root folder and the sub-page folder, and every file event recomputes the keys
 * with refresh(false). A sub-page folder created later gets its listener when its creation event
 * arrives from the parent folder.
 */
package de.telranix.pasw.topology.ui.desktop.project.treenodes;

import de.telranix.pasw.topology.ui.desktop.project.TopologyDataObject;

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

public class TopologyPageNodeFactory extends ChildFactory<DataObject> implements FileChangeListener {

    /**
     * Folder watched for changes. In root mode its children are the keys; in page mode it is the
     * page's parent folder.
     */
    private final FileObject m_RootDir;
    /**
     * Page whose sub-pages are listed, or null in root mode.
     */
    private final FileObject m_PageFile;

    TopologyPageNodeFactory(final FileObject rootdir) {
        this(rootdir, null);
    }

    TopologyPageNodeFactory(final FileObject rootdir, final FileObject pagefile) {
        m_RootDir = rootdir;
        m_PageFile = pagefile;
        // The root folder is watched, and the sub-page folder too if it already exists; otherwise it
        // gets a listener once it is created.
        registerFileChangeListenerTo(m_RootDir);
        if (m_PageFile != null) {
            final FileObject subfolder = m_PageFile.getParent().getFileObject(m_PageFile.getName());
            if (subfolder != null) {
                registerFileChangeListenerTo(subfolder);
            }
        }
    }

    private void registerFileChangeListenerTo(final FileObject source) {
        // The weak wrapper stops the folder from holding this factory strongly. Passing the folder
        // as source lets the wrapper detach from it once the factory is gone.
        source.addFileChangeListener(WeakListeners.create(FileChangeListener.class, this, source));
    }

    @Override
    protected final boolean createKeys(final List<DataObject> toPopulate) {
        final List<FileObject> children = new ArrayList<FileObject>();
        if (m_PageFile == null) {
            children.addAll(Arrays.asList(m_RootDir.getChildren()));
        } else {
            // The sub-page folder has the page's name without its extension, as AddNewPageSupport
            // creates it.
            final FileObject childrenFolder = m_PageFile.getParent().getFileObject(m_PageFile.getName());
            if (childrenFolder != null) {
                children.addAll(Arrays.asList(childrenFolder.getChildren()));
            }
        }

        // Sorts by name without extension, for example "A.xml" before "B.xml". Collections.sort is
        // stable, so names that differ only in extension keep their folder order.
        Collections.sort(children, new Comparator<FileObject>() {
            @Override
            public int compare(final FileObject fo1, final FileObject fo2) {
                return fo1.getName().compareTo(fo2.getName());
            }
        });

        for (final FileObject child : children) {
            try {
                // Folders, including nested sub-page folders, are skipped. Only data files whose
                // DataObject is a TopologyDataObject become keys, so other file types never
                // appear.
                if (child.isData()) {
                    final DataObject dobj = DataObject.find(child);
                    if (dobj instanceof TopologyDataObject) {
                        toPopulate.add(dobj);
                    }
                }
            } catch (final DataObjectNotFoundException ex) {
                // A file without a DataObject is logged and skipped so the rest of the list still
                // fills.
                Exceptions.printStackTrace(ex);
            }
        }
        // Returning true tells the ChildFactory the key list is complete after this single pass.
        return true;
    }

    @Override
    protected final Node createNodeForKey(final DataObject key) {
        // Clones the delegate so the shared delegate node is not placed under this parent itself.
        return key.getNodeDelegate().cloneNode();
    }

    @Override
    public final void fileFolderCreated(final FileEvent fe) {
        if (m_PageFile != null) {
            // The new folder is the sub-page folder when its full name equals the page name
            // without extension, for example folder "Network" for "Network.xml". Only then is it
            // watched, so later pages added inside it refresh this node.
            if (fe.getFile().getNameExt().equals(m_PageFile.getName())) {
                registerFileChangeListenerTo(fe.getFile());
            }
        }
        // Refreshes on any folder creation, because a newly created sub-page folder may already
        // contain pages.
        this.refresh(false);
    }

    @Override
    public final void fileDataCreated(final FileEvent fe) {
        this.refresh(false);
    }

    @Override
    public final void fileChanged(final FileEvent fe) {
        this.refresh(false);
    }

    @Override
    public final void fileDeleted(final FileEvent fe) {
        // Deletions, renames, content changes and attribute changes also rebuild the list, so the
        // sort order and membership stay current.
        this.refresh(false);
    }

    @Override
    public final void fileRenamed(final FileRenameEvent fre) {
        this.refresh(false);
    }

    @Override
    public final void fileAttributeChanged(final FileAttributeEvent fae) {
        this.refresh(false);
    }
}
