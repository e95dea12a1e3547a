/*
 * Stores each config as one file named "<id>.<extension>" inside the folder of its group under the
 * file system root. create checks the group id, makes the group folder if needed, gives the config
 * a new id that no group uses, and then writes the file into that folder. Lookups by group and id
 * go straight to one folder, while lookups by id alone scan every group folder. Reading, updating
 * and deleting by group and id give an empty result or do nothing when the group folder or the
 * file is absent.
 */
package de.telranix.pasw.tm.project.base.db;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;

/**
 * Writes configs to and reads them from a FileSystem, grouped in one folder per group.<br>
 * <b>Each file</b> in this filesystem is a single {@link IBaseTimeManagementConfig}
 *
 */
@SuppressWarnings("javadoc")
public final class ConfigDBWriter<T extends IBaseTimeManagementConfig> extends AbstractObjectDB<T> implements IConfigDBWriter<T> {

    /**
     * <p>
     * The prefix for all UUIDs of the configs.
     * </p>
     * <p>
     * If this prefix is <b>NOT</b> set, the UUIDs might begin with a number.
     * </p>
     */
    private static final String CONFIG_UUID_PREFIX = "c"; //$NON-NLS-1$

    /**
     * Extension of config file names, without the dot; it is used both when creating files and
     * when looking them up.
     */
    private final String m_FileExtension;

    public ConfigDBWriter(final AbstractFileSystem fileSystem, final Class<T> clazz, final String fileExtension) {
        super(clazz, fileSystem);
        this.m_FileExtension = fileExtension;
    }

    public Optional<T> read(final String groupId, final String configId) throws IOException {
        return getFileObjectToObjectMapper().getObject(readFileObject(groupId, configId));
    }

    public void delete(final String groupId, final String configId) throws IOException {
        deleteFileObject(readFileObject(groupId, configId));
    }

    @Override
    public Stream<T> readAll(final String groupId) throws IOException {
        return getFileObjectToObjectMapper().getObjects(getConfigFileObjects(groupId));
    }

    @Override
    protected OutputStreamSupplier createOutputStream(final T config) throws IOException {
        // The get on the group folder relies on getCreatableObject having made the folder before
        // create writes.
        return () -> getGroupFolder(config.getGroupId()).get().createAndOpen(String.format("%s.%s", config.getId(), m_FileExtension)); //$NON-NLS-1$
    }

    @Override
    protected T getCreatableObject(final T object) throws IOException {
        final String groupId = object.getGroupId();
        // A null group id is rejected; for any other group id a folder with that name is created
        // if it is missing.
        if (groupId == null) {
            throw new IOException("Config object is missing a group id!"); //$NON-NLS-1$
        }
        return getCreatableObject(object, groupId);
    }

    private T getCreatableObject(final T object, final String groupId) throws IOException {
        final String newGroupId = ensureGroupExists(groupId);
        final String newConfigId = getNewConfigUUID();
        // Any id already on the object is overwritten, so create always adds a new file instead of
        // replacing one.
        object.setGroupId(newGroupId);
        object.setId(newConfigId);
        return object;
    }

    @Override
    protected Optional<FileObject> getUpdatableFileObject(final T config) {
        return readFileObject(config.getGroupId(), config.getId());
    }

    @Override
    protected Optional<FileObject> readFileObject(final String id) {
        // Matches the file name without its extension across all group folders, so files of any
        // extension match. If several groups hold the same name, findAny returns any one of them.
        return getAllFileObjects()
                .filter(fo -> id.equals(fo.getName()))
                .findAny();
    }

    @Override
    protected Stream<FileObject> getAllFileObjects() {
        return getConfigFileObjectsPerGroup()
                .flatMap(Function.identity());
    }

    private Stream<Stream<FileObject>> getConfigFileObjectsPerGroup() {
        // Yields one stream of children per group folder; getAllFileObjects flattens them,
        // including files with other extensions.
        return getGroupFolders().map(FileObject::getChildren)
                .map(Stream::of);
    }

    private Stream<FileObject> getConfigFileObjects(final String groupId) {
        // A missing group gives an empty stream instead of an error.
        return getGroupFolder(groupId)
                .map(FileObject::getChildren)
                .map(Stream::of)
                .orElse(Stream.empty());
    }

    private Optional<FileObject> readFileObject(final String groupId, final String uuid) {
        // Empty both when the group folder is missing and when it holds no such file, because
        // Optional.map turns a null result into empty.
        return getGroupFolder(groupId).map(fo -> fo.getFileObject(uuid, m_FileExtension));
    }

    /**
     * Returns a new UUID beginning with {@link #CONFIG_UUID_PREFIX} that is not used by a config file in any
     * group folder.
     *
     * @return UUID without dashes and without '{' or '}'
     *
     * @see #CONFIG_UUID_PREFIX
     */
    private String getNewConfigUUID() {
        // Draws again until no group folder holds a file with this id and extension.
        String uuid;
        do {
            uuid = getRandomUUID(CONFIG_UUID_PREFIX);
        } while (configFileExists(uuid));
        return uuid;
    }

    private boolean configFileExists(final String uuid) {
        // Checks every group folder, since readFileObject(id) searches all groups by id alone.
        return getGroupFolders()
                .map(folder -> folder.getFileObject(uuid, m_FileExtension))
                .filter(Objects::nonNull)
                .findAny()
                .isPresent();
    }

    // -------------------------Delegate methods
    @Override
    public T create(final T config) throws IOException {
        // Delegates unchanged to the base class.
        return super.create(config);
    }

    @Override
    public T update(final T config) throws IOException {
        return super.update(config);
    }

    @Override
    public void delete(final String id) throws IOException {
        super.delete(id);
    }

}
