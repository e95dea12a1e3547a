/*
 * Wraps a FileObject so that most calls go straight to the target, while reading, writing,
 * deleting and moving first pass a permission check against the set project. The project and the
 * three permission descriptors are set through setters after construction and must be set before
 * use. Until a project is set, no check runs. A denied check is logged and surfaces as an
 * IOException, or as a FileNotFoundException from getInputStream. Rename, attribute access,
 * locking, listing and creating children are forwarded without any check.
 */
package de.telranix.pasw.project.devices;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;

/**
 * Implementing the interface of {@link FileObject} delegating all calls to a
 * target implementation enhancing the delete, read and write operations to
 * support security policies.
 */
public class SecuredFileObject extends FileObject
{

    /**
     * The wrapped object; every overridden method forwards to it, some of them only after a check.
     */
    private final FileObject m_Target;

    /**
     * While null, checkPermission and getInputStream skip all checks, and the wrapper then only
     * forwards calls.
     */
    private Project m_Project;

    /**
     * Checked by delete and move.
     */
    private IPermissionDescriptor m_DeletPermission;

    /**
     * Checked by getOutputStream.
     */
    private IPermissionDescriptor m_UpdatePermission;

    /**
     * Checked by copy, getInputStream, asBytes, asText and asLines.
     */
    private IPermissionDescriptor m_ReadPermission;

    public SecuredFileObject( FileObject target )
    {
        m_Target = target;
    }

    public Project getProject()
    {
        return m_Project;
    }

    public void setProject( Project project )
    {
        m_Project = project;
    }

    public IPermissionDescriptor getDeletePermission()
    {
        return m_DeletPermission;
    }

    public void setDeletePermission( IPermissionDescriptor deletePerm )
    {
        m_DeletPermission = deletePerm;
    }

    public IPermissionDescriptor getUpdatePermission()
    {
        return m_UpdatePermission;
    }

    public void setUpdatePermission( IPermissionDescriptor updatePerm )
    {
        m_UpdatePermission = updatePerm;
    }

    public IPermissionDescriptor getReadPermission()
    {
        return m_ReadPermission;
    }

    public void setReadPermission( IPermissionDescriptor readPerm )
    {
        m_ReadPermission = readPerm;
    }

    @Override
    public String getName()
    {
        return m_Target.getName();
    }

    @Override
    public String getExt()
    {
        return m_Target.getExt();
    }

    @Override
    public void rename( FileLock fl, String newName, String extension ) throws IOException
    {
        // Rename is forwarded without a check, unlike move and delete.
        m_Target.rename( fl, newName, extension );
    }

    @Override
    public FileObject copy( FileObject fo, String name, String ext ) throws IOException
    {
        // Copying reads this file's contents, so it needs read permission; creating the copy under
        // fo is not checked here.
        checkPermission( m_ReadPermission );
        return m_Target.copy( fo, name, ext );
    }

    @Override
    public FileObject move( FileLock fl, FileObject target, String name, String ext ) throws IOException
    {
        // Move takes the file away from its old place, so it needs the same delete permission as
        // delete.
        checkPermission( m_DeletPermission );
        return m_Target.move( fl, target, name, ext );
    }

    @Override
    public String toString()
    {
        return m_Target.toString();
    }

    @Override
    public String getPath()
    {
        return m_Target.getPath();
    }

    @Override
    public String getPackageNameExt( char sepFilesFolders, char sepExtension )
    {
        return m_Target.getPackageNameExt( sepFilesFolders, sepExtension );
    }

    @Override
    public String getPackageName( char sep )
    {
        return m_Target.getPackageName( sep );
    }

    @Override
    public String getNameExt()
    {
        return m_Target.getNameExt();
    }

    @Override
    public FileSystem getFileSystem() throws FileStateInvalidException
    {
        return m_Target.getFileSystem();
    }

    @Override
    public FileObject getParent()
    {
        return m_Target.getParent();
    }

    @Override
    public boolean isFolder()
    {
        return m_Target.isFolder();
    }

    @Override
    public Date lastModified()
    {
        return m_Target.lastModified();
    }

    @Override
    public boolean isRoot()
    {
        return m_Target.isRoot();
    }

    @Override
    public boolean isData()
    {
        return m_Target.isData();
    }

    @Override
    public boolean isValid()
    {
        return m_Target.isValid();
    }

    @Override
    public boolean existsExt( String ext )
    {
        return m_Target.existsExt( ext );
    }

    @Override
    public void delete( FileLock fl ) throws IOException
    {
        checkPermission( m_DeletPermission );
        m_Target.delete( fl );
    }

    @Override
    public Object getAttribute( String attrName )
    {
        // Attributes are read and written with no permission check.
        return m_Target.getAttribute( attrName );
    }

    @Override
    public void setAttribute( String attrName, Object value ) throws IOException
    {
        m_Target.setAttribute( attrName, value );
    }

    @Override
    public Enumeration<String> getAttributes()
    {
        return m_Target.getAttributes();
    }

    @Override
    public void addFileChangeListener( FileChangeListener fl )
    {
        // Listeners are registered on the target, so the events they receive come from it rather
        // than from this wrapper.
        m_Target.addFileChangeListener( fl );
    }

    @Override
    public void removeFileChangeListener( FileChangeListener fl )
    {
        m_Target.removeFileChangeListener( fl );
    }

