/*
 * Keeps a mapping from Types to names for one device and stores it as text in the plugin
 * configuration under the name "configuration" and the device id. Mappings are loaded lazily: the
 * first getMapping or getMappings call reads the stored text and rebuilds the map, and an atomic
 * flag makes sure only one caller triggers that load. Later calls use memory only. addMapping
 * changes memory alone until flush serialises the map back through Properties.
 */
package de.telranix.pasw.database.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.util.Exceptions;

public class InputMapperService extends BaseInjectableService implements IInputMapperService {

    private final static String CONFIG_NAME = "configuration";
    private final EnumMap<Types, String> m_Values;
    /**
     * Flipped once by the first read. That load also clears m_Values, so mappings added with
     * addMapping before the first read are replaced by the stored ones.
     */
    private final AtomicBoolean m_ConfigLoaded = new AtomicBoolean( false );
    private IPluginConfiguration m_PluginConfiguration = null;
    private DeviceInformation m_DevInfo = null;


    public InputMapperService( IPluginConfiguration pluginConfiguration, DeviceInformation devInfo )
    {
        m_Values = new EnumMap<Types, String>( Types.class );
        m_PluginConfiguration = pluginConfiguration;
        m_DevInfo = devInfo;
    }

    @Override
    public void addMapping( Types type, String name )
    {
        m_Values.put( type, name );
    }

    @Override
    public void flush()
        throws StorageException
    {
        // Without device information there is no id to store under, so flush writes nothing.
        if( m_DevInfo != null ) {
            m_PluginConfiguration.writeConfiguration( CONFIG_NAME, m_DevInfo.getDeviceId(), enumMapToConfigString() );
        }
    }

    private String enumMapToConfigString()
    {
        Properties props = new Properties();
        String result = "";

        // An empty map yields an empty string, and flush still writes that string.
        if( !m_Values.isEmpty() ) {
            final Iterator<Types> i = m_Values.keySet().iterator();

            while( i.hasNext() ) {
                final Types type = i.next();
                final String key = type.toString();
                final String value = m_Values.get( type );
                // Null or empty names are left out, so they are gone after the next reload.
                if( (value != null) && !(value.isEmpty()) ) {
                    props.setProperty( key, value );
                }
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter( sw );
            if( (pw != null) & (sw != null) ) {
                // Properties.list writes a header line before the key=value lines, and the loader
                // below drops that header.
                props.list( pw );
                result = sw.getBuffer().toString();
            }

        }
        return( result );
    }

    private void fillEnumMapfromConfiguration( String config )
    {
        Properties props = new Properties();

        m_Values.clear();
        StringReader reader = new StringReader( config );

        try {
            // Discards the first character, so the header's leading "--" loads as the key "-",
            // which the loop skips.
            reader.read();
            try {
                props.load( reader );
            } catch( IOException ex ) {
                Exceptions.printStackTrace( ex );
            }
        } catch( IOException ex ) {
            Exceptions.printStackTrace( ex );
        }

        if( !props.isEmpty() ) {
            final Enumeration<Object> e = props.keys();
            while( e.hasMoreElements() ) {
                final String key = (String) e.nextElement();
                final String value = (String) props.get( key );
                Types type = null;
                if( !key.equals( "-" ) ) {
                    try {
                        // Keys that are not a Types constant throw here. They are logged and
                        // skipped, and the rest of the load carries on.
                        type = Types.valueOf( key );
                        if( type != null ) {
                            m_Values.put( type, value );
                        }
                    } catch( IllegalArgumentException ex ) {
                        Exceptions.printStackTrace( ex );
                    }
                }
            }
        }

    }

    @Override
    public String getMapping( Types type )
    {
        if( m_ConfigLoaded.compareAndSet( false, true ) ) {
            getConfiguration();
        }
        return( m_Values.get( type ) );
    }

    /**
     * All mappings, loaded from the stored configuration like getMapping() does.
     */
    @Override
    public Map<Types, String> getMappings()
    {
        if( m_ConfigLoaded.compareAndSet( false, true ) ) {
            getConfiguration();
        }
        // Returns a snapshot copy, so later addMapping calls do not show up in it and callers
        // cannot change the service's map.
        return( Collections.unmodifiableMap( new EnumMap<Types, String>( m_Values ) ) );
    }

    private void getConfiguration()
    {
        String config = "";

        if( m_DevInfo != null ) {
            try {
                config = m_PluginConfiguration.getConfiguration( CONFIG_NAME, m_DevInfo.getDeviceId() );
            } catch( StorageException ex ) {
                // On a StorageException config stays empty, so the map is cleared and every lookup
                // returns null.
                Exceptions.printStackTrace( ex );
            }
        }
        // Only a null result from storage leaves the current map untouched.
        if( config != null ) {
            fillEnumMapfromConfiguration( config );
        }
    }

}
