/*
 * Reads and writes model objects stored as JSON text in file objects, using a mapping from the
 * global IJaxbMappingProvider. The constructor swaps known model types for their immutable
 * implementations and rejects interfaces, because the mapping needs a concrete class. Reading
 * decodes the whole file as UTF-8 and rejects invalid or empty files; batch reads gather per-file
 * failures and report them together. Writing runs inside a file system atomic action, holding a
 * file lock for the duration.
 */
package de.telranix.pasw.tm.project.base.db.mapper;

import com.google.common.base.Strings;

import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMapping;
import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMappingProvider;
import de.telranix.pasw.tm.core.internalapi.jaxb.TimeManagementMappingException;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimePeriodConfig;
import de.telranix.pasw.tm.impl.base.util.exception.ExceptionCatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public class FileObjectToObjectMapper<T> {

    private static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    private final IJaxbMapping<T> m_JaxbMapping;
    /**
     * Not final because the constructor may replace the requested class with an immutable
     * implementation.
     */
    private Class<T> m_Clazz;

    public FileObjectToObjectMapper(Class<T> clazz) {
        m_Clazz = clazz;
        //Replace known model types by their immutable implementations for the mapper
        m_Clazz = clazz.equals(IGroupInfo.class) ? (Class<T>) ImmutableGroupInfo.class : m_Clazz;
        // Each test compares the original clazz, not m_Clazz, so at most one replacement applies;
        // for example, TIGroupInfo becomes ImmutableTIGroupInfo and the remaining lines keep it.
        m_Clazz = clazz.equals(TIGroupInfo.class) ? (Class<T>) ImmutableTIGroupInfo.class : m_Clazz;
        m_Clazz = clazz.equals(TPGroupInfo.class) ? (Class<T>) ImmutableTPGroupInfo.class : m_Clazz;
        m_Clazz = clazz.equals(TimeInstantConfig.class) ? (Class<T>) ImmutableTimeInstantConfig.class : m_Clazz;
        m_Clazz = clazz.equals(TimePeriodConfig.class) ? (Class<T>) ImmutableTimePeriodConfig.class : m_Clazz;

        // Checked after the swap, so a known type that is replaced passes even if it was an
        // interface.
        if (m_Clazz.isInterface()) {
            throw new IllegalArgumentException("Class object may not be an interface!");
        }
        m_JaxbMapping = Lookup.getDefault().lookup(IJaxbMappingProvider.class).getJsonMapping(m_Clazz);
    }

    private T deserialize(FileObject fileObject) throws IOException, TimeManagementMappingException {
        // An invalid file object, such as one already deleted, fails before any stream is opened.
        if (!fileObject.isValid()) {
            throw new IOException("File is not valid");
        }

        try (InputStream inpStream
                = fileObject.getInputStream()) {
            String content = IOUtils.toString(inpStream, DEFAULT_CHARSET
                    .name());
            // A zero-length file is an IOException instead of being passed to the mapping.
            if (Strings.isNullOrEmpty(content)) {
                throw new IOException("File is empty");
            }

            return m_JaxbMapping.deserialize(content);
        }
    }

    /**
     * Returns a stream of all deserialized fileobjects. Throws an IOException
     * if it couldn't deserialize all objects
     *
     * @param allConfigFileObjects
     * @return
     */
    public Stream<T> getObjects(Stream<FileObject> allConfigFileObjects) throws IOException {

        // Collects the exceptions thrown while deserializing individual files instead of stopping
        // at the first one.
        ExceptionCatcher catcher = new ExceptionCatcher();

        // A failing file becomes an empty Optional and is dropped here, so the result holds only
        // the files that could be read.
        Stream<T> allObjects = allConfigFileObjects
                .map(catcher.saveExceptions(this::deserialize))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList()).stream();

        // Per the method's contract, this reports the collected failures as an IOException when
        // any file failed.
        catcher.logIfNeeded(Level.SEVERE, FileObjectToObjectMapper.class, () -> "Couldn't read and deserialize all objects!", IOException::new);

        return allObjects;
    }

    /**
     * Returns an empty Optional if no {@link FileObject} is given, returns a
     * filled optional if it could be deserialized.
     *
     * @param optFileObject
     * @return
     * @throws IOException
     */
    public Optional<T> getObject(Optional<FileObject> optFileObject) throws IOException {
        if (!optFileObject.isPresent()) {
            return Optional.empty();
        }
        // ofNullable turns a null from the mapping into an empty Optional.
        return Optional.ofNullable(getObject(optFileObject.get()));
    }

    /**
     * Returns a deserialized Object. Throws an IOException if the {@link FileObject} 
     * could not be deserialized.
     *
     * @param fileObject
     * @return
     * @throws IOException
     */
    public T getObject(FileObject fileObject) throws IOException {

        try {
            return deserialize(fileObject);
        } catch (TimeManagementMappingException e) {
            // Mapping errors are wrapped so callers only handle IOException.
            throw new IOException("Deserialization failed!", e);
        }
    }

    /**
     * Writes the object. Throws an IOException if the object couldn't be
     * written.
     *
     * @param object
     * @param fileObject
     * @throws IOException
     */
    public void writeObject(T object, FileObject fileObject) throws IOException {
        // Running inside an atomic action makes file system listeners see the write as one change,
        // fired after it completes.
        fileObject.getFileSystem().runAtomicAction(() -> writeObjectIntern(object, fileObject));
    }

    private void writeObjectIntern(T object, FileObject fileObject) throws IOException {
        FileLock lock = null;
        try {
            // The output stream below requires this lock; lock() fails if the file is already
            // locked.
            lock = fileObject.lock();

            // try-with-resources closes the writer, flushing the JSON, before the finally block
            // releases the lock.
            try (Writer writer = new OutputStreamWriter(fileObject.getOutputStream(lock), DEFAULT_CHARSET)) {
                m_JaxbMapping.serialize(object, writer);
            }

        } catch (TimeManagementMappingException ex) {
            throw new IOException("Couldn't update config!", ex);
        } finally {
            // The lock is null when lock() itself threw, so there is nothing to release.
            Optional.ofNullable(lock).ifPresent(FileLock::releaseLock);
        }
    }

}
