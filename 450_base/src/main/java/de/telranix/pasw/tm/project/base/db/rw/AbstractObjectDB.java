package de.telranix.pasw.tm.project.base.db.rw;

import de.telranix.pasw.tm.core.internalapi.db.ITmDBWriter;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import de.telranix.pasw.tm.project.base.db.mapper.FileObjectToObjectMapper;

import java.io.IOException;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

/**
 * All write access to a database (yes, we do not use a database manager but the file system) can be created through classes
 * implementing this abstract class. The file system can be accessed via the {@link #m_FileSystem} field.
 *
 * @param <T> all storable objects can be used in this class
 * @see IStorableObject
 */
abstract class AbstractObjectDB<T extends IStorableObject> extends AbstractFileDB implements ITmDBWriter<T> {

	private final FileObjectToObjectMapper<T> m_FileObjectToObjectMapper;


	AbstractObjectDB(Class<T> clazz, FileSystem fileSystem) {
		super(fileSystem);
		m_FileObjectToObjectMapper = new FileObjectToObjectMapper<>(clazz);
	}

	/**
	 * The {@link FileObjectToObjectMapper} can be accessed with this method.
	 *
	 * @return getter for the {@link FileObjectToObjectMapper}
	 */
	protected FileObjectToObjectMapper<T> getFileObjectToObjectMapper() {
		return m_FileObjectToObjectMapper;
	}

	/**
	 * Reads the id by searching for the {@link FileObject} and reading the content into a {@link IStorableObject}.
	 *
	 * @param id String to lookup an object
	 * @return the object
	 * @throws IOException
	 * @see ITmDBReader#read(java.lang.String)
	 */
	@Override
	public final Optional<T> read(String id) throws IOException {
		return m_FileObjectToObjectMapper.getObject(readFileObject(id));
	}

	/**
	 * Filters for {@link IStorableObject} instances as outcome.
	 *
	 * @return a stream of the Objects
	 * @throws IOException
	 * @see AbstractObjectDB#getAllFileObjects()
	 * @see ITmDBReader#readAll()
	 */
	@Override
	public final Stream<T> readAll() throws IOException {
		return m_FileObjectToObjectMapper.getObjects(getAllFileObjects());
	}

	/**
	 * Counts all file objects of this database.
	 *
	 * @return number of configs in a database
	 * @throws IOException
	 * @see ITmDBReader#getCount()
	 */
	@Override
	public final long getCount() throws IOException {
		// The full file listing is streamed, so cost grows with the number of stored files.
		return getAllFileObjects().count();
	}

	/**
	 * Implementing {@link ITmDBReader} by using a {@link Stream} of {@link FileObject} objects. Abstract because it is
	 * subclass - (Config or Object) dependent folder structure. Equally used in {@link #readAll()} and {@link #getCount()}.
	 *
	 * @return a stream of all file objects for this Span
	 * @throws IOException
	 */
	protected abstract Stream<FileObject> getAllFileObjects() throws IOException;

	/**
	 * Creates a new obj based on the passed one. Does not write to the filesystem before all validations have passed. The
	 * object is first written to a partial file which is renamed afterwards.
	 *
	 * @param config the object which will be created, id must be set to "NOT_SET"
	 * @return the creatable copy of the object with its new id
	 * @throws IOException
	 * @see ITmDBWriter#create(IStorableObject)
	 */
	@Override
	public T create(T config) throws IOException {

		// Callers must pass an id of exactly "NOT_SET". getCreatableObject must replace it, so a
		// new object never reaches the file system without a real id.
		if (!"NOT_SET".equals(config.getId())) {
			throw new IOException("ID should be set to NOT_SET for create " + config);
		}

		final T creatableConfig = getCreatableObject(config);

		if ("NOT_SET".equals(creatableConfig.getId())) {
			throw new IOException("ID should be set by createObj " + creatableConfig);
		}

		// Creating the partial file, writing it and renaming it run as one atomic action of the
		// file system. Its change events are delivered after all three steps.
		m_FileSystem.runAtomicAction(() -> createIntern(creatableConfig));
		return creatableConfig;
	}

	/**
	 * Content is written under the partial extension first and renamed only after the write
	 * succeeds. Readers filtering on the final extension never list a half-written file.
	 */
	private void createIntern(T creatableConfig) throws IOException {
		final FileObject newFileObject = createFileObject(creatableConfig);
		m_FileObjectToObjectMapper.writeObject(creatableConfig, newFileObject);
		renamePartialFileObject(newFileObject);
	}

	protected void renamePartialFileObject(FileObject fileObject, String fileExtension) throws IOException {
		FileLock lock = null;
		try {
			// If lock() throws, lock stays null and there is nothing to release. Otherwise the
			// lock is released even if the rename fails.
			lock = fileObject.lock();
			// Only the extension changes; the name, which is the object id, is kept.
			fileObject.rename(lock, fileObject.getName(), fileExtension);
		} finally {
			Optional.ofNullable(lock).ifPresent(FileLock::releaseLock);
		}
	}


	protected abstract void renamePartialFileObject(FileObject fileObject) throws IOException;


	/**
	 * Defines the place in the file system for the new object, as a partial file. This has nothing to do with the id or
	 * group id of the object.
	 *
	 * @param config object for the data
	 * @return the container {@link FileObject} from the file system
	 * @throws IOException {@link FileObject#createData(java.lang.String, java.lang.String)}
	 */
	protected abstract FileObject createFileObject(T config) throws IOException;

	/**
	 * To write a new config, several validations have to be processed.
	 * <p>
	 * The original object has to have a group id. The id is a random String.
	 *
	 * @param object object to create
	 * @return the created object
	 * @throws IOException {@link IStorableObject#getGroupId()} was null or empty
	 */
	protected abstract T getCreatableObject(T object) throws IOException;

	/**
	 * Updates the object on the filesystem in the container which has been read before. This fails if the file does not
	 * exist.
	 *
	 * @param config the object being updated
	 * @return the passed object
	 * @throws IOException if the object does not exist at the moment or its ID is not set
	 */
	@Override
	public T update(T config) throws IOException {

		// Update writes directly into the existing file, with no partial file or rename. It fails
		// when the object was never stored.
		if ("NOT_SET".equals(config.getId())) {
			throw new IOException("ID should be set by createObj " + config);
		}

		final Optional<? extends FileObject> optionalFo = getUpdatableFileObject(config);

		if (!optionalFo.isPresent()) {
			throw new IOException("Couldn't update config. Config does not exist!");
		}

		final FileObject fileObject = optionalFo.get();

		m_FileObjectToObjectMapper.writeObject(config, fileObject);

		return config;
	}

	protected abstract Optional<FileObject> getUpdatableFileObject(T config) throws IOException;

	protected abstract Optional<FileObject> readFileObject(String id) throws IOException;

	/**
	 * Deletes the {@link FileObject} found for the id, and its parent folder if that is then empty and not the root.
	 *
	 * @param id of the object to delete
	 * @throws IOException {@link FileObject#delete()}
	 * @see ITmDBWriter#delete(java.lang.String)
	 */
	@Override
	public void delete(String id) throws IOException {
		// An unknown id yields an empty Optional, so nothing is deleted and no exception is
		// raised.
		deleteFileObject(readFileObject(id));
	}

	protected Predicate<FileObject> getFileExtensionFilter(String fileExtension) {
		return fileObj -> fileObj.getExt().equals(fileExtension);
	}
}
