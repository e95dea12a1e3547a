/*
 * Stores and loads a device's load group names, mapping group number to name, as a JSON string in
 * plugin configuration keyed by device id. Writing and reading both do nothing when no device
 * information is present. Storage and JSON errors are logged as warnings instead of thrown, and
 * reading falls back to an empty map.
 */
package de.telranix.pasw.database.services;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ILoadGroupService;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoadGroupService extends BaseInjectableService implements ILoadGroupService
{
    private static final String CONFIG_NAME = "load_group_configuration";

    private final IPluginConfiguration m_PluginConfiguration;

    private final DeviceInformation m_DevInfo;

    /**
     * A single shared mapper serves every instance, both for serializing and for parsing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public LoadGroupService(
            IPluginConfiguration pluginConfiguration,
            DeviceInformation devInfo
    )
    {
        m_PluginConfiguration = pluginConfiguration;
        m_DevInfo = devInfo;
    }

    @Override
    public void setLoadGroupNames( Map<Integer, String> loadGroupNames )
    {
        // Without device information there is no device id to key by, so nothing is written.
        if( m_DevInfo != null )
        {
            try
            {
                // Jackson writes the Integer keys as JSON strings; for example {1="Heating"} is
                // stored as {"1":"Heating"}.
                m_PluginConfiguration.writeConfiguration( CONFIG_NAME, m_DevInfo.getDeviceId(), MAPPER.writeValueAsString( loadGroupNames ) );
            }
            catch( JsonProcessingException | StorageException e )
            {
                Logger.getLogger( LoadGroupService.class.getName() ).log( Level.WARNING, "Error storing load group configuration", e );
            }
        }
    }

    @Override
    public Map<Integer, String> getLoadGroupNames()
    {
        String config = "";
        if( m_DevInfo != null )
        {
            try
            {
                config = m_PluginConfiguration.getConfiguration( CONFIG_NAME, m_DevInfo.getDeviceId() );
            }
            catch( StorageException ex )
            {
                Logger.getLogger( InputMapperService.class.getName() ).log( Level.WARNING, "error loading input mapping", ex );
            }
        }

        // A null result from the configuration skips parsing and leads straight to the empty map
        // below.
        if( config != null )
        {
            try
            {
                // The TypeReference makes Jackson convert the string keys back to Integer, undoing
                // the conversion done when writing.
                return MAPPER.readValue( config, new TypeReference<Map<Integer, String>>()
                {
                } );
            }
            catch( JsonProcessingException ex )
            {
                Logger.getLogger( InputMapperService.class.getName() ).log( Level.WARNING, "error processing load group config json", ex );
            }
        }

        // Reached whenever parsing is skipped or fails. The caller gets a new mutable empty map
        // rather than null.
        return new HashMap<>();
    }

}
