/*
 * Stores each object as a single file named "<id>.<extension>" directly in the file system root,
 * with no group folders. create gives the object a new id, starting with the prefix, that no root
 * file with this extension uses yet. Reads, updates and deletes look the file up by id and
 * extension.
 */
package de.telranix.pasw.tm.project.base.db;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;

import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;

@SuppressWarnings("javadoc")
public final class ObjectDBWriter<T extends IStorableObject> extends AbstractObjectDB<T> {

    private static final String ID_PREFIX = "o"; //$NON-NLS-1$

    private final String m_FileExtension;

    public ObjectDBWriter(final Class<T> clazz, final AbstractFileSystem fileSystem, final String fileExtension) {
        super(clazz, fileSystem);
        m_FileExtension = fileExtension;
    }

    @Override
    protected OutputStreamSupplier createOutputStream(final T config) throws IOException {
        return () -> getFSRoot().createAndOpen(String.format("%s.%s", config.getId(), m_FileExtension)); //$NON-NLS-1$
    }

    @Override
    protected T getCreatableObject(final T object) throws IOException {
        // Overwrites any id already set, so create adds a new file and never replaces an existing
        // one.
        object.setId(getNewObjectUUID());
        return object;
    }

    @Override
    protected Optional<FileObject> getUpdatableFileObject(final T object) throws IOException {
        return readFileObject(object.getId());
    }

    @Override
    protected Optional<FileObject> readFileObject(final String id) throws IOException {
        // getFileObject with a name and extension returns null when the file is absent, which
        // becomes an empty Optional.
        return Optional.ofNullable(getFSRoot().getFileObject(id, m_FileExtension));
    }

    @Override
    protected Stream<FileObject> getAllFileObjects() throws IOException {
        // Lists every root child whatever its extension, so readAll and getCount see all files in
        // the root.
        return Stream.of(getFSRoot().getChildren());
    }

    /**
     * Returns a new UUID without dashes whose first character is replaced by {@link #ID_PREFIX} and that is not
     * used by an object file yet.
     *
     * @see #ID_PREFIX
     */
    private String getNewObjectUUID() {
        // Loops until an unused id comes up; only root files with this extension count as clashes.
        while (true) {
            final String uuid = getRandomUUID(ID_PREFIX);
            if (!objectFileExists(uuid)) {
                return uuid;
            }
        }
    }

    private boolean objectFileExists(final String uuid) {
        final FileObject fileObject = getFSRoot().getFileObject(uuid, m_FileExtension);
        return fileObject != null;
    }

}
