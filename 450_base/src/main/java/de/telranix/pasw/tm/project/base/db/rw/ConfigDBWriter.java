package de.telranix.pasw.tm.project.base.db.rw;

import com.google.common.base.Strings;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

/**
 * Configs are stored as files named by config id, inside a folder per group directly under the
 * file system root.
 */
public final class ConfigDBWriter<T extends IBaseTimeManagementConfig> extends AbstractObjectDB<T> implements IConfigDBWriter<T> {

	private static final String CONFIG_UUID_PREFIX = "c";
	private static final String PARTIAL_FILE_ADDON = "part";

	private final String m_FileExtension;
	private final String m_PartialFileExtension;

	public BiFunction<T, String, T> m_ChangeGroupId;

	public BiFunction<T, String, T> m_ChangeId;

	public ConfigDBWriter(FileSystem fileSystem, Class<T> clazz, String fileExtension, BiFunction<T, String, T> changeGroupId, BiFunction<T, String, T> changeId) {
		super(clazz, fileSystem);
		m_FileExtension = fileExtension;
		// For example, the extension "abc" gives the partial extension "abcpart". Files with it
		// are ignored by every reader here.
		m_PartialFileExtension = m_FileExtension + PARTIAL_FILE_ADDON;
		m_ChangeGroupId = changeGroupId;
		m_ChangeId = changeId;
	}

	@Override
	public Optional<T> read(String groupId, String configId) throws IOException {
		return getFileObjectToObjectMapper().getObject(readFileObject(groupId, configId));
	}

	@Override
	public void delete(String groupId, String configId) throws IOException {
		deleteFileObject(readFileObject(groupId, configId));
	}

	@Override
	public Stream<T> readAll(String groupId) throws IOException {

		return getFileObjectToObjectMapper().getObjects(getConfigFileObjects(groupId));
	}

	@Override
	protected FileObject createFileObject(T config) throws IOException {
		// The group folder is known to exist here because getCreatableObject has already called
		// ensureGroupExists.
		return getGroupFolder(config.getGroupId()).get()
				.createData(config.getId(), m_PartialFileExtension);
	}

	@Override
	protected void renamePartialFileObject(FileObject fileObject) throws IOException {
		renamePartialFileObject(fileObject, m_FileExtension);
	}

	@Override
	protected T getCreatableObject(T object) throws IOException {
		final String groupId = object.getGroupId();
		if (Strings.isNullOrEmpty(groupId)) {
			throw new IOException("Config object is missing a group id!");
		}
		return getCreatableObject(object, groupId);
	}

	private T getCreatableObject(T object, String groupId) throws IOException {

		// The folder is created before the ids change, so createFileObject can rely on it.
		final String newGroupId = ensureGroupExists(groupId);

		final T apply = m_ChangeGroupId.apply(object, newGroupId);

		// The group id is applied first, then a fresh config id. Either function may return a new
		// instance, so the result of each call is used.
		return m_ChangeId.apply(apply, getNewConfigUUID());
	}

	@Override
	protected Optional<FileObject> getUpdatableFileObject(T config) {
		return readFileObject(config.getGroupId(), config.getId());
	}

	/**
	 * Searches through the config files of all groups for one named like the id.
	 *
	 * @param id name of the config file
	 * @return any matching config file
	 */
	@Override
	protected Optional<FileObject> readFileObject(String id) {
		// Every group is searched, and any match is returned. This relies on config ids being
		// unique across groups.
		assert !Strings.isNullOrEmpty(id) : "id must be set";

		final Stream<FileObject> allFileObjects = getAllFileObjects();

		return allFileObjects
				.filter(fo -> id.equals(fo.getName()))
				.findAny();
	}


	@Override
	protected Stream<FileObject> getAllFileObjects() {
		return getConfigFileObjectsPerGroup().flatMap(Function.identity());
	}

	private Stream<Stream<FileObject>> getConfigFileObjectsPerGroup() {
		return getGroupFolders()
				.map(FileObject::getChildren)
				.map(Stream::of)
				.map(getFileExtensionFilterMapper(m_FileExtension));
	}

	/**
	 * As a function one can map a Stream of FileObjects on all FileObjects with the given extension.
	 *
	 * @param fileExtension the extension to keep
	 * @return the filter to easy .map() the first
	 */
	protected Function<Stream<FileObject>, Stream<FileObject>> getFileExtensionFilterMapper(String fileExtension) {
		return stream -> stream
				.filter(getFileExtensionFilter(fileExtension));
	}

	/**
	 * First get the FileObject of the group and all it's children. We will filter them for the config files. There are other
	 * FileObjects in the Group.
	 *
	 * @param groupId id of the group folder
	 * @return a Stream of {@link FileObject} for all config files of the group
	 */
	private Stream<FileObject> getConfigFileObjects(String groupId) {
		// A missing group gives an empty stream rather than an error.
		return getGroupFolder(groupId)
				.map(FileObject::getChildren)
				.map(Stream::of)
				.orElse(Stream.empty())
				.filter(getFileExtensionFilter(m_FileExtension));
	}

	private Optional<FileObject> readFileObject(String groupId, String uuid) {

		// Both a missing group and a missing file give an empty Optional; getFileObject's null
		// becomes empty through map.
		return getGroupFolder(groupId).map(fo -> fo.getFileObject(uuid, m_FileExtension));
	}

	private String getNewConfigUUID() {
		String uuid;
		// A new id is drawn until no group holds a finished config file with that name, which
		// keeps ids unique across groups. Partial files are not checked.
		do {
			uuid = getRandomUUID(CONFIG_UUID_PREFIX);
		} while (configFileExists(uuid));

		return uuid;
	}

	private boolean configFileExists(String uuid) {

		return getGroupFolders()
				.map(folder -> folder.getFileObject(uuid, m_FileExtension))
				.filter(Objects::nonNull)
				.findAny().isPresent();
	}

	@Override
	public T create(T config) throws IOException {
		return super.create(config);
	}

	@Override
	public T update(T config) throws IOException {
		return super.update(config);
	}

	@Override
	public void delete(String id) throws IOException {
		super.delete(id);
	}
}
