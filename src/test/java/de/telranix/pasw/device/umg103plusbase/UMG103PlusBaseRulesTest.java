/*
 * Checks rules of the UMG103plus base package by calling its helpers directly, with JDK dynamic
 * proxies standing in for the device, Modbus service, config reader and config writer interfaces.
 * Each proxy answers only the calls the code under test is expected to make, and returns null or
 * throws for the rest, so an unexpected call surfaces as a failure or a null. The tests share no
 * state: each one builds its own configuration objects, checkers and proxies.
 */
package de.telranix.pasw.device.umg103plusbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigWriter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ElementInit;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalFrequencyHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.DragIndicatorConfig;
import de.telranix.pasw.device.umg103plusbase.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.validation.RecordingSettingsDefaultValidator;
import de.telranix.pasw.device.umg103plusbase.devicefeature.AbstractFeatureFWRelCheck;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelectables;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.griddedmeanvalues.GriddedMeanValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.nominalfrequency.NominalFrequencyLoaderHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.phasemapping.PhaseMappingHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingTools;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.DeviceInCoreException;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.DeviceRunStateCheckTools;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Rules of the UMG103plus base: the code tables of the configuration loaders, the recording
 * validation, the firmware release feature checks, the module selection and the read-out checks.
 */
public class UMG103PlusBaseRulesTest {

    /**
     * The code tables are read in both directions, and each lookup returns an Optional: an unknown
     * device code such as phase code 2, frequency code 3 or baud code 8 gives Optional.empty()
     * instead of a fallback value.
     */
    @Test
    public void codeTablesOfTheConfigurationLoaders() {
        // Phase codes are signed: device code -3 reads as L2, L3 is written as 5 and "no
        // assignment" is written as 0.
        assertEquals(Optional.of(InputHelper.getTypeL2()), PhaseMappingHelper.convertFromDeviceToConfig(-3));
        assertEquals(Optional.of(5), PhaseMappingHelper.convertFromConfigToDevice(InputHelper.getTypeL3()));
        assertEquals(Optional.of(0), PhaseMappingHelper.convertFromConfigToDevice(InputHelper.getTypeForNoAssignment()));
        assertEquals(Optional.empty(), PhaseMappingHelper.convertFromDeviceToConfig(2));

        // Frequency code 2 reads as the 60 Hz range, and the automatic range is written as code 0.
        assertEquals(Optional.of(NominalFrequencyHelper.getRange60Hz()), NominalFrequencyLoaderHelper.convertFromDeviceToConfig(2));
        assertEquals(Optional.of(0), NominalFrequencyLoaderHelper.convertFromConfigToDevice(NominalFrequencyHelper.getRangeAuto()));
        assertEquals(Optional.empty(), NominalFrequencyLoaderHelper.convertFromDeviceToConfig(3));

        // SerialPortLoaderHelper is used as a singleton; baud rate 115200 maps to code 5, and code
        // 0 reads back as automatic detection.
        assertEquals(Optional.of(5), SerialPortLoaderHelper.getInstance().getBaudrateCode(ComPortBaudRate.BAUD115200));
        assertEquals(Optional.of(ComPortBaudRate.AUTODETECT), SerialPortLoaderHelper.getInstance().getBaudrateSetting(0));
        assertEquals(Optional.empty(), SerialPortLoaderHelper.getInstance().getBaudrateSetting(8));

        // The recording Modbus address is derived from the recording index; for index 2 the
        // expected start register is 16122.
        assertEquals(16122, RecordingTools.getModbusAddrRecording(2));
        // With 29 configured value types, one record set needs 122 bytes, which is 61 two-byte
        // registers.
        assertEquals("61 registers", 122, RecordingTools.calcMaxBytesPerRecordSetConfig(29));
    }

