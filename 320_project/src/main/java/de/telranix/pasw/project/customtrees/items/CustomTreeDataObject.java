package de.telranix.pasw.project.customtrees.items;

import de.telranix.pasw.project.customtrees.cookies.IParentObject;
import de.telranix.pasw.project.customtrees.cookies.impl.DefaultCreateFolderCookie;
import de.telranix.pasw.project.customtrees.cookies.impl.DefaultDeleteItemCookie;
import de.telranix.pasw.project.customtrees.filesystem.impl.CustomTreeFileSystem;
import de.telranix.pasw.project.customtrees.filesystem.impl.CustomTreesManager;
import de.telranix.pasw.project.customtrees.nodes.treeitem.CustomTreeObjectNode;
import de.telranix.pasw.project.customtrees.tools.FindHelper;
import de.telranix.pasw.project.devices.cookies.DeviceListOverviewCookie;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * CustomTreeDataObject
 */
public class CustomTreeDataObject extends MultiDataObject {

    private static final long serialVersionUID = 1L;
    private FileObject m_ChildFolder = null;
    private DeviceListOverviewCookie m_OverviewCookie = null;
    private final Project m_Project;
    private final FileChangeListener m_ParentLstnr;
    private final Lookup m_Lookup;
    private final InstanceContent m_Content;

    /**
     * Constructs a CustomTreeDataObject with given MultiFileObject, MultiLoader and InstanceContent. <br> This constructor adds the parent folder, the project (if any), DeleteItem and NewFolder cookies to the content.
     *
     * @param pf the primary file
     * @param loader the corresponding data loader
     * @param content the initial content
     * @throws org.openide.loaders.DataObjectExistsException if already an DataObject exists
     * @throws IOException if an related IOException occurs
     */
    public CustomTreeDataObject(final FileObject pf, final MultiFileLoader loader, final InstanceContent content) throws DataObjectExistsException, IOException {
        super(pf, loader);
        // The project comes from whichever file system holds the primary file. On any other file
        // system it stays null, and the cookies below get null.
        FileSystem filesystem = getPrimaryFile().getFileSystem();
        if (filesystem instanceof CustomTreeFileSystem) {
            m_Project = ((CustomTreeFileSystem) filesystem).getProject();
        } else if (filesystem instanceof CustomTreesManager) {
            m_Project = ((CustomTreesManager) filesystem).getProject();
        } else {
            m_Project = null;
        }
        // Handle folder
        findChildFolder();
        // Handle implemented interfaces in the parent package
        content.add(new ParentFolder());
        // Handle lookup setup
        if (m_Project != null) {
            content.add(m_Project);
        }
        content.add(new DefaultDeleteItemCookie(m_Project, this));
        content.add(new DefaultCreateFolderCookie(m_Project, pf));
        // m_Content must be set before updateLookup, which adds to it.
        m_Content = content;
        m_Lookup = new AbstractLookup(content);    //all lookup accesses by this-object or children will be delegated to the lookup with instancecontent
        updateLookup();
        // Handle parent folder listener
        FileChangeListener lstnr = new FileChangeListener() {
            @Override
            public void fileFolderCreated(final FileEvent fe) {
                // m_ChildFolder is cleared when its folder is deleted and looked up again here.
                if (m_ChildFolder == null) {
                    findChildFolder();
                }
                updateLookup();
            }

            @Override
            public void fileDataCreated(final FileEvent fe) {
                updateLookup();
            }

            @Override
            public void fileChanged(final FileEvent fe) {
                updateLookup();
            }

            @Override
            public void fileDeleted(final FileEvent fe) {
                if (m_ChildFolder != null && !m_ChildFolder.isValid()) {
                    m_ChildFolder = null;
                }
                updateLookup();
            }

            @Override
            public void fileRenamed(final FileRenameEvent fe) {
                updateLookup();
            }

            @Override
            public void fileAttributeChanged(final FileAttributeEvent fe) {
                updateLookup();
            }
        };
        // WeakListeners holds the listener only weakly. This field keeps it alive as long as this
        // object lives; without it the listener could be collected and stop firing.
        m_ParentLstnr = lstnr;
        final FileObject parentFO = pf.getParent();
        // Listening on the parent folder reports a sibling child folder being created or deleted.
        parentFO.addFileChangeListener(FileChangeListener.class.cast(WeakListeners.create(FileChangeListener.class, lstnr, parentFO)));
    }

    /**
     * Adds or removes the overview cookie depending on whether a child folder exists
     */
    private void updateLookup() {
        // The lock keeps the check and the add or remove of m_OverviewCookie together, so the
        // lookup holds at most one overview cookie.
        synchronized (this) {
            FileObject childFolder = FindHelper.findChildFolder(this);
            if (m_OverviewCookie == null && childFolder != null) {
                m_OverviewCookie = new DeviceListOverviewCookie(getProject(), childFolder);
                m_Content.add(m_OverviewCookie);
            } else if (m_OverviewCookie != null && childFolder == null) {
                m_Content.remove(m_OverviewCookie);
                m_OverviewCookie = null;
            }
        }
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    /**
     * Returns the project this data object belongs to.
     *
     * @return the project, or {@code null} if the file system provides none
     */
    protected Project getProject() {
        return m_Project;
    }

    private void findChildFolder() {
        // A brother with an empty extension is a sibling with the same name and no extension,
        // taken as this item's child folder.
        FileObject brother = FileUtil.findBrother(getPrimaryFile(), "");   //$NON-NLS-1$
        // The property change fires only when m_ChildFolder is assigned.
        if (m_ChildFolder == null && brother != null && brother.isFolder()) {
            m_ChildFolder = brother;
            firePropertyChange("deviceChildFolderCreated", null, brother); //$NON-NLS-1$
        }
    }

    /**
     * Copy, move and rename through the data system are refused for every tree item; subclasses
     * add their own cookies instead.
     */
    @Override
    public boolean isCopyAllowed() {
        return false;
    }

    @Override
    public boolean isMoveAllowed() {
        return false;
    }

    @Override
    public boolean isRenameAllowed() {
        return false;
    }

    /**
     * @return a newly created node of type {@link CustomTreeObjectNode}
     */
    @Override
    protected Node createNodeDelegate() {
        return new CustomTreeObjectNode(this);
    }

    // Innere Klasse ----------------------------------------------------------
    private class ParentFolder implements IParentObject {

        public ParentFolder() {
        }

        @Override
        public FileObject getChildFolder() {
            return m_ChildFolder;
        }
    }
}
