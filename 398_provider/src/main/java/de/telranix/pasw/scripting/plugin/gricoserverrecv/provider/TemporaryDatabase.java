/*
 * Builds a throwaway JanDB database in a per-project folder outside the project, seeded with the
 * project's devices and files. The constructor resolves the folder from the project's display name
 * and creates it. createJanDB then obtains a JanDB creator through the global Lookup, points it at
 * that folder, adds every device from the project's IDBDeviceManager, stores the project's
 * configuration file in the binary store and copies selected project subfolders across. Callers
 * read the result through getDatabase, add devices with updateDeviceList, and release it with
 * shutdown and deleteTempProject. rootdev and insertConnectionType interpret the connection
 * strings that describe parent links.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreatorFactory;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.umg801_800ct8a.parentconnection.ConnectionTypeParentAndModule;
import de.telranix.pasw.device.umg801basemodule.parentconnection.ConnectionTypeParent;
import de.telranix.pasw.extdevice.virtualcommon.none.ConnectionTypeNone;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class TemporaryDatabase
{

    /**
     * The source project. Its display name fixes the temporary folder, and its directory supplies
     * the files copied in.
     */
    private org.netbeans.api.project.Project m_Proj;
    /**
     * Null when createJanDB could not initialise the database.
     */
    private final IDatabase m_DB;

    public IDatabase getDatabase()
    {
        return m_DB;
    }

    public void shutdown()
    {
        closeDatabase( m_DB );
    }

    public TemporaryDatabase( Project proj ) throws    IOException
    {
        m_Proj = proj;
        final File f = createTempProject();
        // The project lookup must provide an IDBDeviceManager, whose device list seeds the new
        // database.
        m_DB = createJanDB( f.toPath(), ((IDBDeviceManager)proj.getLookup().lookup( IDBDeviceManager.class )).getDevices() );
    }

    private File createTempProject()
    {

        // With APPDATA set, the folder is %APPDATA%\Janitza\TemporaryCollectorProjects\<display
        // name>. Otherwise it is ~/.telranix/TemporaryCollectorProjects/<display name>. Projects
        // with the same display name share one folder.
        final String env = System.getenv( "APPDATA" );
        final String path = getProjName();
        final File target;

        if( env != null )
            target = new File( env + "\\Telranix\\TemporaryCollectorProjects\\" + path );
        else
            target = new File( System.getProperty( "user.home" ), ".telranix/TemporaryCollectorProjects/" + path );

        // An existing folder is reused as is, including any files left in it from an earlier run.
        target.mkdirs();
        
        return target;

    }

    private String getProjName()
    {
        return ProjectUtils.getInformation( m_Proj ).getDisplayName();
    }

    public boolean deleteTempProject()
    {
        Logger.getLogger( TemporaryDatabase.class.getName() ).log( Level.INFO, "deleting temporary project " + getProjName() );
        // Recomputes the path exactly as createTempProject does. The two must stay in step, or a
        // different folder is removed.
        final String env = System.getenv( "APPDATA" );
        final String path = getProjName();
        final File target;

        if( env != null )
            target = new File( env + "\\Telranix\\TemporaryCollectorProjects\\" + path );
        else
            target = new File( System.getProperty( "user.home" ), ".telranix/TemporaryCollectorProjects/" + path );

        deleteTempProjectFiles( target );
        // File.delete removes only an empty directory, so this returns false if any entry could
        // not be deleted or the folder does not exist.
        return target.delete();
    }

    private void deleteTempProjectFiles( File f )
    {
        // listFiles returns null when f is not a directory or cannot be read, and then nothing is
        // deleted. Subfolders are emptied depth-first before they are deleted themselves.
        if( f.listFiles() != null )
            for( File f1:f.listFiles())
            {
                if( f1.isDirectory() )
                {
                    deleteTempProjectFiles( f1 );
                    f1.delete();
                }
                else
                    f1.delete();
            }
    }

    /**
     * Adds each entry through addDeviceFromDeviceInformation without checking what is already in
     * the database.
     */
    public void updateDeviceList( List<DeviceInformation> devList ) throws    IOException
    {
        Logger.getLogger( TemporaryDatabase.class.getName() ).log( Level.INFO, "updating device list in temporary db" );
        for(DeviceInformation dev:devList)
        {
            m_DB.addDeviceFromDeviceInformation(dev);
            Logger.getLogger( TemporaryDatabase.class.getName() ).log( Level.INFO, dev.getDevice()!=null?dev.getDevice().toString():"no IDevice!" );
        }

    }

    private IDatabase createJanDB( Path projectPath, List<DeviceInformation> devList  ) throws    IOException
    {
        Logger.getLogger( TemporaryDatabase.class.getName() ).log( Level.INFO, "creating temporary db @{0}", projectPath.toString() );

        try
        {
            final IDatabase target;
            {
                try
                {

                    // Takes any registered factory whose type is JanDB. With none registered, the
                    // constructor fails with IllegalStateException.
                    IDatabaseCreatorFactory janDbFactory = Lookup.getDefault()
                            .lookupAll( IDatabaseCreatorFactory.class )
                            .stream()
                            .filter( fac -> fac.getType() == EDatabaseInstance.JanDB )
                            .findAny()
                            .orElseThrow( () -> new IllegalStateException( "No JanDB Factory found!" ) );

                    target = janDbFactory.getDatabaseCreator().createDatabase( Lookup.EMPTY );
                    Map<ConfigurationItems, String> connectionConfiguration = new HashMap<>();
                    // The database is pointed at the temporary folder before it is created, so its
                    // files land there.
                    connectionConfiguration.put( ConfigurationItems.ProjectDir, projectPath.toString() );
                    target.setConfiguration( connectionConfiguration );
                    target.createDatabase(connectionConfiguration );
                }
                catch(   IOException ex )
                {
                    Logger.getLogger( TemporaryDatabase.class.getName() ).log( Level.WARNING, "Could not initialize Backup DB", ex );
                    // Returning null makes getDatabase return null rather than failing the
                    // constructor.
                    return null;
                }
            }

            for(DeviceInformation dev:devList)
            {
                target.addDeviceFromDeviceInformation(dev);
                Logger.getLogger( TemporaryDatabase.class.getName() ).log( Level.INFO, "{0}-{1}", new Object[]{dev.getType(), dev.getDevice()!=null?dev.getDevice().toString():"no IDevice!"} );
            }

            // copied stays false if storing the configuration or copying the folders throws. The
            // finally block then closes the half-built database before the exception reaches the
            // caller.
            boolean copied = false;
            try
            {
                storeOriginalGridVisConfInBinstore( target );
                copyProjectDirectories( projectPath );
                copied = true;
            }
            finally
            {
                if( !copied )
                    closeDatabase( target );
            }

            return target;
        }
        catch(   NotLicensedException ex )
        {
            LogThis.logThis( TemporaryDatabase.class.toString(), Level.SEVERE,
                             "creating temporary DB failed due to license problems!", ex );
            // Licence failures become an unchecked IllegalStateException, so the constructor only
            // declares IOException.
            throw new IllegalStateException( "creating temporary DB failed!" );
        }
    }

    private static void closeDatabase( IDatabase db )
    {
        try
        {
            // Shut down, disconnect, then close. A StorageException from any step skips the
            // remaining steps and is only printed.
            db.shutDown();
            db.disconnect();
            db.close();
        }
        catch(   StorageException ex )
        {
            Exceptions.printStackTrace( ex );
        }
    }

    private void copyProjectDirectories( Path projectDir ) throws    IOException
    {
        final File projDir = FileUtil.toFile( m_Proj.getProjectDirectory() );

        // Each folder is copied as a subfolder of the temporary folder, so <project>/graph becomes
        // <temp>/graph.
        final String[] folderList = new String[]
        {
            "jasic", "graph", "topology"
        };
        for(String folder:folderList)
        {
            final File srcDir = new File( projDir, folder );
            final File dstDir = projectDir.toFile();
            FileUtils.copyDirectoryToDirectory( srcDir, dstDir );
        }
    }

    private static String getConfigurationFileName()
    {
        final IApplicationNameService ans = Lookup.getDefault().lookup( IApplicationNameService.class );
        // For example, an application title of App gives App.conf, which is read from the project
        // directory.
        return String.format( "%s.conf", ans.getApplicationTitle() );
    }

    private void storeOriginalGridVisConfInBinstore( IDatabase targetDb ) throws    StorageException, IOException
    {
        final String cfgFile = getConfigurationFileName();
        final Path cfgFilePath = Paths.get( FileUtil.toFile( m_Proj.getProjectDirectory() ).getAbsolutePath(), cfgFile );
        // The whole configuration file is read into memory and stored under its file name in the
        // binary storage named PIEBackup.
        final IBinaryStorage binstore = targetDb.getBinaryStorage( "PIEBackup" );
        final IBinaryStorage.BinaryStorageEntry entry = new IBinaryStorage.BinaryStorageEntry( "", Files.readAllBytes( cfgFilePath ) );
        binstore.store( cfgFile, entry );
    }

    /**
     * devInfo[1] holds the device type name and devInfo[2] its connection text. For the first two
     * type names, the parent id is the number after the first colon, e.g. ParentDevice:12 gives
     * 12. For the 800-CT8-A type, the text is split at the bar, so ParentDevice:12|3 gives parent
     * 12 and module 3, and text without a bar throws ArrayIndexOutOfBoundsException. Any other
     * type gets a ConnectionTypeNone.
     */
    private IConnectionType insertConnectionType( String[] devInfo ) throws    NumberFormatException
    {
        IConnectionType con;
        switch(devInfo[1])
        {
            case "JanitzaUMG801BaseModule":
            case "JanitzaUMG801MeasurementGroup":
                con = new ConnectionTypeParent();
                ((ConnectionTypeParent)con).setParentId( Integer.parseInt( devInfo[2].substring( devInfo[2].indexOf( ":" ) + 1 ) ) );
                break;

                case "Telranix800-CT8-A":
                    con = new ConnectionTypeParentAndModule();
                    String[] split =  devInfo[2].split( "\\|" );
                    ((ConnectionTypeParentAndModule)con).setParentId( Integer.parseInt( split[0].substring( split[0].indexOf( ":" ) + 1 ) ) );
                    ((ConnectionTypeParentAndModule)con).setModuleId( Integer.parseInt( split[1] ) );
                    break;
                    default:
                        con = new ConnectionTypeNone();
        }
        return con;
    }

    /**
     * Follows ParentDevice links upward and returns the first device whose connection string lacks
     * ParentDevice. The parent id is the number between the first colon and the bar, or after the
     * colon when there is no bar. Both ParentDevice:7|2 and ParentDevice:7 continue with device 7,
     * looked up in the project through Helpers.getDevice.
     */
    public DeviceInformation rootdev( DeviceInformation dev)
    {
        String conStr = dev.getConnectionString();
        if( conStr.contains( "ParentDevice" ) )
        {
            int masterId;
            if( conStr.contains( "|" ) )
            {
                masterId = Integer.parseInt( conStr.substring( conStr.indexOf( ":" )+1,conStr.indexOf( "|" ) ) );
            }else
            {
                masterId = Integer.parseInt( conStr.substring( conStr.indexOf( ":" )+1 ) );
            }
            return rootdev( Helpers.getDevice( m_Proj, masterId) );
        }else
            return dev;
    }

}
