/*
 * Static helpers that map a flat key/value plugin configuration onto a folder tree. Keys ending in
 * "/" stand for folders and every other key is a file whose main value is its content, while two
 * extra per-key slots hold a last-modified timestamp and a properties text of attributes. Writes
 * through writePluginConfiguration also stamp the time and replace a shared modification counter
 * with a random value, so readers can detect a change by comparing counters. The listing helpers
 * skip the two metadata keys and derive folders and direct children purely from key strings.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class PluginConfigurationManager {

    private final static Logger LOGGER = Logger.getLogger( PluginConfigurationManager.class.getName() );
    public static final String FILE_MODIFICATION_COUNTER = ".modification_counter";
    public static final String FILE_BINSTORE_DEPENDING = ".binstore_depending";
    /**
     * Calls equals on the key itself, which is why the streams below apply a nonNull filter before
     * this one.
     */
    public static final Predicate<String> METAFILES_FILTER = f -> !f.equals( FILE_MODIFICATION_COUNTER ) && !f.equals( FILE_BINSTORE_DEPENDING );
    private static final String PLUGIN_CONFIG_FOLDER_DELIMITER = "/";
    private static final Pattern SPLIT_PATTERN = Pattern.compile( Pattern.quote( PLUGIN_CONFIG_FOLDER_DELIMITER ) );
    /**
     * Slot selectors passed as the extra argument of getConfiguration and writeConfiguration to
     * reach the timestamp and the attribute text stored beside a key's main value.
     */
    private static final int LAST_MODIFIED = 1;
    private static final int ATTRIBUTE_STORE = 2;

    public static Properties readProperties( final IPluginConfiguration pluginConfig, final String name ) throws StorageException, IOException {
        final Properties props = new Properties();

        // A missing attribute text yields an empty Properties rather than null, so callers can
        // change and store it directly.
        final String configuration = pluginConfig.getConfiguration( name, ATTRIBUTE_STORE );
        if( configuration != null ) {
            try (StringReader reader = new StringReader( configuration )) {
                props.load( reader );
            }
        }
        return props;
    }

    public static void writePluginConfiguration( final IPluginConfiguration pluginConfig,
                                                 final String key, final String config ) throws StorageException {
        pluginConfig.writeConfiguration( key, config );

        final String now = Long.toString( new Date().getTime() );
        // Passing a null config deletes the key and also clears its timestamp; otherwise the
        // current epoch milliseconds are stored as a decimal string.
        final String modified = config != null ? now : null;

        pluginConfig.writeConfiguration( key, LAST_MODIFIED, modified );

        // Runs last, so the counter changes only after content and timestamp are written.
        writeRandomModificationCounter( pluginConfig );
    }

    public static Date getLastModified( final IPluginConfiguration pluginConfig,
                                        final String key ) throws NumberFormatException {
        try {
            final String lastModified = pluginConfig.getConfiguration( key, LAST_MODIFIED );
            // A missing or empty stamp maps to the epoch; a stamp that is not a decimal long
            // throws NumberFormatException to the caller, while storage errors are logged at FINE
            // and also give the epoch.
            return Strings.isNullOrEmpty( lastModified )
                   ? new Date( 0 ) : new Date( Long.parseLong( lastModified ) );
        } catch( StorageException ex ) {
            LOGGER.log( Level.FINE, String.format( "Error reading last modified for key: %s", key ), ex );
            return new Date( 0 );
        }
    }

    public static void writeLastModified( final IPluginConfiguration pluginConfig,
                                          final String fileName, final String dateAsString ) throws IOException {
        pluginConfig.writeConfiguration( fileName, LAST_MODIFIED, dateAsString );
    }

    public static Set<String> getFolders( final IPluginConfiguration pluginConfig, final String key ) throws StorageException {
        // A concurrent set, so callers can keep editing the result from several threads.
        final Set<String> ret = Sets.newConcurrentHashSet();
        // Folders are exactly the keys ending in "/", returned without it: keys "a/", "a/b/" and
        // "a/c" give {"a", "a/b"}.
        pluginConfig.getKeys()
            .stream()
            .filter( Objects::nonNull )
            .filter( METAFILES_FILTER )
            .filter( PluginConfigurationManager::hasTrailingDelimiter )
            .map( PluginConfigurationManager::removeTrailingDelimiter )
            .forEach( ret::add );
        return ret;
    }

    public static List<String> getChildren( IPluginConfiguration pluginConfig, final String folder ) {
        final ArrayList<String> ret = new ArrayList<>();
        try {
            // For folder "a" with keys "a/", "a/b", "a/c/" and "a/c/d", trimming gives "a", "a/b",
            // "a/c", "a/c/d", which map to null, "b", "c" and null, so the result is [b, c]. A
            // storage error while fetching the keys is logged at SEVERE and gives an empty list.
            pluginConfig.getKeys()
                .stream()
                .filter( Objects::nonNull )
                .filter( METAFILES_FILTER )
                .map( PluginConfigurationManager::removeTrailingDelimiter )
                .map( keyComputed -> nameIfKeyInFolder( keyComputed, folder ) )
                .filter( Objects::nonNull )
                .forEach( ret::add );
        } catch( StorageException ex ) {
            LOGGER.log( Level.SEVERE, "Error retrieving children", ex );
        }
        return ret;
    }

    public static void writeRandomModificationCounter(
        final IPluginConfiguration pluginConfig ) throws StorageException {
        // A fresh random UUID each time, so the value only signals that something changed and
        // carries no order.
        pluginConfig.writeConfiguration( FILE_MODIFICATION_COUNTER, UUID.randomUUID().toString() );
    }

    public static void writeAttributesStore( final IPluginConfiguration pluginConfig,
                                             final String configName, final String content ) throws StorageException {
        pluginConfig.writeConfiguration( configName, ATTRIBUTE_STORE, content );
    }

    public static String getModificationCounter( final IPluginConfiguration pluginConfig ) throws StorageException {
        return pluginConfig.getConfiguration( FILE_MODIFICATION_COUNTER );
    }

    public static String getConfiguration( final IPluginConfiguration pluginConfig, final String configName )
        throws StorageException {
        return pluginConfig.getConfiguration( configName );
    }

    public static void writeConfiguration(
        final IPluginConfiguration pluginConfig, final String configName, final String content )
        throws StorageException {
        pluginConfig.writeConfiguration( configName, content );
    }

    private static final String FILE_CONTENT_DEPENDING = FILE_BINSTORE_DEPENDING;

    public static void writeBinstoreDependentMarker( final IPluginConfiguration pluginConfig ) {
        try {
            pluginConfig.writeConfiguration( FILE_BINSTORE_DEPENDING, FILE_CONTENT_DEPENDING );
        } catch( StorageException ex ) {
            // Failures are only logged; the caller gets no exception.
            LOGGER.log( Level.WARNING, "Error writing binstore depending marker file", ex );
        }
    }

    private static String extractNonExistantBinstoreLinkFromMetas( final IPluginConfiguration pluginConfig, final String name ) throws StorageException {
        String configuration = pluginConfig.getConfiguration( name, ATTRIBUTE_STORE );
        Logger.getLogger( PluginConfigurationManager.class.getName() ).log( Level.INFO, "Got Meta Data of {0} for trying to restore Binstore Link: {1}", new Object[] {
            name, configuration
        } );
        if( configuration == null ) {
            return null;
        }

        // Takes the first line of the attribute text that begins with GV_UUID and uses the part
        // after "=" only when that line splits into exactly two parts: "GV_UUID=abc" gives "abc",
        // while a line with no "=" or with a second "=" gives null.
        String[] split = configuration.split( "\n" );
        Optional<String[]> uuidItemOpt = Arrays.asList( split ).stream()
            .filter( line -> line.startsWith( "GV_UUID" ) )
            .map( found -> found.split( "=" ) )
            .findFirst();

        String uuidFromMetas = null;
        if( uuidItemOpt.isPresent() ) {
            String[] uuidItem = uuidItemOpt.get();
            if( uuidItem.length == 2 ) {
                uuidFromMetas = uuidItem[1];
            }
        }
        return uuidFromMetas;
    }

    public static String restoreNonExistantBinstoreLinkFromMetas( final IPluginConfiguration pluginConfig, final String name ) throws StorageException {
        String uuidFromMetas = extractNonExistantBinstoreLinkFromMetas( pluginConfig, name );
        if( uuidFromMetas != null ) {
            // Writes the recovered value back as the key's main content without touching the
            // timestamp or the modification counter; null means nothing was found and nothing is
            // written.
            pluginConfig.writeConfiguration( name, uuidFromMetas );
        }
        return uuidFromMetas;
    }

    public static boolean hasTrailingDelimiter( final String key ) {
        return key != null && key.endsWith( PLUGIN_CONFIG_FOLDER_DELIMITER );
    }

    public static String removeTrailingDelimiter( final String name ) {
        // Cuts at the last "/", which is the final character here, so exactly one delimiter goes:
        // "a//" becomes "a/".
        return hasTrailingDelimiter( name ) ? name.substring( 0, name.lastIndexOf( PLUGIN_CONFIG_FOLDER_DELIMITER ) ) : name;
    }

    public static String addTrailingDelimiter( final String name ) {
        return String.format( "%s%s", name, PLUGIN_CONFIG_FOLDER_DELIMITER );
    }

    // Returns the direct child name if the key lies immediately inside the folder, otherwise null
    private static String nameIfKeyInFolder( final String key, final String folder ) {
        final String prefix;
        // An empty folder means the root, so only keys with no "/" left after trimming count as
        // its children.
        if( Strings.isNullOrEmpty( folder ) ) {
            prefix = "";
        } else {
            prefix = addTrailingDelimiter( folder );
        }
        final String ret;
        if( key.equals( prefix ) ) {
            ret = null;
        } else if( key.startsWith( prefix ) ) {
            final String s = key.substring( prefix.length() );
            // Limit 0 drops trailing empty strings, so a single remaining segment means a direct
            // child; "c/d" splits into two and is skipped.
            final String[] split = SPLIT_PATTERN.split( s, 0 );
            if( split.length == 1 ) {
                ret = split[0];
            } else {
                ret = null;
            }
        } else {
            ret = null;
        }
        return ret;
    }

}
