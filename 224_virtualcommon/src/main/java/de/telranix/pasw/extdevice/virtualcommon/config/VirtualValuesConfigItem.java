/*
 * Holds a virtual device's program source as the element Text of the VirtualValues section. The
 * static load reads the stored program from the device's database, maps old API class paths to new
 * ones and float types to double, and sets the result as the element's initial value. The static
 * save commits the current value, passes it to the device's ProgramService and compiles it, so
 * compile errors surface as CompileFailed. saveConfig and loadConfig move the element to and from
 * the configuration file under the VirtualValues key.
 */
package de.telranix.pasw.extdevice.virtualcommon.config;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.extdevice.virtualcommon.codeconversion.CodeConverter;
import de.telranix.pasw.extdevice.virtualcommon.codeconversion.FloatDoubleConverter;
import de.telranix.pasw.extdevice.virtualcommon.exceptions.CompileFailed;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.extdevice.virtualcommon.settingspersistence.PersistenceTools;

import java.util.List;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Instance of the [VirtualValues] group inside the device configuration
 * file.
 *
 *
 */
public class VirtualValuesConfigItem extends AbstractConfigurationItem implements IConfigurationItem
{
    /**
     * The constant in the configuration file to save the source code.
     */
    private static final String SAVE_PREFIX = "VirtualValues";

    /**
     * Contains the source code.
     */
    private final Element<String> m_ConfigText;

    /**
     * Constructor.
     */
    public VirtualValuesConfigItem()
    {
        m_ConfigText = new Element<>( "Text", getPropertyChangeSupport() );
        putElement( m_ConfigText );
    }

    /**
     * Returns the "source code" element.
     *
     * @return the source code.
     */
    public Element<String> getSourceCode()
    {
        return m_ConfigText;
    }

    @Override
    public String getDisplayName()
    {
        return SAVE_PREFIX;
    }

    @Override
    public boolean validate()
    {
        // Always true, so faulty code is only detected when save compiles it.
        return true;
    }

    public static void load( IConfiguration config, IDevice device )
    {
        VirtualValuesConfigItem confItem = config.getConfigurationItem( VirtualValuesConfigItem.class );
        // If the configuration has no such item, load does nothing; save behaves the same way.
        if (confItem != null)
            try
            {
                confItem.m_ConfigText.setInitialValue( getSourceCode( device ) );
            }
            catch (StorageException ex)
            {
                // On a storage failure the trace is only printed and the element's initial value
                // is not set.
                Exceptions.printStackTrace( ex );
            }
    }

    private static String getSourceCode( IDevice device ) throws StorageException
    {
        Lookup lup = device.getLookup();
        DeviceInformation devInfo = lup.lookup( DeviceInformation.class );
        IDatabase database = lup.lookup( IDatabase.class );
        String progCode = PersistenceTools.loadProgramCode( database, devInfo );
        // Class paths are converted first, then float types: a stored "float x" becomes "double
        // x", and "de.telranix.pasw.device.Values" becomes
        // "de.telranix.pasw.value.core.legacy.api.Values".
        return FloatDoubleConverter.float2double( CodeConverter.oldDeviceApiToNewClusterApi( progCode ) );
    }

    public static void save( IConfiguration config, IDevice device ) throws CompileFailed
    {
        VirtualValuesConfigItem confItem = config.getConfigurationItem( VirtualValuesConfigItem.class );
        if (confItem != null)
        {
            // The value is read before commit, and the code is set on the service before compile,
            // so the compile runs on the edited text.
            String sourceCode = confItem.m_ConfigText.getValue();
            confItem.m_ConfigText.commit();
            ProgramService prgSrv = device.getService( ProgramService.class );
            prgSrv.setCode( sourceCode );
            prgSrv.compile();
        }
    }

    @Override
    public void saveConfig( IConfigWriter writer )
    {
        writer.saveStringElement( SAVE_PREFIX, m_ConfigText );
    }

    @Override
    public void loadConfig( IConfigReader reader, List<Message> errList )
    {
        reader.loadStringElement( SAVE_PREFIX, m_ConfigText );
    }
}
