/*
 * Removes persisted entries from the plugin configuration filesystem that FileObjectFinder
 * resolves for a project and namespace. Each method escapes the creator uuid with that
 * filesystem's escapeName before comparing it against file object names. One method deletes a
 * single file by its uuid attribute inside the creator's folder. Another deletes the creator's
 * folder itself. The storage-typed method deletes every entry that matches by name or by a uuid
 * attribute.
 */
package de.telranix.pasw.graphdesigner.impl.common;

import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.spi.IDeletePersisted;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Objects;

import org.openide.filesystems.FileObject;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeletePersisted.class)
public class DeletePersisted implements IDeletePersisted {

    @Override
    public boolean deleteFileFromDatabase(IProject p, String namespace, String creatorUuid, String fileUuid) throws IOException {
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);
        FileObject root = fs.getRoot();
        String escapedFolderName = fs.escapeName(creatorUuid);
        // The recursive flag makes this walk folders at any depth, and Collections.list reads the
        // whole enumeration into a list before any deletion happens.
        Enumeration<? extends FileObject> allFolders = root.getFolders(true);
        boolean fileDeleted = false;

        for (FileObject folder : Collections.list(allFolders)) {
            // The label sits on the if block, so the break below leaves both the inner loop and
            // this block at once.
            folderSearch:
            if (Objects.equals(folder.getName(), escapedFolderName)) {
                // This is recursive, so data files inside subfolders of the creator's folder are
                // checked too.
                Enumeration<? extends FileObject> children = folder.getChildren(true);
                for (FileObject child : Collections.list(children)) {
                    if (child.isData()) {
                        if (Objects.equals(child.getAttribute(GraphDesignerConstants.ATTR_UUID), fileUuid)) {
                            child.delete();
                            fileDeleted = true;
                            break folderSearch;
                        }
                    }
                }
            }
            // At most one file is ever deleted, because the outer loop stops after the first
            // match. If nothing matches, the result is false.
            if (fileDeleted) {
                break;
            }
        }

        return fileDeleted;
    }

    @Override
    public boolean deleteFolderFromDatabase(IProject p, String namespace, String creatorUuid) throws IOException {
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);
        boolean deleted = false;
        FileObject root = fs.getRoot();
        String escapedFolderName = fs.escapeName(creatorUuid);
        Enumeration<? extends FileObject> folders = root.getFolders(true);
        for (FileObject folder : Collections.list(folders)) {
            String name = folder.getName();
            if (Objects.equals(name, escapedFolderName)) {
                // Only the first folder with the escaped name, in enumeration order, is deleted.
                folder.delete();
                deleted = true;
                break;
            }
        }

        return deleted;
    }

    @Override
    public boolean deleteFilesFromDatabase(IProject p, IStorageType.Types storageType, String namespace, String creatorUuid) throws IOException {
        // This overload also takes the storage type, so the search runs in that storage's
        // filesystem.
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace, storageType);
        boolean deleted = false;
        FileObject root = fs.getRoot();
        String escapedFileName = fs.escapeName(creatorUuid);
        Enumeration<? extends FileObject> children = root.getChildren(true);
        for (FileObject child : Collections.list(children)) {
            String foName = child.getName();
            Object attrUuid = child.getAttribute(GraphDesignerConstants.ATTR_UUID);
            Object configUuid = child.getAttribute(GraphDesignerConstants.CONFIG_ATTR_UUID);
            // An entry matches when its name, its ATTR_UUID value or its CONFIG_ATTR_UUID value
            // equals the escaped creator uuid.
            boolean isMatch = Objects.equals(foName, escapedFileName) || Objects.equals(escapedFileName, attrUuid) || Objects.equals(escapedFileName, configUuid);

            // Unlike the other two methods, this loop does not stop at the first match, so it
            // deletes every matching entry.
            if (isMatch) {
                child.delete();
                deleted = true;
            }
        }

        return deleted;
    }
}
