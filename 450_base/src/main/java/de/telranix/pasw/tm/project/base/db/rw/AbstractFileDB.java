/*
 * Base for stores kept on a FileSystem, where each group is a folder directly under the root,
 * named by its group id. Helpers find, list and create these folders and make prefixed random ids.
 * They also delete a file object together with its parent folder once that folder is left empty.
 */
package de.telranix.pasw.tm.project.base.db.rw;

import com.google.common.base.Strings;

import java.io.IOException;
import java.util.Collections;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

abstract class AbstractFileDB {

	protected final FileSystem m_FileSystem;

	AbstractFileDB(FileSystem fileSystem) {
		m_FileSystem = fileSystem;
	}

	private boolean groupExists(String uuid) {
		return getGroupFolder(uuid).isPresent();
	}

	private FileObject createGroupFolder(String groupId) throws IOException {
		return getFSRoot().createFolder(groupId);
	}

	protected String getRandomUUID(String prefix) {
		// Hyphens and any braces are removed, then the first character is replaced by the prefix.
		// A 36-character UUID thus becomes 32 hex digits, and prefix "c" gives "c" followed by the
		// last 31 of them.
		return UUID.randomUUID().toString()
				.replaceAll("[\\{\\}-]", "")
				.replaceFirst("^.?", prefix);
	}

	protected Optional<FileObject> getGroupFolder(String groupId) {

		assert !Strings.isNullOrEmpty(groupId) : "GroupId not set";
		return Optional.ofNullable(getFSRoot().getFileObject(groupId));
	}

	protected Stream<? extends FileObject> getGroupFolders() {
		// getFolders(false) lists only the root's direct children, so nested folders are never
		// taken as groups.
		return Collections.list(getFSRoot().getFolders(false)).stream()
				.filter(FileObject::isFolder);
	}

	protected FileObject getFSRoot() {
		return m_FileSystem.getRoot();
	}

	protected String ensureGroupExists(String groupId) throws IOException {
		return groupExists(groupId)
				? groupId
				: createNewGroupFolder(groupId);
	}

	private String createNewGroupFolder(String groupId) throws IOException {
		createGroupFolder(groupId);
		return groupId;
	}

	protected void deleteFileObject(Optional<? extends FileObject> fileObject) throws IOException {

		// The parent is resolved before the delete so that it can be checked for emptiness
		// afterwards. An empty Optional deletes nothing.
		final Optional<FileObject> optParent = fileObject.map(fo -> fo.getParent());

		if (fileObject.isPresent()) {
			fileObject.get().delete();
		}
		if (optParent.isPresent()) {
			deleteEmptyNonRootFolder(optParent.get());
		}
	}

	private void deleteEmptyNonRootFolder(final FileObject folder) throws IOException {
		if (!folder.isRoot()
				&& folder.getChildren().length == 0) {
			folder.delete();
		}
	}
}
