package de.telranix.pasw.project.customtrees.filesystem;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.openide.filesystems.FileObject;

public interface ICustomTreeFileSystem {

    /**
     * Attribute names: the position of an entry in the tree, and the flag that marks a branch
     * folder.
     */
    public static final String ATTRNAME_TREEPOSITION = "positionInTree";
    public static final String ATTRNAME_CUSTOMTREE = "customTree";

    public abstract void addNewBranch(String branchTitle) throws IOException;

    public abstract List<String> getBranchNames();

    public abstract void deleteBranch(FileObject branchFO) throws IOException;

    public abstract void renameBranch(String oldPath, String newPath) throws IOException;

    public abstract void addChildObjects(final FileObject parentFO, final boolean parentIsRoot,
	    final List<IEntryWriter> childWriters) throws IOException;

    /**
     * brotherFO may be null; otherwise it is handled together with objectsFO.
     */
    public abstract void deleteObject(FileObject objectsFO, FileObject brotherFO) throws IOException;

    public abstract List<String> getChildObjectNames(FileObject parentFO);

    public abstract void renameObject(final FileObject objectsFO,
            final String newName,final FileObject brotherFO) throws IOException;

    /**
     * The order of the list becomes the new order of the data objects in it.
     */
    public abstract void changeObjectPosition(final List<FileObject> objectPos) throws IOException;

    /**
     * Removes device links from all trees: with a set, the links to the given device ids; with an
     * empty Optional, the links whose original device no longer exists.
     *
     * @param deletedDevices ids of the deleted devices
     */
    public abstract void sync(Optional<Set<Integer>> deletedDevices);

}
