/*
 * Stores file and folder attributes as a Java properties text in each key's attribute slot of the
 * plugin configuration. Folder names are first turned into their "/"-terminated keys using the
 * cached folder set, so folder attributes live under the folder's own key. Reads come from a
 * loading cache of parsed Properties, while attribute writes read the stored text afresh, change
 * it, store it back, bump the modification counter and then invalidate the cache entry so the next
 * read reloads it.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig.impl;

import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationManager;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.AbstractFileSystem;

public class AttributesImpl extends BaseImpl implements AbstractFileSystem.Attr {

    private final static Logger LOGGER = Logger.getLogger( AttributesImpl.class.getName() );

    private final LoadingCache<String, Properties> m_AttributesCache;

    public AttributesImpl( final IPluginConfiguration pluginConfig,
                           final LoadingCache<String, Properties> attributesCache,
                           final LoadingCache<String, Set<String>> folderSetCache ) {
        super( pluginConfig, folderSetCache );
        m_AttributesCache = attributesCache;
    }

    @Override
    public String readAttribute( final String name, final String attrName ) {
        final String nameComputed = addTrailingDelimiterIfFolder( name );
        final Properties props = m_AttributesCache.getUnchecked( nameComputed );
        return props.getProperty( attrName, null );
    }

    @Override
    public void writeAttribute( final String name, final String attrName, final Object value ) throws IOException {
        final String nameComputed = addTrailingDelimiterIfFolder( name );
        // Only String values are stored; null removes the attribute and any other type is dropped
        // with a warning carrying the caller's stack trace.
        if( value != null && value instanceof String ) {
            // Reads from storage rather than the cache, so the update starts from the latest
            // stored text.
            final Properties props = PluginConfigurationManager.readProperties( m_PluginConfig, nameComputed );
            props.setProperty( attrName, String.valueOf( value ) );
            writeProperties( props, nameComputed );

            m_AttributesCache.invalidate( nameComputed );

        } else if( value == null ) {
            final Properties props = PluginConfigurationManager.readProperties( m_PluginConfig, nameComputed );
            props.remove( attrName );
            writeProperties( props, nameComputed );

            m_AttributesCache.invalidate( nameComputed );
        } else {
            LOGGER.log( Level.WARNING, String.format( "value must be String!" ), new Exception( "caller stacktrace" ) );
        }

    }

    @Override
    public Enumeration<String> attributes( String name ) {
        final String nameComputed = addTrailingDelimiterIfFolder( name );
        final Properties props = m_AttributesCache.getUnchecked( nameComputed );

        return Collections.enumeration( props.stringPropertyNames() );
    }

    @Override
    public void renameAttributes( String oldName, String newName ) {
        final String nameComputed = addTrailingDelimiterIfFolder( oldName );
        final String nameNewComputed = addTrailingDelimiterIfFolder( newName );
        try {
            final Properties props = PluginConfigurationManager.readProperties( m_PluginConfig, nameComputed );
            // The old store is cleared first and an empty set writes nothing under the new name;
            // both cache entries are dropped afterwards so neither serves stale data.
            PluginConfigurationManager.writeAttributesStore( m_PluginConfig, nameComputed, null );
            if( !props.isEmpty() ) {
                writeProperties( props, nameNewComputed );
            }
            m_AttributesCache.invalidate( nameComputed );
            m_AttributesCache.invalidate( nameNewComputed );
        } catch( IOException ex ) {
            LOGGER.log( Level.WARNING, String.format( "Error transfering attributes from '%s' to '%s'", nameComputed, nameNewComputed ), ex );
        }
    }

    @Override
    public void deleteAttributes( String name ) {
        final String nameComputed = addTrailingDelimiterIfFolder( name );
        try {
            PluginConfigurationManager.writeAttributesStore( m_PluginConfig, nameComputed, null );

            m_AttributesCache.invalidate( nameComputed );

            // Writing null clears the store; the counter is bumped here because writeProperties,
            // which bumps it otherwise, is not used.
            PluginConfigurationManager.writeRandomModificationCounter( m_PluginConfig );

        } catch( StorageException ex ) {
            LOGGER.log( Level.WARNING, String.format( "Deleting attributes of '%s' failed", nameComputed ), ex );
        }
    }

    private void writeProperties( final Properties props, final String name ) throws IOException {
        try(StringWriter writer = new StringWriter()) {
            // Even with a null comment, store adds a timestamp comment line, followed by one
            // key=value line per attribute.
            props.store( writer, null );
            PluginConfigurationManager.writeAttributesStore( m_PluginConfig, name, writer.toString() );

            PluginConfigurationManager.writeRandomModificationCounter( m_PluginConfig );
        }
    }

    private String addTrailingDelimiterIfFolder( final String name ) {
        // For example "a" becomes "a/" when "a" is in the folder set; file names stay unchanged.
        return getCachedFolderSet().contains( name )
               ? PluginConfigurationManager.addTrailingDelimiter( name ) : name;
    }

}
