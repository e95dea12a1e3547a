/*
 * Exposes a device's identity through the identity service interface by passing name, description
 * and serial number reads and writes straight to the DeviceInformation given at construction, so
 * changes land in that shared object and are seen by anything else holding it. The short name can
 * only be read. Messaging, invalidation and the service lifecycle do nothing: listeners are
 * neither stored nor notified, sendMessage drops the message, and closeService and invalidate have
 * no effect.
 */
package de.telranix.pasw.database.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;

public class IdentityService implements IIdentityService {

    /**
     * Held by reference and never checked for null, so a null DeviceInformation makes every get
     * and set method fail.
     */
    private final DeviceInformation m_DevInfo;

    public IdentityService( DeviceInformation devInfo )
    {
        m_DevInfo = devInfo;
    }

    @Override
    public void setName( String name )
    {
        m_DevInfo.setName( name );
    }

    @Override
    public String getName()
    {
        return( m_DevInfo.getName() );
    }

    @Override
    public String getShortName()
    {
        return( m_DevInfo.getShortName() );
    }

    @Override
    public void setDescription( String desc )
    {
        m_DevInfo.setDescription( desc );
    }

    @Override
    public String getDescription()
    {
        return( m_DevInfo.getDescription() );
    }

    @Override
    public void setSerialNumber( String serialNumber )
    {
        m_DevInfo.setSerialNumber( serialNumber );
    }

    @Override
    public String getSerialNumber()
    {
        return( m_DevInfo.getSerialNumber() );
    }

    @Override
    public void addMessageListener( MessageListener messageListener )
    {
    }

    @Override
    public void removeMessageListener( MessageListener messageListener )
    {
    }

    @Override
    public void sendMessage( Message message )
    {
    }

    @Override
    public boolean openService()
    {
        // Nothing is opened, so success is reported on every call.
        return( true );
    }

    @Override
    public void closeService()
    {
    }

    @Override
    public boolean isValid()
    {
        // There is no invalid state to track, so this is true even after invalidate().
        return( true );
    }

    @Override
    public void invalidate()
    {
    }

    @Override
    public void addInvalidationListener( IInvalidationListener listener )
    {
    }

    @Override
    public void removeInvalidationListener( IInvalidationListener listener )
    {
    }
    
}
