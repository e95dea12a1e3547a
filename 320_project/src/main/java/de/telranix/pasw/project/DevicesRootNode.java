/*
 * Root node of a project's device tree. Its children come from a ChildFactory that lists the
 * device root folder of the project's CustomTreesManager in PositionComparator order and rebuilds
 * whenever that folder reports a file change. Folders marked with a customTree attribute become
 * CustomTreeNodes, other folders become IconDirNodes, and files become copies of their data
 * object's node. The node's lookup holds the project, a tree-creation cookie and a path finder
 * that locates device files within this tree.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.customtrees.cookies.impl.DefaultCreateTreeCookie;
import de.telranix.pasw.project.customtrees.filesystem.impl.CustomTreesManager;
import de.telranix.pasw.project.customtrees.nodes.PositionComparator;
import de.telranix.pasw.project.customtrees.nodes.treeroot.CustomTreeNode;
import de.telranix.pasw.project.devices.IconDirNode;
import de.telranix.pasw.project.tools.ResourceTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

public class DevicesRootNode extends AbstractNode {

    /**
     * Always null and placed first in the action list, where NetBeans menus show a null entry as a
     * separator.
     */
    private final Action m_ChangeDisplay = null;
    
    public DevicesRootNode(Project project) {
        // The InstanceContent is created here so the private constructor can both back the lookup
        // with it and fill it after super.
        this(project, new InstanceContent());
    }
    
    private DevicesRootNode(Project project, InstanceContent content) {
        // Children start as LEAF and are replaced on the next line; true makes the factory compute
        // its keys asynchronously.
        super(Children.LEAF, new AbstractLookup(content));
        setChildren(Children.create(new DeviceDirChildFactory(project), true));
        setDisplayName(ResourceTool.getResource("DevicesRootNode.DisplayName"));
        setIconBaseWithExtension("de/telranix/pasw/project/images/devicelist.png");
        setName("DevicesRootNode");
        content.add(project);
        content.add(new DefaultCreateTreeCookie(project));
        content.add(new PathFinderImpl(project));
    }
    
    
    @Override
    public Action[] getActions(boolean context) {
        ArrayList<Action> resultList = new ArrayList<>(10);
        resultList.add(m_ChangeDisplay);
        List<? extends Action> actions = Utilities.actionsForPath("NodeActions/DevicesRoot");
        resultList.addAll(actions);
        return resultList.toArray(new Action[resultList.size()]);
    }

    /**
     * Accepts only device files of this project, so findPath searches this tree for them.
     */
    private static final class PathFinderImpl  extends AbstractPathFinder {

        private final Project m_Project;

        private PathFinderImpl(Project project) {
            m_Project = project;
        }

        @Override
        public boolean isProvider(FileObject fo) {
            boolean isProvider = false;
            try {
                IProjectDeviceManager devMan = m_Project.getLookup().lookup(IProjectDeviceManager.class);
                // The file system must be the very same instance as the device manager's, compared
                // with ==, and the MIME type must be exactly application/device. A
                // FileStateInvalidException is logged and counts as not accepted.
                isProvider = (devMan.getFileSystem() == fo.getFileSystem())
                        &&fo.getMIMEType().equals("application/device");
            } catch (FileStateInvalidException ex) {
                Logger.getLogger(PathFinderImpl.class.getName()).log(Level.WARNING, "Error in isProvider", ex);
            }
            return isProvider;
        }
    }
    
    private static final class DeviceDirChildFactory extends ChildFactory<DataObject> implements FileChangeListener {
        /**
         * The folder currently listened to, kept so each key rebuild can detach from it before
         * attaching to the current root.
         */
        private FileObject m_DevRoot = null;
        private final Project m_Project;
        
        
        DeviceDirChildFactory(Project project) {
            m_Project = project;
        }
        
        @Override
        protected boolean createKeys(List<DataObject> toPopulate) {
            // Detaching first keeps a single listener even when the same folder is registered
            // again on every refresh.
            if(m_DevRoot != null) {
                m_DevRoot.removeFileChangeListener(this);
            }
            CustomTreesManager deviceTreeFS = m_Project.getLookup().lookup(CustomTreesManager.class);
            FileObject devRoot = deviceTreeFS.getDeviceRoot();
            devRoot.addFileChangeListener(this);
            m_DevRoot = devRoot;
            List<FileObject> list = new ArrayList<>(Arrays.asList(devRoot.getChildren()));
            Collections.sort(list, new PositionComparator());
            for (FileObject fo : list) {
                DataObject dataObject = getDataObject(fo);
                // Files for which no DataObject is found are left out of the children.
                if (dataObject != null) {
                    toPopulate.add(dataObject);
                }
            }
            // True marks the key list as complete in one pass.
            return true;
        }
        
        private DataObject getDataObject(FileObject key) {
            try {
                return DataObject.find(key);
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
            return null;
        }

        @Override
        protected Node createNodeForKey(DataObject dataObject) {
            Node result;
            FileObject pFile = dataObject.getPrimaryFile();
            // The customTree check comes first because such folders would otherwise match the
            // plain folder case.
            if(pFile.isFolder() && (pFile.getAttribute("customTree") != null)) {
                result = new CustomTreeNode(dataObject, Lookups.singleton(m_Project));
            } else if(pFile.isFolder()) {
                result = new IconDirNode(dataObject, Lookups.singleton(m_Project));
            } else {
                // A clone is needed because a node can have only one parent, and the delegate may
                // already be shown elsewhere.
                result = dataObject.getNodeDelegate().cloneNode();
            }
            return result;
        }

        @Override
        public void fileFolderCreated(FileEvent fileEvt) {
            // Every file event in the device root calls refresh(false), which rebuilds the keys
            // later and, through createKeys, re-attaches this listener.
            refresh(false);
        }

        @Override
        public void fileDataCreated(FileEvent fileEvt) {
            refresh(false);
        }

        @Override
        public void fileChanged(FileEvent fileEvt) {
            refresh(false);
        }

        @Override
        public void fileDeleted(FileEvent fileEvt) {
            refresh(false);
        }

        @Override
        public void fileRenamed(FileRenameEvent fileEvt) {
            refresh(false);
        }

        @Override
        public void fileAttributeChanged(FileAttributeEvent fileEvt) {
            refresh(false);
        }
    }
}
