/*
 * Implements a file-backed object store, in which a mapper built for the stored class does all
 * parsing and writing while subclasses decide where the files live. read, readAll and getCount are
 * final and rely on the readFileObject and getAllFileObjects hooks. create first lets the subclass
 * prepare the object and then writes it inside an atomic action on the file system. update
 * rewrites an existing file found by getUpdatableFileObject, and delete removes the file for an id
 * if it exists.
 */
package de.telranix.pasw.tm.project.base.db;

import de.telranix.pasw.tm.core.internalapi.db.ITmDBWriter;
import de.telranix.pasw.tm.project.base.db.mapper.FileObjectToObjectMapper;

import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;

@SuppressWarnings("javadoc")
abstract class AbstractObjectDB<T> extends AbstractFileDB implements ITmDBWriter<T> {

    private final FileObjectToObjectMapper<T> m_FileObjectToObjectMapper;

    AbstractObjectDB(final Class<T> clazz, final AbstractFileSystem fileSystem) {
        super(fileSystem);
        this.m_FileObjectToObjectMapper = new FileObjectToObjectMapper<>(clazz);
    }

    protected FileObjectToObjectMapper<T> getFileObjectToObjectMapper() {
        return m_FileObjectToObjectMapper;
    }

    @Override
    public final Optional<T> read(final String id) throws IOException {
        return m_FileObjectToObjectMapper.getObject(readFileObject(id));
    }

    @Override
    public final Stream<T> readAll() throws IOException {
        return m_FileObjectToObjectMapper.getObjects(getAllFileObjects());
    }

    @Override
    public final long getCount() throws IOException {
        // Counts the file objects the subclass lists without parsing them.
        return getAllFileObjects().count();
    }

    protected abstract Stream<FileObject> getAllFileObjects() throws IOException;

    @Override
    public T create(final T config) throws IOException {
        // Runs before the atomic action; the subclass sets the ids here, and the object it returns
        // is the one that is written and returned.
        final T creatableConfig = getCreatableObject(config);

        // The atomic action covers only opening the stream and writing the object.
        m_FileSystem.runAtomicAction(() -> createIntern(creatableConfig));

        return creatableConfig;
    }

    private void createIntern(final T creatableConfig) throws IOException {
        final OutputStreamSupplier out = createOutputStream(creatableConfig);
        m_FileObjectToObjectMapper.writeObject(creatableConfig, out);
    }

    protected abstract OutputStreamSupplier createOutputStream(T config) throws IOException;

    protected abstract T getCreatableObject(T object) throws IOException;

    @Override
    public T update(final T config) throws IOException {
        // update never creates a file: a missing one raises an IOException, and the write runs
        // outside any atomic action.
        final Optional<? extends FileObject> optionalFo = getUpdatableFileObject(config);

        if (!optionalFo.isPresent()) {
            throw new IOException("Couldn't update config. Config does not exist!"); //$NON-NLS-1$
        }
        final FileObject fileObject = optionalFo.get();

        m_FileObjectToObjectMapper.writeObject(config, fileObject);
        return config;
    }

    protected abstract Optional<FileObject> getUpdatableFileObject(T config) throws IOException;

    protected abstract Optional<FileObject> readFileObject(final String id) throws IOException;

    public void delete(final String id) throws IOException {
        // An id with no file leads to no deletion and no error.
        final Optional<FileObject> fileObject = readFileObject(id);
        deleteFileObject(fileObject);
    }

}
