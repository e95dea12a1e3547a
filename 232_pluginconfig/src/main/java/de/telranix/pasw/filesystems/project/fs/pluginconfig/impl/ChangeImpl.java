/*
 * Creates, renames and deletes files and folders by writing keys in the plugin configuration,
 * keeping the shared folder-set cache in step. Folders live under "/"-terminated keys and files
 * under their plain names; rename and delete decide whether a name is a folder only from the
 * cached folder set. When binary storage is enabled, a file key's content is treated as a binary
 * storage id, which is deleted with the file unless the same file name is still found in another
 * folder.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig.impl;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.filesystems.core.api.EFileAttributes;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationManager;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;

public class ChangeImpl extends BaseImpl implements AbstractFileSystem.Change {
    
    private final static Logger LOGGER = Logger.getLogger( ChangeImpl.class.getName() );
    
    private static final String ABSTRACT_FILE_OBJECT_PATH_SEP = "/";
    
    private final AbstractFileSystem.Attr m_Attr;
    private final AbstractFileSystem.List m_List;
    
    private final IBinaryStorage m_BinaryStorage;
    private final boolean m_IsBinstoreEnabled;
    private final FileObject m_Root;
    
    public ChangeImpl( final IPluginConfiguration pluginConfig, final IBinaryStorage binaryStorage, final boolean isBinstoreEnabled,
                       final FileObject rootFO, final LoadingCache<String, Set<String>> folderSetCache,
                       final AbstractFileSystem.Attr attr, final AbstractFileSystem.List list ) {
        super( pluginConfig, folderSetCache );
        m_BinaryStorage = binaryStorage;
        m_IsBinstoreEnabled = isBinstoreEnabled;
        m_Root = rootFO;
        m_Attr = attr;
        m_List = list;
    }

    private String cropTrailingSlash(final String name) {
        // Removes one leading "/", so "/a/b" and "a/b" give the same key.
        return name.startsWith( ABSTRACT_FILE_OBJECT_PATH_SEP ) ? name.substring( 1 ) : name;
    }

    @Override
    public void createFolder( final String name ) throws IOException {
        final String folder = cropTrailingSlash(name);
        final String folderSlash = PluginConfigurationManager.addTrailingDelimiter(folder);
        // The folder key stores its own name as content, so it reads back as non-null, which is
        // what rename checks to detect an existing target.
        PluginConfigurationManager.writePluginConfiguration( m_PluginConfig, folderSlash, folderSlash );
        getCachedFolderSet().add(folder);
    }

    @Override
    public void createData( final String name ) throws IOException {
        final String file = cropTrailingSlash(name);
        final String now = Long.toString( new Date().getTime() );
        // Only the timestamp is written here; the content slot stays empty, and the created
        // attribute gets the same millisecond value.
        PluginConfigurationManager.writeLastModified( m_PluginConfig, file, now );
        PluginConfigurationManager.writeRandomModificationCounter( m_PluginConfig );
        m_Attr.writeAttribute( file, EFileAttributes.GV_CREATED.name(), now );
    }

    @Override
    public void rename( final String oldName, final String newName ) throws IOException {
        final String oldNameComputed;
        final String newNameComputed;
        if( isFolder(oldName) ) {
            oldNameComputed = PluginConfigurationManager.addTrailingDelimiter(oldName);
            newNameComputed = PluginConfigurationManager.addTrailingDelimiter(newName); 
        } else {
            oldNameComputed = oldName;
            newNameComputed = newName;
        }
        // Refuses to overwrite: any content under the target key throws FileAlreadyExistsException
        // before this key is touched.
        if( m_PluginConfig.getConfiguration(newNameComputed) != null ) {
            throw new FileAlreadyExistsException(newNameComputed);
        }
        final String config = m_PluginConfig.getConfiguration( oldNameComputed );
        // Copies content to the new key, then clears the old one, each with a new timestamp and
        // counter bump; attributes are not moved here.
        PluginConfigurationManager.writePluginConfiguration( m_PluginConfig, newNameComputed, config );
        PluginConfigurationManager.writePluginConfiguration( m_PluginConfig, oldNameComputed, null );
        if( getCachedFolderSet().remove(oldName) ) {
            getCachedFolderSet().add(newName);
        }
        // Children are renamed one by one through recursion: renaming folder "a" to "b" with child
        // "x" then renames "a/x" to "b/x".
        final String[] children = m_List.children(oldName);
        for(String childName : children) {
            String oldNameRec = resolve(oldName, childName);
            String newNameRec = resolve(newName, childName);
            rename(oldNameRec, newNameRec);
        }
    }

    // A file that still exists in another folder is being moved rather than deleted
    protected boolean isBeingMoved(FileObject root, String fqn) {
            
        // Splits "f/g/x.txt" into path "f/g" and name "/x.txt", keeping the slash on the name; a
        // name with no "/" gets an empty path.
        int lastIndexOf = fqn.lastIndexOf("/");
        final String path;
        final String fileName;
        
        if(lastIndexOf != -1) {
            path = fqn.substring(0, lastIndexOf);
            fileName = fqn.substring(lastIndexOf);            
        } else {
            path = "";
            fileName = fqn;
        }

        FileObject[] allChildren = root.getChildren();
        // Searches only the root and its direct child folders, skipping the one whose path equals
        // the file's own path; a hit in any of them returns true.
        Optional<FileObject> isStillInOneDirectory = Stream.concat(Stream.<FileObject>of(root), Stream.<FileObject>of(allChildren))
                .filter(fo -> fo.isFolder())
                .filter(fo -> !Objects.equals(fo.getPath(),path))
                .map(fo -> fo.getFileObject(fileName))
                .filter(fo -> Objects.nonNull(fo))
                .findAny();
        
        return isStillInOneDirectory.isPresent();                
    }
    
    @Override
    public void delete( final String name ) throws IOException {
        final String nameComputed = isFolder(name)
                                        ? PluginConfigurationManager.addTrailingDelimiter(name)
                                        : name;
        
        if(!isFolder(name)) {
            if(m_IsBinstoreEnabled) {
                // The id is read before the key is cleared below, since after that it can no
                // longer be looked up.
                final String uuid = PluginConfigurationManager.getConfiguration( m_PluginConfig, nameComputed );
                if(isBeingMoved(m_Root, name)) {
                    LOGGER.log( Level.FINE, "Delete was caused by move-operation, thus do not delete binstore file. File: {0}", name);
                } else if(uuid != null) {
                    LOGGER.log( Level.FINE, "Deletion of file, thus delete binstore file also. File: {0}", name);
                    m_BinaryStorage.delete( uuid );
                } else {
                    LOGGER.log( Level.FINE, "Entry to delete does not exist any more or has already been deleted (will skip it). File: {0}", name);
                }
            }
        }
        // Clearing the key also clears its timestamp and bumps the counter; keys of a folder's
        // contents are not removed here.
        PluginConfigurationManager.writePluginConfiguration( m_PluginConfig, nameComputed, null );
        getCachedFolderSet().remove(name);
      }

    private String resolve( final String folderName, final String childName ) {
        return String.format("%s%s%s", folderName, ABSTRACT_FILE_OBJECT_PATH_SEP, childName);
    }

    private boolean isFolder( final String name ) {
        return getCachedFolderSet().contains(name);
    }
}
