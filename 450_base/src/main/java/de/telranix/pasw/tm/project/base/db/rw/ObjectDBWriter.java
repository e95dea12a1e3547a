/*
 * Stores each object as one file in the root of a file system, named by the object's id plus a
 * configured extension. New files are created under the extension with "part" appended, and the
 * base class renames them to the final extension. Lookups and listings match only the final
 * extension, so a file still under its partial extension is not found by them. New objects get an
 * id of the class's simple name plus a random part, retried until no file with that id exists, and
 * the changeId function applies that id.
 */
package de.telranix.pasw.tm.project.base.db.rw;

import com.google.common.base.Strings;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;

import java.io.IOException;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

/**
 * Writer based on {@link AbstractObjectDB}
 * used to store/get objects of type {@link IStorableObject}
 * to/from a {@link FileObject}
 */
public final class ObjectDBWriter<T extends IStorableObject> extends AbstractObjectDB<T> {

    private String ID_PREFIX = "o";
    private static final String PARTIAL_FILE_ADDON = "part";

    private final String m_FileExtension;
    private final String m_PartialFileExtension;

    public BiFunction<T, String, T> m_ChangeId;

    public Class<T> m_Class;

    /**
     * @param clazz the class to persist
     * @param fs    the {@link FileSystem} whose root contains one file per object id
     */
    public ObjectDBWriter(Class<T> clazz, FileSystem fs, String fileExtension, BiFunction<T, String, T> changeId) {
        super(clazz, fs);
        m_Class = clazz;
        m_FileExtension = fileExtension;
        // The suffix is appended directly, without a dot: extension "ti" gives "tipart".
        m_PartialFileExtension = m_FileExtension + PARTIAL_FILE_ADDON;
        m_ChangeId = changeId;
    }

    @Override
    protected FileObject createFileObject(T config) throws IOException {
        // The file name is the object's id, and the file starts under the partial extension until
        // renamePartialFileObject moves it to the final one.
        return getFSRoot().createData(config.getId(), m_PartialFileExtension);
    }

    @Override
    protected void renamePartialFileObject(FileObject fileObject) throws IOException {
        renamePartialFileObject(fileObject, m_FileExtension);
    }

    @Override
    protected T getCreatableObject(T object) throws IOException {
        // The changeId function returns the object carrying the new id, so the caller stores the
        // returned object rather than the argument.
        return m_ChangeId.apply(object, getNewObjectUUID());
    }


    @Override
    protected Optional<FileObject> getUpdatableFileObject(T object) throws IOException {
        return readFileObject(object.getId());
    }

    @Override
    protected Optional<FileObject> readFileObject(final String id) throws IOException {
        // The assert is checked only when assertions are enabled; otherwise a null or empty id
        // goes straight to the lookup.
        assert !Strings.isNullOrEmpty(id) : "id must be set";
        return Optional.ofNullable(getFSRoot().getFileObject(id, m_FileExtension));
    }

    @Override
    protected Stream<FileObject> getAllFileObjects() throws IOException {
        return Stream.of(getFSRoot().getChildren())
            .filter(getFileExtensionFilter(m_FileExtension));
    }

    private String getNewObjectUUID() {
        String uuid;
        // The loop repeats while a file with the candidate id and the final extension already
        // exists, so an id is returned only if no stored file uses it.
        do {
            uuid = m_Class.getSimpleName() + getRandomUUID(ID_PREFIX);
        } while (objectFileExists(uuid));
        return uuid;
    }

    private boolean objectFileExists(final String uuid) {
        // Only the final extension is checked; a file that exists only under the partial extension
        // does not count as taken here.
        return getFSRoot().getFileObject(uuid, m_FileExtension) != null;
    }

}
