/*
 * Reads and writes the whole UMG510 configuration through the device's command interface.
 * saveConfiguration and updateConfiguration each submit a progress Task with a workload of 17.
 * Each fetches a command executor, the GroupService and a value-name resolver from the device,
 * then hands the configuration to one static load or save helper per section, advancing the task
 * after each. A finally block closes the services and completes the task. Failures are reported as
 * error messages rather than thrown. Nominal voltage, current and frequency are handled here: one
 * binary "gbin rated" read on load and single "srat" commands on save.
 */
package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Configuration;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.umg510.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg510.configuration.DigitalInputsConfiguration;
import de.telranix.pasw.device.umg510.configuration.DigitalOutputsConfiguration;
import de.telranix.pasw.device.umg510.configuration.EventConfiguration;
import de.telranix.pasw.device.umg510.configuration.FieldBusProfileConfiguration;
import de.telranix.pasw.device.umg510.configuration.Identity;
import de.telranix.pasw.device.umg510.configuration.MeasCircuitQDConfig;
import de.telranix.pasw.device.umg510.configuration.NTP;
import de.telranix.pasw.device.umg510.configuration.NominalFrequency;
import de.telranix.pasw.device.umg510.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg510.configuration.RippleControl;
import de.telranix.pasw.device.umg510.configuration.SerialPortConfiguration;
import de.telranix.pasw.device.umg510.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg510.configuration.Timezone;
import de.telranix.pasw.device.umg510.configuration.Transformer;
import de.telranix.pasw.device.umg510.configuration.TransientConfiguration;
import de.telranix.pasw.device.values.SingleValueFactory;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ConfigurationService extends BaseService implements IConfigurationService
{
    public ConfigurationService(IDevice device)
    {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration()
    {
        return new Configuration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException
    {
        Configuration cfg = new Configuration();

        // Each call queries the device again. updateConfiguration reports errors instead of
        // throwing, so the returned object may hold only the sections loaded before a failure.
        updateConfiguration(cfg);
        return cfg;
    }

    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException
    {
        // Only the current device state can be read; history requests end in
        // NoConfigurationFoundException, which the interface already declares.
        throw new NoConfigurationFoundException("Not yet implemented!"); // NO18N
    }

    @Override
    public IConfiguration getConfiguration(long timeStamp) throws NoConfigurationFoundException
    {
        throw new NoConfigurationFoundException("Not yet implemented!"); // NO18N
    }

    @Override
    public void saveConfiguration(IConfiguration configuration)
    {
        try
        {
            Task lTask = new Task(ResourceTool.getResource("DeviceConfiguration.SendConfig"), null); // NO18N NO18N
            // Workload 17 matches step 0 plus the 16 section saves below: work done runs 0 to 16
            // as sections finish, and the finally block sets it to 17.
            lTask.setWorkload(17);
            int i = 0;
            lTask.setWorkDone(i++);
            // The task is submitted after its progress is set, so it starts at 0 of 17.
            submitTask(lTask);

            // All three services are fetched once, shared by the section helpers and closed
            // together in the inner finally block.
            ICommandExecutor commadExecutor = getDevice().getService(ICommandExecutor.class);
            GroupService groupService = getDevice().getService(GroupService.class);
            IValueNameResolverService valueNameResolverService = getDevice().getService(IValueNameResolverService.class);
            try
            {
                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.UnlockDevice")); // NO18N
                // Sent before any section is written, so every write command below follows this
                // unlock.
                commadExecutor.exec("unlk PASSWORD_PLACEHOLDER"); // NO18N

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveTransformers")); // NO18N
                // Sections are written in a fixed order that differs from the load order, for
                // example identity before nominal values. If a helper throws, the sections after
                // it are not sent.
                Transformer.saveTransformer(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadID")); // NO18N
                Identity.saveIdentity(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveNominalValues")); // NO18N
                // saveNominal sends only values flagged as changed and commits each one after its
                // command.
                saveNominal(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveRippleControl"));
                RippleControl.saveRippleControl(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveMeasCircuit"));
                MeasCircuitQDConfig.saveMeasCircuit(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveTransients"));
                TransientConfiguration.saveTransientConfiguration(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadEvents")); // NO18N
                EventConfiguration.saveEventConfiguration(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveRecdata")); // NO18N
                // Recording and field-bus profile saves also get the GroupService, which holds the
                // cached list of device groups.
                RecordingConfiguration.saveRecordingConfiguration(configuration, commadExecutor, groupService);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveTimezone")); // NO18N
                Timezone.saveTimezone(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SynchronizeTime")); // NO18N
                // Time setting goes through a separate ITimeSetService. It is fetched only for
                // this step and closed in its own finally block, so it is released even if the
                // save throws.
                ITimeSetService timeSetService = getDevice().getService(ITimeSetService.class);
                try
                {
                    TimeSetConfiguration.saveTimeSetConfiguration(configuration, timeSetService);
                }
                finally
                {
                    timeSetService.closeService();
                }
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveFieldBusParams"));
                SerialPortConfiguration.saveSerialPortSettings(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveFieldBusProfiles")); // NO18N
                FieldBusProfileConfiguration.saveProfilesConfiguration(configuration, commadExecutor, groupService);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveComparators")); // NO18N
                ComparatorConfiguration.saveComparatorConfiguration(configuration, commadExecutor, valueNameResolverService);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveDigitalInputs"));
                DigitalInputsConfiguration.saveDigitalInputsConfiguration(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveDigitalOutputs")); // NO18N
                DigitalOutputsConfiguration.saveDigitalOutputsConfiguration(configuration, commadExecutor, valueNameResolverService);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.SaveNTPSettings")); // NO18N
                NTP.saveNTP(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataSended")); // NO18N
            }
            finally
            {
                // Runs on success and on failure: the three services are closed and the task is
                // set to its full workload. Any exception then continues to the outer catch.
                valueNameResolverService.closeService();
                commadExecutor.closeService();
                groupService.closeService();
                lTask.setWorkDone(lTask.getWorkload());
            }
        }
        catch (CommandException ex)
        {
            // A CommandException is reported with the device's own message text and an IOException
            // with its localized message. Neither is rethrown, so saveConfiguration returns
            // normally in both cases.
            sendMessage(new Message(MessageType.Error, "Could not send Configuration " // NO18N
                    + ex.getDeviceMessage()));
        }
        catch (IOException ex)
        {
            sendMessage(new Message(MessageType.Error, "Could not send Configuration " // NO18N
                    + ex.getLocalizedMessage()));
        }
    }

    @Override
    public void updateConfiguration(IConfiguration configuration)
    {
        try
        {
            Task lTask = new Task(ResourceTool.getResource("DeviceConfiguration.LoadConfig"), null); // NO18N NO18N
            // Follows the same progress scheme as saving: step 0 at submission, 16 section loads,
            // then completion to 17 in the finally block.
            lTask.setWorkload(17);
            int i = 0;
            lTask.setWorkDone(i++);
            submitTask(lTask);

            ICommandExecutor commadExecutor = getDevice().getService(ICommandExecutor.class);
            GroupService groupService = getDevice().getService(GroupService.class);
            IValueNameResolverService valueNameResolverService = getDevice().getService(IValueNameResolverService.class);

            try
            {
                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadTransformers")); // NO18N
                // Loading reads transformers and measurement circuit first, ahead of identity and
                // nominal values, in an order of its own.
                Transformer.loadTransformer(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadMeasCircuit"));
                MeasCircuitQDConfig.loadMeasCircuit(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadID")); // NO18N
                Identity.loadIdentity(configuration, commadExecutor);

                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadNominalValues")); // NO18N
                // loadNominal sends its one binary query only if at least one nominal item is
                // present.
                loadNominal(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadRippleControl"));
                RippleControl.loadRippleControl(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadTransients"));
                TransientConfiguration.loadTransientConfiguration(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadEvents")); // NO18N
                EventConfiguration.loadEventConfiguration(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingRecdata")); // NO18N
                RecordingConfiguration.loadRecordingConfiguration(configuration, commadExecutor, groupService, valueNameResolverService);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadTimezone"));
                Timezone.loadTimezone(configuration, commadExecutor, this);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadTimeSettings")); // NO18N
                // Unlike saving, time settings are read through the command executor; no
                // ITimeSetService is used.
                TimeSetConfiguration.loadTimeSetConfiguration(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadFieldBusParams")); // NO18N
                SerialPortConfiguration.loadSerialPortSettings(configuration, commadExecutor, this);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadFieldBusProfiles")); // NO18N
                FieldBusProfileConfiguration.loadProfilesConfiguration(configuration, commadExecutor, groupService, valueNameResolverService);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadComparators")); // NO18N
                ComparatorConfiguration.loadComparatorConfiguration(configuration, commadExecutor, valueNameResolverService);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadDigitalInputs")); // NO18N
                DigitalOutputsConfiguration.loadDigitalOutputsConfiguration(configuration, commadExecutor, valueNameResolverService);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadDigitalOutputs"));
                DigitalInputsConfiguration.loadDigitalInputsConfiguration(configuration, commadExecutor);
                lTask.setWorkDone(i++);

                lTask.setAction(ResourceTool.getResource("DeviceConfiguration.LoadNTPSettings")); // NO18N
                NTP.loadNTP(configuration, commadExecutor);
                lTask.setWorkDone(i++);
            }
            finally
            {
                // Closes the three services and completes the task even when a loader throws,
                // before the IOException reaches the catch below.
                valueNameResolverService.closeService();
                groupService.closeService();
                commadExecutor.closeService();
                lTask.setWorkDone(lTask.getWorkload());
            }
        }
        catch (IOException ex)
        {
            // After printing the stack trace a generic error message is sent. The configuration
            // keeps whatever the loaders filled in before the failure, and the method returns
            // normally.
            ex.printStackTrace();
            sendMessage(new Message(MessageType.Error, "Could not read Configuration"));
        }
    }

    private void loadNominal(IConfiguration configuration, ICommandExecutor cmdExecutor) throws IOException
    {
        if (configuration.hasConfigurationItem(INominalCurrent.class)
                || configuration.hasConfigurationItem(INominalFrequency.class)
                || configuration.hasConfigurationItem(INominalVoltage.class))
        {
            // The reply buffer holds 9 floats of 4 bytes (36 bytes). Fields are read by absolute
            // index k as k * Float.SIZE / 8 = k * 32 / 8 = 4k bytes, so index 7 sits at byte 28.
            // Indices used: 0 main voltage, 1 main current, 6 aux voltage, 7 aux current, 8
            // frequency.
            ByteBuffer bb = ByteBuffer.allocate(4 * 9);
            cmdExecutor.execBytes("gbin rated", bb); // NO18N

            if (configuration.hasConfigurationItem(INominalCurrent.class))
            {
                INominalCurrent current = configuration.getConfigurationItem(INominalCurrent.class);
                // Each float is widened to double before the main and aux current values are
                // built.
                current.getNominalCurrent(Input.Main).setInitialValue(SingleValueFactory.createCurrentSV((double) bb.getFloat(1 * Float.SIZE / 8), Input.Main));
                current.getNominalCurrent(Input.Aux).setInitialValue(SingleValueFactory.createCurrentSV((double) bb.getFloat(7 * Float.SIZE / 8), Input.Aux));
            }

            if (configuration.hasConfigurationItem(INominalFrequency.class))
            {
                INominalFrequency freq = configuration.getConfigurationItem(INominalFrequency.class);
                Double value = (double) bb.getFloat(8 * Float.SIZE / 8);
                // The comparison is exact: 50.0 gives the 50 Hz range, 60.0 the 60 Hz range, and
                // any other reading, such as 49.9, the wide range.
                if (value == 50)
                {
                    freq.getNominalFrequency(Input.Overall).setInitialValue(NominalFrequency.RANGE_50HZ);
                }
                else if (value == 60)
                {
                    freq.getNominalFrequency(Input.Overall).setInitialValue(NominalFrequency.RANGE_60HZ);
                }
                else
                {
                    freq.getNominalFrequency(Input.Overall).setInitialValue(NominalFrequency.RANGE_WIDE);
                }
            }

            if (configuration.hasConfigurationItem(INominalVoltage.class))
            {
                INominalVoltage voltage = configuration.getConfigurationItem(INominalVoltage.class);
                voltage.getNominalVoltage(Input.Main).setInitialValue(SingleValueFactory.createVoltageSV((double) bb.getFloat(0 * Float.SIZE / 8), Input.Main));
                voltage.getNominalVoltage(Input.Aux).setInitialValue(SingleValueFactory.createVoltageSV((double) bb.getFloat(6 * Float.SIZE / 8), Input.Aux));
            }
        }
    }

    private void saveNominal(IConfiguration configuration, ICommandExecutor cmdExecutor) throws CommandException, IOException
    {
        // Each nominal item is saved only if the configuration has it. Current and voltage share
        // the "srat %s, %s, %d" template, filled with input name, quantity letter and integer
        // value.
        if (configuration.hasConfigurationItem(INominalCurrent.class))
        {
            saveNominalCurrent(configuration, "srat %s, %s, %d", cmdExecutor);
        }

        if (configuration.hasConfigurationItem(INominalFrequency.class))
        {
            saveNominalFrequency(configuration, cmdExecutor);
        }

        if (configuration.hasConfigurationItem(INominalVoltage.class))
        {
            saveNominalVoltage(configuration, "srat %s, %s, %d", cmdExecutor);
        }
    }

    private void saveNominalVoltage(IConfiguration configuration, String command, ICommandExecutor cmdExecutor) throws CommandException, IOException
    {
        INominalVoltage voltage = configuration.getConfigurationItem(INominalVoltage.class);

        if (voltage.getNominalVoltage(Input.Main).hasChanged())
        {
            // The value is truncated to int, so 230.7 becomes 230 and the command is "srat main,
            // u, 230". commit runs only after exec returns, so a failing command leaves the value
            // uncommitted.
            int nVoltage = (voltage.getNominalVoltage(Input.Main).getValue().getValue()).intValue();
            cmdExecutor.exec(String.format(command, "main", "u", nVoltage)); // NO18N
            voltage.getNominalVoltage(Input.Main).commit();
        }

        if (voltage.getNominalVoltage(Input.Aux).hasChanged())
        {
            int nVoltage = (voltage.getNominalVoltage(Input.Aux).getValue().getValue()).intValue();
            cmdExecutor.exec(String.format(command, "aux", "u", nVoltage)); // NO18N
            voltage.getNominalVoltage(Input.Aux).commit();
        }
    }

    private void saveNominalFrequency(IConfiguration configuration, ICommandExecutor cmdExecutor) throws CommandException, IOException
    {

        INominalFrequency freq = configuration.getConfigurationItem(INominalFrequency.class);
        // Only a changed frequency is sent.
        if (freq.getNominalFrequency(Input.Overall).hasChanged())
        {
            INominalFrequency.Range frq = freq.getNominalFrequency(Input.Overall).getValue();
            // The 50 Hz and 60 Hz ranges map to 50 and 60; any other range, such as the wide
            // range, keeps 0 and sends "srat frq,0".
            int nInt = 0;
            if (NominalFrequency.RANGE_50HZ.equals(frq))
            {
                nInt = 50;
            }
            else if (NominalFrequency.RANGE_60HZ.equals(frq))
            {
                nInt = 60;
            }
            cmdExecutor.exec("srat frq," + nInt);
            freq.getNominalFrequency(Input.Overall).commit();
        }
    }

    private void saveNominalCurrent(IConfiguration configuration, String command, ICommandExecutor cmdExecutor) throws CommandException, IOException
    {

        INominalCurrent current = configuration.getConfigurationItem(INominalCurrent.class);
        if (current.getNominalCurrent(Input.Main).hasChanged())
        {
            // Truncated like voltage but with quantity "i"; for example 5.0 gives "srat main, i,
            // 5". Main and aux are checked and committed independently.
            int nCurr = (current.getNominalCurrent(Input.Main).getValue().getValue()).intValue();

            cmdExecutor.exec(String.format(command, "main", "i", nCurr)); // NO18N
            current.getNominalCurrent(Input.Main).commit();
        }

        if (current.getNominalCurrent(Input.Aux).hasChanged())
        {
            int nCurr = (current.getNominalCurrent(Input.Aux).getValue().getValue()).intValue();

            cmdExecutor.exec(String.format(command, "aux", "i", nCurr)); // NO18N
            current.getNominalCurrent(Input.Aux).commit();
        }
    }
}