    @Override
    public void addRecursiveListener( FileChangeListener fl )
    {
        m_Target.addRecursiveListener( fl );
    }

    @Override
    public void removeRecursiveListener( FileChangeListener fl )
    {
        m_Target.removeRecursiveListener( fl );
    }

    @Override
    public String getMIMEType()
    {
        return m_Target.getMIMEType();
    }

    @Override
    public String getMIMEType( String... strings )
    {
        return m_Target.getMIMEType( strings );
    }

    @Override
    public long getSize()
    {
        return m_Target.getSize();
    }

    @Override
    public InputStream getInputStream() throws FileNotFoundException
    {
        // The check is repeated inline because this method may only throw FileNotFoundException: a
        // denial is logged and becomes one that carries the denial's localized message but not the
        // denial as its cause.
        final InputStream is;
        if ( m_Project == null )
        {
            is = m_Target.getInputStream();
        }
        else
        {
            try
            {
                ProjectSecurity.of( m_Project ).checkPermission(
                    m_ReadPermission );
                is = m_Target.getInputStream();
            }
            catch ( AuthorizationException ex )
            {
                SecurityUtils.getFailsafeLog()
                    .log( ex );
                throw new FileNotFoundException( ex.getLocalizedMessage() );
            }
        }
        return is;
    }

    @Override
    public byte[] asBytes() throws IOException
    {
        checkPermission( m_ReadPermission );
        return m_Target.asBytes();
    }

    @Override
    public String asText( String encoding ) throws IOException
    {
        checkPermission( m_ReadPermission );
        return m_Target.asText( encoding );
    }

    @Override
    public String asText() throws IOException
    {
        checkPermission( m_ReadPermission );
        return m_Target.asText();
    }

    @Override
    public List<String> asLines() throws IOException
    {
        checkPermission( m_ReadPermission );
        return m_Target.asLines();
    }

    @Override
    public List<String> asLines( String encoding ) throws IOException
    {
        checkPermission( m_ReadPermission );
        return m_Target.asLines( encoding );
    }

    @Override
    public OutputStream getOutputStream( FileLock fileLock )
        throws IOException
    {
        // Writing needs the update permission, which IconDirNode's child factory sets to
        // DeviceListPermission.CREATE.
        checkPermission( m_UpdatePermission );
        return m_Target.getOutputStream( fileLock );
    }

    @Override
    public FileLock lock() throws IOException
    {
        // Locking is not checked; a write through this wrapper is still stopped at
        // getOutputStream.
        return m_Target.lock();
    }

    @Override
    public boolean isLocked()
    {
        return m_Target.isLocked();
    }

    @Override
    public void setImportant( boolean isImportant )
    {
        m_Target.setImportant( isImportant );
    }

    @Override
    public FileObject[] getChildren()
    {
        // Children are returned exactly as the target gives them, with no SecuredFileObject around
        // them.
        return m_Target.getChildren();
    }

    @Override
    public Enumeration<? extends FileObject> getChildren(
        boolean enumerateRecursive )
    {
        return m_Target.getChildren( enumerateRecursive );
    }

    @Override
    public Enumeration<? extends FileObject> getFolders( boolean recursive )
    {
        return m_Target.getFolders( recursive );
    }

    @Override
    public Enumeration<? extends FileObject> getData( boolean recursive )
    {
        return m_Target.getData( recursive );
    }

    @Override
    public FileObject getFileObject( String name, String ext )
    {
        return m_Target.getFileObject( name, ext );
    }

    @Override
    public FileObject getFileObject( String relativePath )
    {
        return m_Target.getFileObject( relativePath );
    }

    /**
     * Creation calls are forwarded unchecked; none of the permission fields applies to them.
     */
    @Override
    public FileObject createFolder( String name ) throws IOException
    {
        return m_Target.createFolder( name );
    }

    @Override
    public FileObject createData( String name, String ext ) throws IOException
    {
        return m_Target.createData( name, ext );
    }

    @Override
    public FileObject createData( String name ) throws IOException
    {
        return m_Target.createData( name );
    }

    @Override
    public OutputStream createAndOpen( String name ) throws IOException
    {
        return m_Target.createAndOpen( name );
    }

    @Override
    public boolean isReadOnly()
    {
        return m_Target.isReadOnly();
    }

    @Override
    public boolean canWrite()
    {
        return m_Target.canWrite();
    }

    @Override
    public boolean canRead()
    {
        return m_Target.canRead();
    }

    @Override
    public void refresh( boolean expected )
    {
        m_Target.refresh( expected );
    }

    @Override
    public void refresh()
    {
        m_Target.refresh();
    }

    @Override
    public boolean isVirtual()
    {
        return m_Target.isVirtual();
    }

    /**
     * Without a project nothing is checked. A denial is logged, then rethrown as an IOException
     * carrying the AuthorizationException as its cause, because the callers may only throw
     * IOException.
     */
    private void checkPermission( IPermissionDescriptor permission ) throws IOException
    {
        if ( m_Project != null )
        {
            try
            {
                // ProjectSecurity is resolved for the current project on each call, so a project
                // set later takes effect on the next check.
                ProjectSecurity.of( m_Project ).checkPermission( permission );
            }
            catch ( AuthorizationException ex )
            {
                SecurityUtils.getFailsafeLog()
                    .log( ex );
                throw new IOException( ex );
            }
        }
    }

}
