/*
 * Presents a plugin configuration store as a NetBeans file system. The constructor takes the
 * configuration, binary storage and MIME folder from the support lookup and wires list, attribute,
 * info and change handlers that share one set of caches. refresh polls a modification counter from
 * the store. Only when the counter moved does it clear cached dates and attributes, fire a
 * property event for each file whose time differs from the recorded one, and then run the base
 * refresh. A file-change listener records times of changes seen by this file system, and names are
 * escaped by rewriting slashes and backslashes.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.filesystems.core.api.IFileSystemSupport;
import de.telranix.pasw.filesystems.core.api.IMimeTypeFolder;
import de.telranix.pasw.filesystems.project.common.BaseFileSystem;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.impl.AttributesImpl;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.impl.AttributesImplNope;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.impl.ChangeImpl;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.impl.InfoImpl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import nbpatch.openide.filesystems.StreamPoolHelper;
import org.openide.util.Lookup;

@SuppressWarnings("ClassWithoutLogger")
public class PluginConfigurationFS extends BaseFileSystem {

    /**
     * Maps regex patterns to replacement text: a slash becomes U+002F and a single backslash (the
     * key is the regex for one) becomes U+005C; the backslash in each value only escapes the plus.
     */
    private static final BiMap<String, String> REGEX_REPLACE = HashBiMap.create (2);
    static {
        REGEX_REPLACE.put ("/", "U\\+002F");
        REGEX_REPLACE.put ("\\\\", "U\\+005C");
    }

    private final IPluginConfiguration m_PluginConfig;
    private final IBinaryStorage m_BinaryStorage;
    private final IMimeTypeFolder m_MimeTypeFolder;
    /**
     * Last counter read from the store; it is null until the first refresh, so the first non-null
     * counter always counts as a change.
     */
    private final AtomicReference<String> m_ModificationCounter = new AtomicReference<> (null);
    /**
     * Last known modification time per file path, written both by checkFileModification and by the
     * change listener.
     */
    private final Map<String, Long> m_FileModifiedMap = new ConcurrentHashMap<> ();
    private final PluginConfigurationFsCacheManager m_CacheManager;

    @SuppressWarnings("LeakingThisInConstructor")
    public PluginConfigurationFS (IFileSystemSupport fileSystemSupport) {
        super (fileSystemSupport);
        Lookup lookup = fileSystemSupport.getLookup ();
        m_PluginConfig = lookup.lookup (IPluginConfiguration.class);
        m_BinaryStorage = lookup.lookup (IBinaryStorage.class);
        m_MimeTypeFolder = lookup.lookup (IMimeTypeFolder.class);
        m_CacheManager = new PluginConfigurationFsCacheManager (m_PluginConfig);
        // list and attr are assigned before info and change because those constructors receive
        // them; all handlers share the one cache manager's caches.
        this.list = new ListImpl ();
        // Attributes stay on unless the system property holds something other than true
        // (case-insensitive), which selects AttributesImplNope.
        this.attr = Boolean.parseBoolean (System.getProperty("pasw-feature-plugfs-attributes", "true"))
                ? new AttributesImpl(m_PluginConfig, m_CacheManager.getAttributesCache(), m_CacheManager.getFolderSetCache())
                : new AttributesImplNope ();
        this.info = new InfoImpl (
                m_PluginConfig,
                m_BinaryStorage,
                this.isBinstoreEnabled (),
                m_CacheManager.getFolderSetCache(),
                m_CacheManager.getAttributesCache(),
                m_CacheManager.getLastModifiedCache(),
                m_CacheManager.getLockCache(),
                m_MimeTypeFolder,
                attr);
        this.change = new ChangeImpl (
                m_PluginConfig,
                m_BinaryStorage,
                this.isBinstoreEnabled (),
                this.getRoot (),
                m_CacheManager.getFolderSetCache(),
                attr, list);
        StreamPoolHelper.activateReadWriteLock(this);
        // Walks the whole tree recursively now that all handlers exist; the listener is added only
        // afterwards.
        this.getRoot ().getChildren (true);
        addFileChangeListener (new FileChangeAdapterImpl());
        if (this.isBinstoreEnabled()) {
            PluginConfigurationManager.writeBinstoreDependentMarker(m_PluginConfig);
        }
    }

    /**
     * Returns the first String found in the support lookup; the factory puts the namespace there.
     */
    public String getPluginConfigName() {
        return getFileSystemSupport().getLookup ().lookup (String.class);
    }

    public void refresh (final boolean expected) {
        try {
            String modified = PluginConfigurationManager.getModificationCounter(m_PluginConfig);
            // getAndSet stores the new counter even when it is null, so a null read followed by a
            // non-null one triggers a refresh; e.g. counters 5, 5, 6 over three calls refresh on
            // the first and third call only.
            String counter = m_ModificationCounter.getAndSet(modified);
            if (modified != null && !modified.equals(counter))
            {
                // Only the date and attribute caches are cleared here; the folder-set cache relies
                // on its ten-second expiry and the lock cache is left alone.
                m_CacheManager.getLastModifiedCache().invalidateAll();
                m_CacheManager.getAttributesCache().invalidateAll();
                checkFileModification();
                logFine(() -> getPluginConfigName() + " modified !!!");
                super.refresh(expected);
            }
        } catch (StorageException ex) {
            Logger.getLogger(PluginConfigurationFS.class.getName()).log(Level.WARNING, "Error during refresh", ex);
        }
    }

    /**
     * For every file, new or with a different time, fires the file-changed property event with the
     * file as new value and stores the current time; e.g. recorded 1000, now 1500 fires and logs
     * delta 500, while an unseen file fires with delta 0.
     */
    private void checkFileModification() {
        Enumeration<? extends FileObject> children = getRoot().getChildren(true);
        Collections.list(children).stream().forEach(fo -> {
            long modified = fo.lastModified().getTime();
            String name = fo.getPath();
            m_FileModifiedMap.compute(name, (k,v) -> {
                if(v != null && v.equals(modified))
                {
                    logFine(() -> name + " " + v + " - " + modified);
                }
                else
                {
                    firePropertyChange("GRIDVIS_FILE_CHANGED",null,fo);
                    logFine(() ->getPluginConfigName() + " GRIDVIS_FILE_CHANGED name: \"" + name + "\""
                            + "  delta:" + (modified - (v != null ? v : modified)));
                }
                return modified;
            });
        });
    }

    private void logFine(Supplier<String> supplier) {
        Logger.getLogger(PluginConfigurationFS.class.getName()).log(Level.FINE, supplier);
    }

    @Override
    public String getDisplayName () {
        return Bundle.PluginConfigFSDisplayName ();
    }

    @Override
    public boolean isReadOnly () {
        return false;
    }

    @Override
    public String escapeName (String name) {
        return escapeNameInternal(name);
    }

    @SuppressWarnings("nestedassignment")
    public static String escapeNameInternal(String name) {
        String toReplace = name;
        // The order of the two replacements does not matter because neither replacement text
        // contains a slash or backslash; e.g. a/b\c becomes aU+002FbU+005Cc.
        for (Map.Entry<String, String> entry : REGEX_REPLACE.entrySet()) {
            toReplace = toReplace.replaceAll(entry.getKey(), entry.getValue());
        }
        return toReplace;
    }

    protected IPluginConfiguration getPluginStroageForUnitTestOnly() {
        return m_PluginConfig;
    }

    /**
     * Lists a folder by asking PluginConfigurationManager for the children of its path, and
     * refreshes from the root on any change event it receives.
     */
    private final class ListImpl
            implements
                AbstractFileSystem.List, ChangeListener {
        ListImpl () {
        }

        @Override
        @SuppressWarnings("ReturnOfCollectionOrArrayField")
        public String[] children (String folder) {
            java.util.List<String> ret = PluginConfigurationManager.getChildren (m_PluginConfig,
                                                                         folder);
            return ret.toArray(String[]::new);
        }

        @Override
        public void stateChanged (ChangeEvent e) {
            refreshResource("", false);
        }

    }
    
    
    /**
     * Records the new time when a file changes through this file system, so the next
     * checkFileModification finds a matching time and does not fire the event for that change.
     */
    private class FileChangeAdapterImpl extends FileChangeAdapter {

        @Override
        public void fileChanged (FileEvent fe) {
            FileObject file = fe.getFile();
            m_FileModifiedMap.put(file.getPath(), file.lastModified().getTime());
        }
    }    
}
