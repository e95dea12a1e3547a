/*
 * Represents a plain folder entry in a custom tree that links to no original object. It adds a
 * rename cookie and an ILinkDataObject helper to the lookup content it shares with
 * CustomTreeDataObject. The helper borrows standard folder icons from a dummy folder in a memory
 * file system and takes its actions from registered layer paths. It allows no copy or drag and
 * accepts drops of devices from the same project.
 */
package de.telranix.pasw.project.customtrees.items;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.project.customtrees.cookies.impl.DefaultRenameItemCookie;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.InstanceContent;

/**
 * FolderLinkDataObject
 */
public class FolderLinkDataObject extends CustomTreeDataObject {

    private static final long serialVersionUID = 1L;
    /**
     * An in-memory file system holding a single "dummy" folder, created once for the class, used
     * only as the source of the folder icons.
     */
    private static final FileSystem DUMMYFILESYSTEM;
    private static final DataObject DUMMYFOLDERDOBJ;

    static {
        DUMMYFILESYSTEM = FileUtil.createMemoryFileSystem();
        DataObject dobj = null;
        FileObject root = DUMMYFILESYSTEM.getRoot();
        try {
            FileObject fobj = root.createFolder("dummy");
            dobj = DataObject.find(fobj);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Stays null if creating the folder or finding its data object failed.
        DUMMYFOLDERDOBJ = dobj;
    }

    /**
     * Construction a FolderLinkDataObject with given MultiFileObject and MultiLoader
     *
     * @param pf the primary file
     * @param loader the corresponding data loader
     * @throws org.openide.loaders.DataObjectExistsException if already an DataObject exists
     * @throws IOException if an related IOException occurs
     */
    public FolderLinkDataObject(final FileObject pf, final MultiFileLoader loader) throws DataObjectExistsException, IOException {
        this(pf, loader, new InstanceContent());
    }

    private FolderLinkDataObject(final FileObject pf, final MultiFileLoader loader, final InstanceContent content) throws DataObjectExistsException, IOException {
        super(pf, loader, content);
        // Added after the superclass constructor has filled the base content; the rename cookie is
        // specific to folder links.
        content.add(new DefaultRenameItemCookie(getProject(), this));
        content.add(new FolderLinkHelper());
    }

    private class FolderLinkHelper implements ILinkDataObject {

        public FolderLinkHelper() {
        }

        @Override
        public DataObject findOrigDObj() {
            // A folder has no original object behind it.
            return null;
        }

        @Override
        public String getNcdeDisplayName() {
            // The display name is the folder's own name.
            return getName();
        }

        @Override
        public Image getNodeIcon(final int type) {
            // Icons come from the dummy folder's node, so folder links show the same icons as
            // ordinary folders.
            return DUMMYFOLDERDOBJ.getNodeDelegate().getIcon(type);
        }

        @Override
        public Image getNodeOpenedIcon(final int type) {
            return DUMMYFOLDERDOBJ.getNodeDelegate().getOpenedIcon(type);
        }

        @Override
        public Lookup getSpecificLookup() {
            return Lookup.EMPTY;
        }

        @Override
        public List<Action> getSpecificNodeActions(final boolean context) {
            ArrayList<Action> result = new ArrayList<Action>(10);
            // All actions registered under this path, copied into a new list.
            result.addAll(Utilities.actionsForPath("NodeActions/CustomTreesFolder"));
            return result;
        }

        @Override
        public Action getPreferredAction() {
            // The first action registered under this path serves as the preferred action.
            return Utilities.actionsForPath("NodeActions/IconDirNode").get(0);
        }

        @Override
        public boolean canCopy() {
            return false;
        }

        @Override
        public Transferable drag() throws IOException {
            return null;
        }

        @Override
        public Transferable clipBoardCopy() throws IOException {
            return null;
        }

        @Override
        public boolean isDropSupported(final Transferable transf) {
            boolean result = false;
            if (transf.isDataFlavorSupported(DeviceTransferable.DATA_FLAVOR)) {
                try {
                    DeviceInformation dropDevInfo = (DeviceInformation) transf.getTransferData(DeviceTransferable.DATA_FLAVOR);
                    Project prjSrc = dropDevInfo != null && dropDevInfo.getDevice() != null ? dropDevInfo.getDevice().getLookup().lookup(Project.class) : null;
                    // Any device of this same project is accepted; unlike a device link, there is
                    // no ID comparison. A device without a project is refused.
                    result = prjSrc != null && prjSrc.equals(getProject());
                } catch (UnsupportedFlavorException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            return result;
        }
    }
}
