package de.telranix.pasw.filesystems.project.common;

import de.telranix.pasw.filesystems.core.api.IFileSystemSupport;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.core.api.StorageType;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;

import java.lang.ref.Reference;
import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * BaseFileSystem contains common methods for all <i>Vi</i> File Systems ,
 * <br>
 * it registers the <code>Project</code> for each FileObject created by this
 * FileSystem and holds its <code>IStorageType</code>
 * <br>
 */
public abstract class BaseFileSystem extends AbstractFileSystem {

    private final IFileSystemSupport m_FileSystemSupport;
    private final Project m_Project;

    private final IStorageType m_StorageType;

    /**
     * Constructor required for Filesystem creation
     *
     * @param fileSystemSupport Instance of the IFileSystemSupport
     */
    public BaseFileSystem(final IFileSystemSupport fileSystemSupport) {
        m_FileSystemSupport = fileSystemSupport;
        final Lookup fsLookup = fileSystemSupport.getLookup();
        // Lookup returns null when the filesystem's lookup holds no Project, and that null is then
        // registered for every FileObject.
        m_Project = fsLookup.lookup(Project.class);
        // STORAGE_TYPE could be null or set as BINSTORE
        // Default => PLUGIN_CONFIG
        m_StorageType = Optional.ofNullable(fsLookup.lookup(IStorageType.class))
                .orElseGet(() -> StorageType.builder()
                        .type(IStorageType.Types.PLUGIN_CONFIG)
                        .build()
                );
    }

    @Override
    protected <T extends FileObject> Reference<T> createReference(final T fo) {
        final Reference<T> reference = super.createReference(fo);
        // Each FileObject is registered as its reference is created, so owner queries can map it
        // back to this filesystem's project.
        ProjectQuery.register(reference.get(), m_Project);
        return reference;
    }

    @Override
    public FileObject getRoot() {
        // The root is registered on every call, not only when it is first created, so a root
        // served without going through createReference still gets a project.
        final FileObject it = super.getRoot();
        ProjectQuery.register(it, m_Project);
        return it;
    }

    public abstract String escapeName(String name);

    /**
     * Returns instance of the IFileSystemSupport
     *
     * @return IFileSystemSupport
     */
    public IFileSystemSupport getFileSystemSupport() {
        return m_FileSystemSupport;
    }

    /**
     * Returns instance of the Project
     *
     * @return Project
     */
    protected final Project getProject() {
        return m_Project;
    }

    /**
     * Returns the storage type of the filesystem.
     *
     * @return IStorageType storage type
     */
    protected final IStorageType.Types getStorageType() {
        return m_StorageType.getType();
    }

    /**
     * Returns true if BinStore is enabled
     *
     * @return true if the storage type is BINSTORE
     */
    protected final boolean isBinstoreEnabled() {
        // Only BINSTORE counts; the PLUGIN_CONFIG default chosen in the constructor yields false.
        return (m_StorageType.getType() == IStorageType.Types.BINSTORE);
    }

}
