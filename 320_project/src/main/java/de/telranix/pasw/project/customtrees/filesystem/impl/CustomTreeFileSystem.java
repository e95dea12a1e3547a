/*
 * Stores a project's user-defined device trees as a local file system rooted at the project's
 * usertrees folder. Each tree is a folder under devices and each entry is a data file; its tree
 * position, custom-tree flag and save version live in the file system's attribute store. The
 * tree-editing methods each wrap their private Internal method in a small AtomicAction and pass it
 * to runAtomicAction, so each change runs as one batch. New positions step in hundreds, and an
 * entry's same-named extensionless companion sits at the entry's position plus one. The same
 * object checks new names against a fixed set of forbidden characters.
 */
package de.telranix.pasw.project.customtrees.filesystem.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.customtrees.cookies.INameValidator;
import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.project.customtrees.filesystem.IEntryWriter;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataObjectNotFoundException;

public class CustomTreeFileSystem extends LocalFileSystem implements
	ICustomTreeFileSystem, INameValidator {

    /**
     * Supplies the file system for a project through oneInstancePerProject; the Callable
     * constructs it whenever the helper needs a new one.
     */
    private static final One2OneInstanceHelper<Project, ICustomTreeFileSystem> HELPER = new One2OneInstanceHelper<Project, ICustomTreeFileSystem>();

    private static final long serialVersionUID = 1L;

    /**
     * Foldername in which the device trees were stored
     */
    private static final String FOLDERNAME_DEVICETREE = "devices";

    /**
     * Additional attribute 'saveVersion'.
     */
    private static final String ATTRNAME_VERSION = "saveVersion";

    /**
     * Characters that validateName rejects. The insertion-ordered set also fixes the order in
     * which they are listed in the error message.
     */
    private static final Set<CharSequence> INVALIDCHAR;
    static {
        Set<CharSequence> set = new LinkedHashSet<CharSequence>(10);
        set.add("\\");
        set.add("/");
        set.add(":");
        set.add("*");
        set.add("?");
        set.add("\"");
        set.add(">");
        set.add("<");
        set.add("|");
        set.add(".");
        INVALIDCHAR = Collections.unmodifiableSet(set);
    }

    private final Project m_Project;

    /**
     * Creates usertrees under the project directory if it is absent and makes it the root
     * directory. Failures are rethrown unchecked as IllegalStateException.
     */
    private CustomTreeFileSystem(Project project) {
	m_Project = project;
	FileObject projectDirectory = project.getProjectDirectory();
	FileObject treeDir = projectDirectory.getFileObject("usertrees");
	if (treeDir == null) {
	    try {
		treeDir = projectDirectory.createFolder("usertrees");
	    } catch (IOException ex) {
		throw new IllegalStateException(ex);
	    }
	}
	try {
	    setRootDirectory(FileUtil.toFile(treeDir));
	} catch (PropertyVetoException | IOException ex) {
	    throw new IllegalStateException(ex);
	}
    }

    @ProjectServiceProvider(service = {ICustomTreeFileSystem.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ICustomTreeFileSystem oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<ICustomTreeFileSystem>() {
            @Override
            public ICustomTreeFileSystem call() throws Exception {
                return new CustomTreeFileSystem(project);
            }
        });
    }

    public Project getProject() {
        return m_Project;
    }

    /**
     * Stops at the first forbidden character found and adds one message that lists every forbidden
     * character; returns true when none occur. Example: "A.B" matches only '.', so one message is
     * added and the result is false.
     */
    @Override
    public boolean validateName(String name, java.util.List<String> errList) {
	boolean error = false;
	for (CharSequence forb : INVALIDCHAR) {
	    if (name.contains(forb)) {
		error = true;
		StringBuilder sbuild = new StringBuilder(
			ResourceTool.getResource("ItemName.InvalidChar"));
		sbuild.append(" [");
		sbuild.append(ResourceTool.getResource("ItemName.ForbiddenChars"));
		sbuild.append(" : ");
		boolean first = true;
		for (CharSequence forb2 : INVALIDCHAR) {
		    if (!first) {
			sbuild.append(" , ");
		    }
		    first = false;
		    sbuild.append("'");
		    sbuild.append(forb2);
		    sbuild.append("'");
		}
		sbuild.append("]");
		errList.add(sbuild.toString());
		break;
	    }
	}
	return !error;
    }

    @Override
    public void addNewBranch(String branchTitle) throws IOException {
	CreateTreeAction action = new CreateTreeAction(this, branchTitle);
	runAtomicAction(action);
    }

    /**
     * Creates devices on first use, then the branch folder, and then writes its position, the
     * custom-tree flag and save version 1. refresh(true) lets findResource and the attribute
     * writes see folders created just before.
     */
    private void addNewBranchInternal(String branchTitle) throws IOException {
	FileObject devRoot = findResource(FOLDERNAME_DEVICETREE);
	if (devRoot == null) {
	    createFolder(FOLDERNAME_DEVICETREE);
	    refresh(true);
	    devRoot = findResource(FOLDERNAME_DEVICETREE);
	}
	// Computed before the new folder exists, so the folder does not count itself.
	final int position = findNextFreePosition(devRoot);
	final String folderpath = String.format("%s/%s", FOLDERNAME_DEVICETREE,
		branchTitle);
	createFolder(folderpath);
	refresh(true);
	refreshResource(folderpath, true);
	attr.writeAttribute(folderpath, ATTRNAME_TREEPOSITION, position);
	attr.writeAttribute(folderpath, ATTRNAME_CUSTOMTREE, Boolean.TRUE);
	attr.writeAttribute(folderpath,ATTRNAME_VERSION, 1);
    }

    @Override
    public java.util.List<String> getBranchNames() {
	java.util.List<String> result = new ArrayList<String>(10);
	FileObject devRoot = findResource(FOLDERNAME_DEVICETREE);
	if (devRoot != null) {
	    // Sorted alphabetically, not by tree position; the list is empty when devices does not
	    // exist.
	    for (String name : children(FOLDERNAME_DEVICETREE)) {
		result.add(name);
	    }
	    Collections.sort(result);
	}
	return result;
    }

    @Override
    public void deleteBranch(FileObject branchFO) throws IOException {
	RemoveBranchAction action = new RemoveBranchAction(this, branchFO);
	runAtomicAction(action);
    }

    /**
     * Removes the attributes stored for the path before the folder itself is deleted.
     */
    private void deleteBranchInternal(FileObject treeFO) throws IOException {
	attr.deleteAttributes(treeFO.getPath());
	delete(treeFO.getPath());
	refresh(true);
	refreshResource(treeFO.getPath(), true);
    }

    @Override
    public void renameBranch(String oldPath, String newPath) throws IOException {
	RenameBranchAction action = new RenameBranchAction(this, oldPath, newPath);
	runAtomicAction(action);
    }

    /**
     * Renames only when the old branch exists and no branch with the new name does; otherwise it
     * returns without any change. The renamed folder keeps an empty extension.
     */
    private void renameBranchInternal(String oldBranchName, String newBranchName) throws IOException {
	String oldFileName = String.format("%s/%s", FOLDERNAME_DEVICETREE, oldBranchName);
	String newFileName = String.format("%s/%s", FOLDERNAME_DEVICETREE, newBranchName);
	FileObject oldFObj = findResource(oldFileName);
	if (oldFObj != null && findResource(newFileName) == null) {
	    // The lock is released in finally even when rename throws.
	    FileLock lock = oldFObj.lock();
	    try {
		Map<String, Object> attrMap = new HashMap<String, Object>();
		Enumeration<String> attrNames = oldFObj.getAttributes();
		while (attrNames.hasMoreElements()) {
		    String attrName = attrNames.nextElement();
		    attrMap.put(attrName, oldFObj.getAttribute(attrName));
		}
		oldFObj.rename(lock, newBranchName, "");
	    } finally {
		lock.releaseLock();
	    }
	}
    }

    @Override
    public void addChildObjects(FileObject parentFO, boolean parentIsRoot, java.util.List<IEntryWriter> childWriters) throws IOException {
	AddChildObjectsAction action = new AddChildObjectsAction(this, parentFO, parentIsRoot, childWriters);
	runAtomicAction(action);
    }

    /**
     * With parentIsRoot, children go straight into parentFO. Otherwise parentFO is an entry file,
     * and children go into a same-named folder beside it. That folder is created on demand at the
     * entry's position plus one, or at -1 when the entry has no Integer position. Example: entry
     * Meter at 300 gets sibling folder Meter at 301.
     */
    private void addChildsInternal(FileObject parentFO, boolean parentIsRoot, java.util.List<IEntryWriter> childWriters) throws IOException {
	synchronized (this) {
	    String destFolderName;
	    if (parentIsRoot) {
		destFolderName = parentFO.getPath();
	    } else {
		// Add the subchildren
		FileObject devParentFO = parentFO.getParent();
		destFolderName = String.format("%s/%s", devParentFO.getPath(), parentFO.getName());
		if (findResource(destFolderName) == null) {
		    int position;
		    Object attrobj = attr.readAttribute(parentFO.getPath(), ATTRNAME_TREEPOSITION);
		    if (attrobj != null && attrobj instanceof Integer) {
			position = ((Integer) attrobj) + 1;
		    } else {
			position = -1;
		    }
		    createFolder(destFolderName);
		    refresh(true);
		    refreshResource(devParentFO.getPath(), true);
		    attr.writeAttribute(destFolderName, ATTRNAME_TREEPOSITION, position);
		    attr.writeAttribute(destFolderName, ATTRNAME_VERSION, 1);
		}
	    }
	    //Store device into the specified folder
	    for (IEntryWriter childWriter : childWriters) {
		// A child whose file name already exists in the folder is skipped, not overwritten.
		String devFobjName = String.format("%s/%s", destFolderName, childWriter.getChildFOName());
		if (findResource(devFobjName) == null) {
		    FileObject parentFolder = findResource(destFolderName);
		    // Recomputed for each child, so consecutive new children land 100 apart, for example
		    // 300 and then 400 when the largest existing position is 200.
		    int position = findNextFreePosition(parentFolder);

		    createData(devFobjName);
		    refresh(true);
		    refreshResource(destFolderName, true);
		    attr.writeAttribute(devFobjName, ATTRNAME_TREEPOSITION, position);
		    attr.writeAttribute(devFobjName, ATTRNAME_VERSION, 1);
		    // Content is written after the attributes. The stream is closed even when the writer
		    // throws, and the exception ends the whole batch.
		    OutputStream outstream = outputStream(devFobjName);
		    try {
		        childWriter.writeChildContent(outstream);
		    } finally {
		        outstream.close();
		    }
		}
	    }
	    refresh(true);
	}
    }

    @Override
    public void deleteObject(FileObject objectsFO, FileObject brotherFO) throws IOException {
	RemoveObjectAction action = new RemoveObjectAction(this, objectsFO, brotherFO);
	runAtomicAction(action);
    }

    /**
     * Deletes the companion first when one is given, then drops the object's attributes and
     * deletes the object.
     */
    private void deleteObjectInternal(FileObject objectsFO, FileObject brotherFO) throws IOException {
	if (brotherFO != null) {
	    delete(brotherFO.getPath());
	    refresh(true);
	    refreshResource(brotherFO.getPath(), true);
	}
	attr.deleteAttributes(objectsFO.getPath());
	delete(objectsFO.getPath());
	refresh(true);
	refreshResource(objectsFO.getPath(), true);
    }

    @Override
    public void renameObject(FileObject objectsFO, String newName,
    	    FileObject brotherFO) throws IOException {
	RenameObjectAction action = new RenameObjectAction(this, objectsFO, newName, brotherFO);
	runAtomicAction(action);
    }

    /**
     * Gives the object and then its companion the same new base name; each keeps its own
     * extension.
     */
    private void renameObjectInternal(FileObject objectsFO, String newName,
    	    FileObject brotherFO) throws IOException {
	renameFObj(objectsFO, newName);
	if (brotherFO != null) {
	    renameFObj(brotherFO, newName);
	}
    }

    /**
     * Re-resolves the object by path in this file system and skips the rename when the object is
     * missing or the target name is taken. The target is built as parent/newName.ext, or
     * newName.ext at the root. Example: devices/Tree/Meter.dev renamed to Pump checks
     * devices/Tree/Pump.dev.
     */
    private void renameFObj(FileObject objectsFO, String newName) throws IOException {
	FileObject fobj = findResource(objectsFO.getPath());
	String newFileName = null;
	if (fobj != null && fobj.getParent() == null) {
	    newFileName = String.format("%s.%s", newName, fobj.getExt());
	} else if (fobj != null) {
	    newFileName = String.format("%s/%s.%s", fobj.getParent().getPath(),newName, fobj.getExt());
	}
	if (fobj != null && findResource(newFileName) == null) {
	    FileLock lock = fobj.lock();
	    try {
		fobj.rename(lock, newName, fobj.getExt());
	    } finally {
		lock.releaseLock();
	    }
	}
    }

    @Override
    public void changeObjectPosition(java.util.List<FileObject> objectPos) throws IOException {
	ChangeObjPosAction action = new ChangeObjPosAction(this, objectPos);
	runAtomicAction(action);
    }

    @Override
    public void sync(Optional<Set<Integer>> deletedDevices) {
	try {
	    // Runs over the whole root. A DataObjectNotFoundException is only logged as a warning and
	    // not rethrown, so the caller gets no sign that the sync did not happen.
	    CustomTreeFileSystemSyncHelper.sync(deletedDevices, getRoot());
	} catch (DataObjectNotFoundException ex) {
	    Logger.getLogger(CustomTreeFileSystem.class.getName()).log(Level.WARNING, "Could not sync the custom trees", ex);
	}
    }

    /**
     * Renumbers only data files, by their index in the list: index 0 gets 100, index 1 gets 200,
     * and so on. Folders in the list are skipped but still use up an index.
     */
    private void changeObjectPosInternal(java.util.List<FileObject> objPos) throws IOException {
	for (int i = 0; i < objPos.size(); i++) {
	    FileObject devFO = objPos.get(i);
	    if (devFO.isData()) {
		final int newPos = (i + 1) * 100;
		changeAttribute(devFO, ATTRNAME_TREEPOSITION, newPos);
		// getFileObject with a null extension finds the same-named object without an extension,
		// which takes the entry's position plus one.
		FileObject brother = devFO.getParent().getFileObject(devFO.getName(), null);
		if (brother != null) {
		    changeAttribute(brother, ATTRNAME_TREEPOSITION, newPos + 1);
		}
	    }
	}
    }

    /**
     * Writes only when the stored value is missing or differs, so unchanged positions cause no
     * attribute write.
     */
    private void changeAttribute(FileObject fobj, String attrName, Object newAttr) throws IOException {
	Object oldAttr = fobj.getAttribute(attrName);
	if (oldAttr == null || !oldAttr.equals(newAttr)) {
	    attr.writeAttribute(fobj.getPath(), attrName, newAttr);
	}
    }

    /**
     * Takes the highest numeric position among the children, ignoring values that do not parse,
     * and returns the next hundred above it. With no usable position it starts from the number of
     * children times 100. Examples: 301 and 300 both give 400, an empty folder gives 100, and two
     * children without positions give 300.
     */
    private int findNextFreePosition(FileObject parentFolderFO) {
	FileObject[] childrenFO = parentFolderFO.getChildren();
	int position = -1;
	for (FileObject fobj : childrenFO) {
	    Object attrobj = fobj.getAttribute(ATTRNAME_TREEPOSITION);
	    if (attrobj != null) {
		try {
		    position = Math.max(position, Integer.parseInt(attrobj
			    .toString()));
		} catch (NumberFormatException nfe) {
		    // Hide exception
		}
	    }
	}
	if (position < 0) {
	    position = childrenFO.length * 100;
	}
	// Round to next 100
	position = (position / 100) * 100 + 100;
	return position;
    }

    @Override
    public java.util.List<String> getChildObjectNames(FileObject parentFO) {
	java.util.List<String> result = new ArrayList<String>(10);
	FileObject devRoot = findResource(parentFO.getPath());
	if (devRoot != null) {
	    for (FileObject fobj : devRoot.getChildren()) {
		result.add(fobj.getName());
	    }
	    Collections.sort(result);
	}
	return result;
    }

    /**
     * This action and the ones below only hold their arguments and pass them to the matching
     * private method when runAtomicAction runs them.
     */
    private static class AddChildObjectsAction implements FileSystem.AtomicAction {

	private final CustomTreeFileSystem m_FileSystem;
	private final FileObject m_ParentFO;
	private final boolean m_ParentIsRoot;
	private final java.util.List<IEntryWriter> m_ChildWriters;

	AddChildObjectsAction(CustomTreeFileSystem fileSystem, FileObject parentFO, boolean parentIsRoot, java.util.List<IEntryWriter> childWriters) {
	    m_FileSystem = fileSystem;
	    m_ParentFO = parentFO;
	    m_ParentIsRoot = parentIsRoot;
	    m_ChildWriters = childWriters;
	}

	@Override
	public void run() throws IOException {
	    m_FileSystem.addChildsInternal(m_ParentFO, m_ParentIsRoot, m_ChildWriters);
	}

    }

    private static class ChangeObjPosAction implements FileSystem.AtomicAction {

	private final CustomTreeFileSystem m_FileSystem;
	private final java.util.List<FileObject> m_ObjPos;

	ChangeObjPosAction(CustomTreeFileSystem fileSystem, java.util.List<FileObject> objPos) {
	    m_FileSystem = fileSystem;
	    m_ObjPos = objPos;
	}

	@Override
	public void run() throws IOException {
	    m_FileSystem.changeObjectPosInternal(m_ObjPos);
	}

    }

    private static class CreateTreeAction implements FileSystem.AtomicAction {

	private final CustomTreeFileSystem m_FileSystem;
	private final String m_TreeName;

	CreateTreeAction(CustomTreeFileSystem fileSystem, String treeName) {
	    m_FileSystem = fileSystem;
	    m_TreeName = treeName;
	}

	@Override
	public void run() throws IOException {
	    m_FileSystem.addNewBranchInternal(m_TreeName);
	}

    }

    private static class RemoveBranchAction implements FileSystem.AtomicAction {

	private final CustomTreeFileSystem m_FileSystem;
	private final FileObject m_TreeFO;

	RemoveBranchAction(CustomTreeFileSystem fileSystem, FileObject treeFO) {
	    m_FileSystem = fileSystem;
	    m_TreeFO = treeFO;
	}

	@Override
	public void run() throws IOException {
	    m_FileSystem.deleteBranchInternal(m_TreeFO);
	}

    }

    private static class RemoveObjectAction implements FileSystem.AtomicAction {

	private final CustomTreeFileSystem m_FileSystem;
	private final FileObject m_ObjectsFO;
	private final FileObject m_BrotherFO;

	RemoveObjectAction(CustomTreeFileSystem fileSystem,FileObject objectsFO,FileObject brotherFO) {
	    m_FileSystem = fileSystem;
	    m_ObjectsFO = objectsFO ;
	    m_BrotherFO = brotherFO;
	}

	@Override
	public void run() throws IOException {
	    m_FileSystem.deleteObjectInternal(m_ObjectsFO, m_BrotherFO);
	}

    }

    private static class RenameBranchAction implements FileSystem.AtomicAction {

	private final CustomTreeFileSystem m_FileSystem;
	private final String m_OldPath;
	private final String m_NewPath;

	RenameBranchAction(CustomTreeFileSystem fileSystem, String oldPath, String newPath) {
	    m_FileSystem = fileSystem;
	    m_OldPath = oldPath;
	    m_NewPath = newPath;
	}

	@Override
	public void run() throws IOException {
	    m_FileSystem.renameBranchInternal(m_OldPath, m_NewPath);
	}

    }

    private static class RenameObjectAction implements FileSystem.AtomicAction {

	private final CustomTreeFileSystem m_FileSystem;
	private final FileObject m_ObjectsFO;
	private final String m_NewName;
	private final FileObject m_BrotherFO;

	RenameObjectAction(CustomTreeFileSystem fileSystem,FileObject objectsFO,String newName,FileObject brotherFO) {
	    m_FileSystem = fileSystem;
	    m_ObjectsFO = objectsFO ;
	    m_NewName = newName;
	    m_BrotherFO = brotherFO;
	}

	@Override
	public void run() throws IOException {
	    m_FileSystem.renameObjectInternal(m_ObjectsFO, m_NewName, m_BrotherFO);
	}

    }

}
