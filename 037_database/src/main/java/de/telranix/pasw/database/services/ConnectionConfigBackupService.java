/*
 * Backs up a device's connection string in plugin configuration and restores it later. The
 * constructor resolves the configuration store once by passing the fixed configuration name to the
 * supplier. Storing writes the current connection string keyed by device id, and recovering reads
 * that entry back. Storage errors in either direction are logged as warnings and never propagated
 * to the caller.
 */
package de.telranix.pasw.database.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.services.IConnectionConfigBackupService;

import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionConfigBackupService extends BaseInjectableService implements IConnectionConfigBackupService
{
    /**
     * Only UID is used to retrieve data, Type is part to separate different
     * services to the same UID.
     */
    private static final String CONFIG_NAME_DEVICE_CONNECTION = "Telranix.RecoverableDeviceConnection";
    private static final Logger LOGGER = Logger.getLogger( ConnectionConfigBackupService.class.getName() );

    private final IPluginConfiguration m_PluginConfiguration;
    private final DeviceInformation m_DevInfo;

    public ConnectionConfigBackupService(
            DeviceInformation devInfo,
            Function<String, IPluginConfiguration> pluginConfigSupplier
    )
    {
        // The same constant names both the configuration store obtained here and the section
        // written and read below, so storing and recovering always address the same entries.
        m_PluginConfiguration = pluginConfigSupplier.apply( CONFIG_NAME_DEVICE_CONNECTION );
        m_DevInfo = devInfo;
    }

    @Override
    public void storeConnectionConfig()
    {
        try
        {
            m_PluginConfiguration.writeConfiguration(
                    CONFIG_NAME_DEVICE_CONNECTION,
                    m_DevInfo.getDeviceId(),
                    m_DevInfo.getConnectionString()
            );
        }
        catch( StorageException e )
        {
            LOGGER.log( Level.WARNING, "Could not store device connection configuration", e );
        }
    }

    @Override
    public void recoverConnectionConfig()
    {
        try
        {
            String connectionType = m_PluginConfiguration.getConfiguration(
                    CONFIG_NAME_DEVICE_CONNECTION,
                    m_DevInfo.getDeviceId()
            );

            // The backup is applied only when the device currently has connection type None and a
            // non-empty string was stored, so an existing connection is never overwritten. The
            // local variable holds the stored connection string.
            if( m_DevInfo.getDevice().getConnectionType().getConnectionType() == ConnectionTypes.None
                    && ( connectionType != null && !connectionType.isEmpty() ) )
            {
                m_DevInfo.setConnectionString( connectionType );
            }
        }
        catch( StorageException e )
        {
            LOGGER.log( Level.WARNING, "Could not recover device connection configuration", e );
        }

    }
}
