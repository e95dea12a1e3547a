/*
 * Reads and writes the UMG96S device configuration over Modbus by running a fixed sequence of
 * section loaders or savers against one shared byte buffer. Both public paths first reset the
 * system info service and read the serial number. They then take the firmware release and hardware
 * options from it to steer the sections that vary by device. Progress is reported through a Task,
 * and failures become logged error messages instead of exceptions to the caller. The Modbus and
 * system info services are obtained per call and closed in finally blocks before returning.
 */
package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96s.HardwareOptions;
import de.telranix.pasw.device.umg96s.configuration.AnalogueOutputsConfiguration;
import de.telranix.pasw.device.umg96s.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.umg96s.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg96s.configuration.Configuration;
import de.telranix.pasw.device.umg96s.configuration.DisplayConfiguration;
import de.telranix.pasw.device.umg96s.configuration.InputOutputConfiguration;
import de.telranix.pasw.device.umg96s.configuration.NominalFrequency;
import de.telranix.pasw.device.umg96s.configuration.Recording2Configuration;
import de.telranix.pasw.device.umg96s.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg96s.configuration.Transformer;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

/**
 * Holds no fields of its own; each call fetches, uses and closes its own services through the
 * device given to BaseService.
 */
public class ConfigurationService
        extends BaseService
        implements IConfigurationService
{
    private static final Log LOG = LogFactory.getLog (ConfigurationService.class);


    public ConfigurationService (final IDevice device)
    {
        super (device);
    } // end constructor

    @Override
    public IConfiguration createEmptyConfiguration ()
    {
        // Builds the item set through the registered injectors but never contacts the device, so
        // no value in it is read from the hardware.
        return createInternalConfiguration ();
    }

    @Override
    public IConfiguration getConfiguration ()
            throws NoConfigurationFoundException
    {
        // Reading errors are caught and reported as messages inside updateConfiguration, so this
        // returns the configuration even when loading stopped partway.
        final Configuration config = createInternalConfiguration ();
        updateConfiguration (config);
        return config;
    }

    private Configuration createInternalConfiguration ()
    {
        // Each IConfigItemInjector found in the default Lookup adds its items for this device to
        // the new configuration; with no injectors registered, the result holds no injected items.
        final Configuration result = new Configuration ();
        final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault ().lookupAll (IConfigItemInjector.class);
        for (final IConfigItemInjector itemInjector : injectors)
        {
            itemInjector.injectConfigItems (result, getDevice ());
        }
        return result;

    }

    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings ({
            "PMD.ExcessiveMethodLength",
            "NP_NULL_ON_SOME_PATH"
    })
    public void saveConfiguration (final IConfiguration config)
    {
        // get the services
        final IModbusService modbusService = getDevice ().getService (IModbusService.class);
        // Both services are obtained before the try so that the outer finally can close them
        // whatever happens in between.
        final SystemInfoService systeminfoservice = getDevice ().getService (SystemInfoService.class);
        try
        {
            // The workload of 10 matches the ten increments below: nine configuration sections
            // plus the flash flag write.
            final Task task = new Task (Bundle.DeviceConfiguration_SendConfig (), null);
            task.setToIndeterminate ();
            task.setWorkload (10);
            submitTask (task);
            try
            {
                task.setAction (Bundle.DeviceConfiguration_TransmitConfigdata ());
                // reset the system info service
                try
                {
                    // Runs before any section is written. A WrongFirmwareException here only
                    // produces a warning and the save goes on. Any other exception leaves the try
                    // and reaches the outer handlers, so no section is written.
                    systeminfoservice.reset ();
                    systeminfoservice.getSerialNumber ();
                } // end try
                catch (final WrongFirmwareException exc)
                {
                    final String name = getDeviceName ();
                    final String errmsg = Bundle.ConfigurationService_WrongFirmware ();
                    final String errString = String.format ("%s (%s)", errmsg, name);
                    sendMessage (new Message (MessageType.Warning, errString, exc));
                } // end catch
                // get the hardware options
                final Set<HardwareOptions> hardwareoptions = systeminfoservice.getHardwareOptions ();
                // One 300-byte buffer is passed to every section saver in turn and reused for the
                // flash flag write below.
                final ByteBuffer outbuffer = ByteBuffer.allocate (300);
                // write the transformer section
                Transformer.saveTransformer (config, modbusService, outbuffer);
                // Each completed section advances the task by one of its ten steps.
                task.setWorkDone (task.getWorkDone () + 1);
                // write the nominal frequency section
                NominalFrequency.saveNominalFrequency (config, modbusService, outbuffer);
                task.setWorkDone (task.getWorkDone () + 1);
                // write the input outputs section
                InputOutputConfiguration.saveInputOutputConfiguration (config, modbusService, outbuffer);
                task.setWorkDone (task.getWorkDone () + 1);
                // write the analogue outputs section
                AnalogueOutputsConfiguration.saveAnalogueOutputsConfiguration (config, modbusService, outbuffer);
                task.setWorkDone (task.getWorkDone () + 1);
                // write the comparator section
                ComparatorConfiguration.saveComparatorConfiguration (config, modbusService, outbuffer);
                task.setWorkDone (task.getWorkDone () + 1);
                // write the average times section
                AverageTimesConfiguration.saveAverageTimesConfiguration (config, modbusService, outbuffer);
                task.setWorkDone (task.getWorkDone () + 1);
                // write the recordings section
                Recording2Configuration.saveRecordingConfiguration (config, modbusService, outbuffer);
                task.setWorkDone (task.getWorkDone () + 1);

                // write the time set section
                final ITimeSetService timesetservice =
                        getDevice ().getService (ITimeSetService.class);
                // The time set service is closed right after its single use, even when saving that
                // section throws; such an exception still reaches the outer handlers.
                try
                {
                    TimeSetConfiguration.saveTimeSetConfiguration (config, modbusService, outbuffer, timesetservice,
                                                                   hardwareoptions);
                } // end try
                finally
                {
                    timesetservice.closeService ();
                } // end finally
                task.setWorkDone (task.getWorkDone () + 1);
                // write the display section
                DisplayConfiguration.saveDisplayConfiguration (config, modbusService, outbuffer);
                task.setWorkDone (task.getWorkDone () + 1);
                // write the save flash flag
                outbuffer.clear ();
                // The absolute puts at indexes 0 and 1 leave the position at 0. After clear and
                // limit 2, exactly these two bytes, the big-endian word 0x0002, go out without a
                // flip.
                outbuffer.limit (2);
                outbuffer.put (0, (byte)0x00);
                outbuffer.put (1, (byte)0x02);
                modbusService.sendData ((short)800, outbuffer, null);
                task.setAction (Bundle.DeviceConfiguration_ConfigdataSended ());
                task.setWorkDone (task.getWorkDone () + 1);
                // commit the configuration data (we are finished here)
                config.commit ();
                // Commit and this message happen only after every write succeeded; an exception in
                // any section skips both.
                sendMessage (new Message (MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended ()));
            } // end try
            finally
            {
                // Forces the task to its full workload so that it finishes even when a section
                // threw partway.
                task.setWorkDone (task.getWorkload ());
            } // end finally
        } // end try
        catch (final WrongSerialNumberException ioe)
        {
            // Both handlers build the same text from the device name and log it before sending an
            // Error message. Nothing is rethrown, so callers learn of a failure only through
            // messages.
            final String name = getDeviceName ();
            final String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration ();
            final String errString = String.format("%s (%s)", errmsg,name);
            LOG.error (errString, ioe);
            sendMessage (new Message (MessageType.Error, errString, ioe));
        } // end catch
        catch (Exception ioe)
        {
            final String name = getDeviceName ();
            final String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration ();
            final String errString = String.format ("%s (%s)", errmsg, name);
            LOG.error (errString, ioe);
            sendMessage (new Message (MessageType.Error, errString, ioe));
        } // end catch
        finally
        {
            // Closed on every path, after the task has already been marked complete.
            modbusService.closeService ();
            systeminfoservice.closeService ();
        } // end finally
    } // end saveConfiguration

    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings ("NP_NULL_PARAM_DEREF")
    public void updateConfiguration (final IConfiguration config)
    {
        // get the services
        final IModbusService modbusService = getDevice ().getService (IModbusService.class);
        final SystemInfoService systeminfoservice = getDevice ().getService (SystemInfoService.class);
        try
        {
            // The task is submitted before being set to indeterminate. Only two increments of its
            // workload of 7 happen below, and the finally block fills the rest.
            final Task task = new Task (Bundle.DeviceConfiguration_LoadConfig (), null);
            submitTask (task);
            task.setToIndeterminate ();
            task.setWorkload (7);
            try
            {
                sendMessage (new Message (MessageType.Debug, "Updating configuration"));
                task.setAction (Bundle.DeviceConfiguration_LoadingConfigdata ());
                // reset the system info service
                try
                {
                    // A WrongFirmwareException is reported only as a warning, and the load still
                    // runs against that firmware. The firmware release read later steers the
                    // version-dependent sections.
                    systeminfoservice.reset ();
                    systeminfoservice.getSerialNumber ();
                } // end try
                catch (final WrongFirmwareException exc)
                {
                    final String name = getDeviceName ();
                    final String errmsg = Bundle.ConfigurationService_WrongFirmware ();
                    final String errString = String.format ("%s (%s)", errmsg, name);
                    sendMessage (new Message (MessageType.Warning, errString, exc));
                } // end catch
                // get the device configuration
                updateConfiguration (config, modbusService, systeminfoservice);
                task.setWorkDone (task.getWorkDone () + 1);
                task.setAction (Bundle.DeviceConfiguration_ConfigdataLoaded ());
                task.setWorkDone (task.getWorkDone () + 1);
                sendMessage (new Message (MessageType.Debug, "Configuration updated"));
            } // end try
            finally
            {
                // Completes the task on every path, including when loading threw.
                task.setWorkDone (task.getWorkload ());
            } // end finally
        } // end try
        catch (final WrongSerialNumberException ex)
        {
            // Reading failures are logged and sent as Error messages only, so getConfiguration
            // still returns the partly filled configuration.
            final String name = getDeviceName ();
            final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration ();
            final String errString = String.format ("%s (%s)", errmsg, name);
            LOG.error (errString, ex);
            sendMessage (new Message (MessageType.Error, errString, ex));
        } // end catch
        catch (Exception ex)
        {
            final String name = getDeviceName ();
            final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration ();
            final String errString = String.format ("%s (%s)", errmsg, name);
            LOG.error (errString, ex);
            sendMessage (new Message (MessageType.Error, errString, ex));
        } // end catch
        finally
        {
            modbusService.closeService ();
            systeminfoservice.closeService ();
        } // end finally
    } // end updateConfiguration

    /**
     * Loads the sections in the same order the save path writes them, reusing one 300-byte direct
     * buffer throughout. IOException and WrongSerialNumberException propagate to the public
     * updateConfiguration, which reports them.
     */
    private void updateConfiguration (IConfiguration config, final IModbusService modbusService,
                                      final SystemInfoService systeminfoservice)
            throws IOException, WrongSerialNumberException
    {
        final ByteBuffer inbuffer = ByteBuffer.allocateDirect (300);
        // Firmware release and hardware options are fetched once, so every dependent loader sees
        // the same values. The release goes to the input/output, average times and recording
        // loaders; the options go to input/output, analogue outputs and time set.
        final Integer firmwarerelease = systeminfoservice.getFirmwareReleaseInteger ();
        final Set<HardwareOptions> hardwareoptions = systeminfoservice.getHardwareOptions ();
        // load the transform configuration
        Transformer.loadTransformer (config, modbusService, inbuffer);
        // load the nominal frequency
        NominalFrequency.loadNominalFrequency (config, modbusService, inbuffer);
        // load the input/output configuration
        InputOutputConfiguration.loadInputOutputConfiguration (config, modbusService, inbuffer, firmwarerelease,
                                                               hardwareoptions);
        // load the analogue outputs
        AnalogueOutputsConfiguration.loadAnalogueOutputsConfiguration (config, modbusService, inbuffer,
                                                                       hardwareoptions);
        // load the comparator configuration
        ComparatorConfiguration.loadComparatorConfiguration (config, modbusService, inbuffer);
        // load the average times
        AverageTimesConfiguration.loadAverageTimesConfiguration (config, modbusService, inbuffer, firmwarerelease);
        // load the recording configuration
        Recording2Configuration.loadRecordingConfiguration (config, modbusService, inbuffer, firmwarerelease);
        // load the time set configuration
        TimeSetConfiguration.loadTimeSetConfiguration (config, modbusService, inbuffer, hardwareoptions);
        // load the display configuration
        DisplayConfiguration.loadDisplayConfiguration (config, modbusService, inbuffer);
    }
} // end class ConfigurationService
