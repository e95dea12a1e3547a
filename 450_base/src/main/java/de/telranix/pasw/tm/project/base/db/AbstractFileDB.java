/*
 * Treats a NetBeans file system as a store of group folders that sit directly under its root, each
 * folder named by its group id. Subclasses use these helpers to find, list, create on demand and
 * delete group folders or files, and every helper works on the one file system passed in.
 */
package de.telranix.pasw.tm.project.base.db;

import java.io.IOException;
import java.util.Collections;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;

abstract class AbstractFileDB {

    protected final AbstractFileSystem m_FileSystem;

    AbstractFileDB(final AbstractFileSystem fileSystem) {
        this.m_FileSystem = fileSystem;
    }

    private boolean groupExists(final String uuid) {
        return getGroupFolder(uuid).isPresent();
    }

    private FileObject createGroupFolder(final String groupId) throws IOException {
        return getFSRoot().createFolder(groupId);
    }

    protected String getRandomUUID(final String prefix) {
        // Strips dashes and braces from a random UUID string and replaces its first character with
        // the prefix. For example, "3f2a…-…" with prefix "c" becomes "cf2a…", and a one-character
        // prefix keeps the result at 32 characters.
        return UUID.randomUUID().toString().replaceAll("[\\{\\}-]", "").replaceFirst("^.?", prefix);
    }

    protected Optional<FileObject> getGroupFolder(final String groupId) {
        // getFileObject returns null when no child has this name, which turns into an empty
        // Optional.
        return Optional.ofNullable(getFSRoot().getFileObject(groupId));
    }

    protected Stream<? extends FileObject> getGroupFolders() {
        // Lists only the direct subfolders of the root, not nested ones.
        return Collections.list(getFSRoot().getFolders(false)).stream()
                .filter(FileObject::isFolder);
    }

    protected FileObject getFSRoot() {
        return m_FileSystem.getRoot();
    }

    protected String ensureGroupExists(final String groupId) throws IOException {
        // Returns the same id either way and creates the folder only when it is missing.
        return groupExists(groupId) ? groupId : createNewGroupFolder(groupId);
    }

    private String createNewGroupFolder(final String groupId) throws IOException {
        createGroupFolder(groupId);
        return groupId;
    }

    protected void deleteFileObject(final Optional<? extends FileObject> fileObject) throws IOException {
        // An empty Optional does nothing and raises no error.
        if (fileObject.isPresent()) {
            fileObject.get().delete();
        }
    }
}