    @Test
    public void recordingValidation() {
        // The default validator is shared through getInstance; the recording under test is the one
        // getRecording2(0) returns from a fresh RecordingConfiguration.
        IRecordingSettingsValidator validator = RecordingSettingsDefaultValidator.getInstance();
        IRecording recording = new RecordingConfiguration().getRecording2(0);
        // A disabled recording with an empty value list passes validateRecording, so an empty list
        // is not held against a disabled recording.
        recording.getEnabled().setValue(false);
        recording.getValueTypes().setValue(new UniqueOrderedCollection<>());
        assertTrue("a disabled recording is valid", validator.validateRecording(recording));

        recording.getEnabled().setValue(true);
        // Timebase 60 with averages only gives a recording that is valid apart from its value
        // list; the checks below then change one setting at a time.
        recording.getTimebase().setValue(60);
        recording.getRecordedValues().setValue(EnumSet.of(RecordedValues.Avg));
        assertFalse("no values", validator.validateValueTypes(recording));

        // Builds 30 distinct value types on L1 from Values.values()[1] to Values.values()[30];
        // index 0 of Values is skipped.
        List<ValueType> values = IntStream.range(0, 30).mapToObj(i -> ValueType.valueOf(Values.values()[i + 1], Types.L1))
                .collect(Collectors.toList());
        // 29 value types pass, and adding the 30th makes validateValueTypes fail, so 29 is the
        // boundary.
        recording.getValueTypes().setValue(new UniqueOrderedCollection<>(values.subList(0, 29)));
        assertTrue(validator.validateRecording(recording));
        recording.getValueTypes().setValue(new UniqueOrderedCollection<>(values));
        assertFalse("30 values are too many", validator.validateValueTypes(recording));

        // The timebase is bounded on both sides: 59 fails while 60 (set above) passes at the lower
        // end, and 65536, one above the unsigned 16-bit maximum, fails at the upper end.
        recording.getTimebase().setValue(59);
        assertFalse(validator.validateTimebase(recording));
        recording.getTimebase().setValue(65536);
        assertFalse(validator.validateTimebase(recording));

        // Sampled values may not be combined with averages, so Smp together with Avg fails
        // validateRecValues.
        recording.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp, RecordedValues.Avg));
        assertFalse("Smp with Avg", validator.validateRecValues(recording));
    }

    @Test
    public void recordingWithoutRecordedValuesIsSavedAndLoadedBack() {
        // Round trip through an in-memory PropertiesConfiguration: an enabled recording with an
        // empty RecordedValues set must not come back with a default set after saving and loading.
        RecordingConfiguration config = new RecordingConfiguration();
        IRecording first = config.getRecording2(0);
        first.getEnabled().setValue(true);
        first.getRecordedValues().setValue(EnumSet.noneOf(RecordedValues.class));
        first.getValueTypes().setValue(new UniqueOrderedCollection<>(Arrays.asList(ValueType.valueOf(Values.U_Effective, Types.L1))));
        PropertiesConfiguration file = new PropertiesConfiguration();
        // With NUL as the list delimiter, commons-configuration splits values only at that
        // character, so a saved value that contains commas is read back as one string.
        file.setListDelimiter('\0');
        config.saveConfig(new ConfigWriter(file));

        RecordingConfiguration loaded = new RecordingConfiguration();
        // The list passed to loadConfig collects load messages; its content is not checked here.
        loaded.loadConfig(new ConfigReader(file), new ArrayList<>());
        assertEquals(EnumSet.noneOf(RecordedValues.class), loaded.getRecording2(0).getRecordedValues().getValue());
    }

    @Test
    public void firmwareReleaseFeatureChecks() {
        // An anonymous subclass is enough to build a check that requires release 3.23 for
        // AUTO_HOMEDISPLAY and names no other feature.
        AbstractFeatureFWRelCheck check = new AbstractFeatureFWRelCheck(
                Map.of(FeatureDescriptions.AUTO_HOMEDISPLAY, 3.23f)) {
        };
        // The device proxy answers getLookup with a lookup holding only the check and returns null
        // for any other method, so FeatureFWRelCheckUtils has to find the check through the device
        // lookup.
        IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class},
                (proxy, method, args) -> "getLookup".equals(method.getName()) ? Lookups.singleton(check) : null);
        // The same device with an empty lookup; without a check, even a high release such as 9 is
        // refused.
        IDevice deviceWithoutCheck = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class},
                (proxy, method, args) -> "getLookup".equals(method.getName()) ? Lookups.fixed() : null);

        // 323 / 100f is float division and rounds to the same float as the literal 3.23f, so a
        // release equal to the minimum meets the condition, while 3.22 falls below it.
        assertTrue(FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.AUTO_HOMEDISPLAY, 323 / 100f));
        assertFalse(FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.AUTO_HOMEDISPLAY, 3.22f));
        assertTrue("unknown release counts as newest", FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.AUTO_HOMEDISPLAY, null));
        assertFalse("feature not named by the device type", FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.RECORDING_RMS_AVG, 9f));
        assertFalse(FeatureFWRelCheckUtils.isConditionMetForFeature(deviceWithoutCheck, FeatureDescriptions.AUTO_HOMEDISPLAY, 9f));
    }

    @Test
    public void moduleSelectionAndSoftwareVariant() {
        // The module proxy reports its ID string and implements equals and hashCode by identity,
        // because Optional.equals and assertEquals compare it with itself; every other method
        // returns null.
        IDeviceModule moduleX = (IDeviceModule) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDeviceModule.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getIDString": return "DeviceModule.X";
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return null;
                    }
                });
        List<IDeviceModule> modules = Arrays.asList(DeviceModuleCommon.AUTOMATIC, DeviceModuleCommon.MODULE_NONE, moduleX);
        // AUTOMATIC has no integer position here: with the list AUTOMATIC, MODULE_NONE, X,
        // position 0 selects MODULE_NONE, 1 selects X and 2 gives empty.
        DeviceModuleSelectables selectables = new DeviceModuleSelectables(modules);
        assertEquals(Optional.of(DeviceModuleCommon.MODULE_NONE), selectables.getByInteger(0));
        assertEquals(Optional.of(moduleX), selectables.getByInteger(1));
        assertEquals(Optional.empty(), selectables.getByInteger(2));

        // A new selection starts at AUTOMATIC; setConnParameters takes the module from the ID
        // string at the head of the iterator, and getParameterListForConnectionString writes that
        // ID back.
        DeviceModuleSelection selection = new DeviceModuleSelection(modules);
        assertEquals(DeviceModuleCommon.AUTOMATIC, selection.getType());
        selection.setConnParameters(Collections.singletonList("DeviceModule.X").iterator(), new ElementInit());
        assertEquals(moduleX, selection.getType());
        assertEquals(Collections.singletonList("DeviceModule.X"), selection.getParameterListForConnectionString());
        // An empty parameter iterator falls back to AUTOMATIC instead of keeping the module chosen
        // before.
        selection.setConnParameters(Collections.<String>emptyIterator(), new ElementInit());
        assertEquals(DeviceModuleCommon.AUTOMATIC, selection.getType());

        // Variant codes 0 and 1 have named variants; an unlisted code such as 7 maps to UNKNOWN
        // instead of failing.
        assertEquals(SoftwareVariant.STANDARD, SoftwareVariant.findByCode(0));
        assertEquals(SoftwareVariant.EON, SoftwareVariant.findByCode(1));
        assertEquals(SoftwareVariant.UNKNOWN, SoftwareVariant.findByCode(7));
    }

    @Test
    public void readOutChecks() throws Exception {
        // The checker counts how often the same record ID arrives in a row: ID 5 three times
        // passes, the change to 6 restarts the count, and the fourth 6 in a row throws an
        // IOException.
        StorageRecordIDErrorChecker idChecker = new StorageRecordIDErrorChecker(new ReadOutLog("device"));
        idChecker.checkRecordID(5);
        idChecker.checkRecordID(5);
        idChecker.checkRecordID(5);
        idChecker.checkRecordID(6);
        idChecker.checkRecordID(6);
        idChecker.checkRecordID(6);
        try {
            idChecker.checkRecordID(6);
            fail("the third repetition stops the read-out");
        } catch (IOException expected) {
            // the device keeps returning the same record
        }

        short[] runState = {6};
        // The Modbus proxy serves only readData of register 20000 and writes the current run state
        // into the first two bytes of the buffer; any other call throws, so the check cannot read
        // anything else.
        IModbusService modbus = (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IModbusService.class},
                (proxy, method, args) -> {
                    if ("readData".equals(method.getName()) && ((Short) args[0]) == 20000) {
                        ((ByteBuffer) args[1]).putShort(0, runState[0]);
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        // putInt with an index does not move the position, so a position of 0 after the call shows
        // that the check left the -1 reply unread.
        ByteBuffer lastRecord = ByteBuffer.allocate(8).putInt(0, -1);
        DeviceRunStateCheckTools.checkForDeviceIrregularity(lastRecord, modbus);
        assertEquals("the regular reply is not consumed", 0, lastRecord.position());

        // A reply of -5 counts as irregular; while the run state register reads 6, the check
        // throws DeviceInCoreException.
        ByteBuffer irregular = ByteBuffer.allocate(8).putInt(0, -5);
        try {
            DeviceRunStateCheckTools.checkForDeviceIrregularity(irregular, modbus);
            fail("device in core-only mode");
        } catch (DeviceInCoreException expected) {
            // core-only: no recordings
        }
        // The same irregular reply passes once the run state reads 2, so the outcome depends on
        // the run state read from the device and not on the reply alone.
        runState[0] = 2;
        DeviceRunStateCheckTools.checkForDeviceIrregularity(irregular, modbus);
    }

    @Test
    public void dragIndicatorWithUnknownSyncModeIsSavedAndWarnsWithStoredLength() {
        DragIndicatorConfig config = new DragIndicatorConfig();
        // The reader proxy answers every loadInteger with 90 and answers loadString only for the
        // key IntervalLength, taken from the second argument; every other call returns null, which
        // leaves the sync mode unknown.
        IConfigReader reader = (IConfigReader) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IConfigReader.class},
                (proxy, method, args) -> "loadInteger".equals(method.getName()) ? Integer.valueOf(90)
                        : "loadString".equals(method.getName()) && "IntervalLength".equals(args[1]) ? "90" : null);
        List<Message> warnings = new ArrayList<>();
        config.loadConfig(reader, warnings);
        // The first warning must quote the stored interval length, 90, followed by a space.
        assertTrue(warnings.get(0).getMessage(), warnings.get(0).getMessage().contains("90 "));

        List<String> saved = new ArrayList<>();
        // The writer proxy only records the names of the methods called on it, in call order.
        IConfigWriter writer = (IConfigWriter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IConfigWriter.class},
                (proxy, method, args) -> {
                    saved.add(method.getName());
                    return null;
                });
        config.saveConfig(writer);
        assertEquals("no sync mode saved", Arrays.asList("saveValuesFromInterfaceElement", "saveIntegerElement"), saved);
    }

    @Test
    public void griddedMeanValuesAreFiledAtTheirAvgRegisters() {
        // The map built by fillValueList must hold I_Effective on L1 at Modbus address 32168;
        // anyMatch only needs one such entry, so the other entries are not checked.
        assertTrue(new GriddedMeanValueMapBuilder().fillValueList().getValueParams().stream().anyMatch(p -> p.getModbusAddress() == 32168
                && ValueType.valueOf(Values.I_Effective, Types.L1).equals(p.getValueType())));
    }
}
