/*
 * Sends a device name and description to the device as quoted text commands through the device's
 * command executor, and turns command failures into IOException. Both values are checked before
 * any command is sent. The name is preceded by an unlock command, and the executor is closed
 * afterwards whether or not sending succeeded.
 */
package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;

public class StoreDeviceIdentityService extends BaseService implements IStoreDeviceIdentityService
{

    public StoreDeviceIdentityService( IDevice dlg )
    {
        super( dlg );
    }

    @Override
    public void sendDeviceIdentity( String devName, String devDescription )
                    throws IOException
    {
        ICommandExecutor executor = getDevice().getService( ICommandExecutor.class );
        // If the device offers no command executor, the method returns without sending anything or
        // reporting it.
        if( executor != null )
        {
            try
            {
                // Checking both values first means a bad description fails before the name is
                // changed.
                checkCommandArgument( devName );
                checkCommandArgument( devDescription );
                if( devName != null )
                {
                    executor.exec( "unlk UNLOCK_PASSWORD_PLACEHOLDER" );
                    executor.exec( String.format( "snam \"%s\"", devName ) );
                }
                if( devDescription != null )
                {
                    executor.exec( String.format( "sdsc \"%s\"", devDescription ) );
                }
            } catch( CommandException cexc )
            {
                throw new IOException( cexc );
            } finally
            {
                executor.closeService();
            }
        }
    }

    private static void checkCommandArgument( String value )
                    throws IOException
    {
        if( value == null )
        {
            return;
        }
        for( int i = 0; i < value.length(); i++ )
        {
            char c = value.charAt( i );
            // A quote would end the quoted argument early, so a"b is rejected.
            if( c == '"' || Character.isISOControl( c ) )
            {
                throw new IOException( "Text contains characters that cannot be sent to the device: " + value );
            }
        }
    }


}
