/*
 * Registered as the IDatabaseFactory service, it creates a database by scanning the configuration
 * folder "Databases/Modules" for entries whose "Type" attribute equals the requested type. A
 * matching entry is instantiated as an IDatabaseCreator, which builds the database with the
 * project in a fixed lookup.
 */
package de.telranix.pasw.project.base.database;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreator;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.openide.util.lookup.Lookups;

@ServiceProvider(service = de.telranix.pasw.project.base.database.IDatabaseFactory.class)
public class DatabaseFactory implements IDatabaseFactory
{
    @Override
    public IDatabase createDatabase( String type, Project p ) throws NotLicensedException
    {
        IDatabase ret = null;

        // lookup the Databases
        try
        {
            FileObject databaseDir = FileUtil.getConfigFile( "Databases/Modules" );

            // Every matching entry is instantiated; with several matches the last created database
            // is returned, and with none the result stays null.
            for ( FileObject fo : databaseDir.getChildren() )
            {
                Object dbType = fo.getAttribute(
                        "Type" );

                if ( type.equals( dbType ) )
                {
                    InstanceCookie cookie = (InstanceCookie)DataObject.find( fo ).getCookie(
                            InstanceCookie.class );
                    IDatabaseCreator iDbCreator = (IDatabaseCreator)cookie.instanceCreate();
                    ret = iDbCreator.createDatabase( Lookups.fixed( p) );
                }
            }
        }
        catch ( IOException | ClassNotFoundException ex )
        {
            // IO and class loading failures are printed and give null; other exceptions reach the
            // caller.
            Exceptions.printStackTrace( ex );
            ret = null;
        }
        return ret;
    }
}
