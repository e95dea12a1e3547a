/*
 * Tests that pin down the device rules by driving real classes with small in-memory inputs. The
 * inputs are protobuf recording messages decoded by value-list loaders, upgrade ZIP archives
 * written to temp files and read back by FirmwareUpgradeFile, and settings converted through
 * TypeMapper, recording profiles and the user-defined recording configuration. Devices are JDK
 * dynamic proxies that answer little more than equals and hashCode, so no test needs a connection.
 * The helpers device, value and zip build these inputs, and no test shares state with another.
 */
package de.telranix.pasw.device.umg801;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.core.service.api.services.IDeviceConnectionControlService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.TypeMapper;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingFactory;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfile;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.Recording;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.RecordingUserDefinedConfiguration;
import de.telranix.pasw.device.umg801.connection.opc.SystemInfoService;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;
import de.telranix.pasw.device.umg801.services.upgrade.FirmwareUpgradeFile;
import de.telranix.pasw.device.umg801.storage.recordingdescription.RecordingStorageDescription;
import de.telranix.pasw.device.umg801.storage.recordingdescription.ValueDescription;
import de.telranix.pasw.device.umg801.storage.valuedecoder.IValueListLoader;
import de.telranix.pasw.device.umg801.storage.valuedecoder.ValueListLoaderFactory;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;

/**
 * The rules the UMG 801 jobs rest on: how recorded values come out of the device's recording points,
 * how a firmware upgrade file is checked, and how recording settings are given to the device.
 */
public class Umg801RulesTest {

    @Test
    public void recordedValuesAreDecodedByTheirDataType() throws Exception {
        // The device is the key of each loader's result map; the proxy equals only itself, so
        // getOrDefault below finds exactly the values described for this device.
        final IDevice device = device();
        final ValueType u1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        final ValueType i1 = ValueType.valueOf(Values.I_Effective, Types.L1);
        // The message goes through bytes and parseFrom so that the loaders see a parsed message,
        // not the builder's instance. The uint32 tuple holds avg -1, min 7 and max -2 as Java
        // ints.
        final Records.RecordedData data = Records.RecordedData.parseFrom(Records.RecordedData.newBuilder().setStartTimeUtc(1_700_000_000L)
            .setUint32(Records.RecordedUint32Tuple.newBuilder().addAvgValue(-1).addMinValue(7).addMaxValue(-2))
            .setFloat(Records.RecordedFloatTuple.newBuilder().addAvgValue(230.5f).addMinValue(229f).addMaxValue(231f))
            .build().toByteArray());
        // Avg is the algorithm and Max the only extremal, so the recorded minimum 7 is expected to
        // be dropped. U1 is described as Float and I1 as Int32, which ties each description to one
        // of the two tuples.
        final RecordingStorageDescription description = RecordingStorageDescription.builder().recordingID(1).configurationID(2)
            .timebaseInSeconds(TimeBaseValues.TIMEBASE_15SEC).algorithm(RecordedValues.Avg).addExtremals(RecordedValues.Max)
            .addValues(value(device, u1, RecordingDataType.Float), value(device, i1, RecordingDataType.Int32)).build();

        // one loader for each data type present: the uint32 values go to the Int32 descriptions
        final Set<IValueListLoader> loaders = ValueListLoaderFactory.createLoaders(data);
        // Two loaders are expected: one for the float tuple and one for the uint32 tuple.
        assertEquals(2, loaders.size());
        final List<ValueDouble> values = new ArrayList<>();
        for (IValueListLoader loader : loaders) {
            // getOrDefault yields an empty list when a loader has nothing for this device, because
            // addAll(null) would throw a NullPointerException.
            values.addAll(loader.loadValues(description).getOrDefault(device, List.of()));
        }
        // Two values are expected, one for each description: U1 from the float tuple and I1 from
        // the uint32 tuple.
        assertEquals(2, values.size());
        for (ValueDouble value : values) {
            // The iteration order of a Set is not fixed, so each value is recognised by its type
            // rather than by its position.
            if (u1.equals(value.getValueType())) {
                assertEquals(230.5f, value.getAvg(), 0f);
                assertEquals(231f, value.getMax(), 0f);
            } else {
                // unsigned: the bits of -1 are 4294967295; the minimum was not recorded
                assertEquals(4294967295d, value.getAvg(), 1000);
                // The delta of 1000 absorbs rounding, since a float cannot hold 4294967295 or
                // 4294967294 exactly. The max of -2 has the unsigned bits 4294967294.
                assertEquals(4294967294d, value.getMax(), 1000);
                assertTrue(Float.isNaN(value.getMin()));
            }
        }
        // The start time is unchanged after the byte round trip.
        assertEquals(1_700_000_000L, data.getStartTimeUtc());
    }

    @Test
    public void recordedUint64ValuesAreDecoded() throws Exception {
        final IDevice device = device();
        // This message is built without the parse round trip and fills only the avg list of the
        // uint64 tuple. 5_000_000_000 exceeds 2^32 = 4294967296, so a 32-bit path would wrap it to
        // 705032704.
        final Records.RecordedData data = Records.RecordedData.newBuilder().setStartTimeUtc(1_700_000_000L)
            .setUint64(Records.RecordedUint64Tuple.newBuilder().addAvgValue(5_000_000_000L)).build();
        // The description says Int32 while the data is uint64; which loader decodes the data is
        // chosen by the filled tuple field, not by this format. Only one loader is expected, hence
        // iterator().next().
        final RecordingStorageDescription description = RecordingStorageDescription.builder().recordingID(1).configurationID(2)
            .timebaseInSeconds(TimeBaseValues.TIMEBASE_15SEC).algorithm(RecordedValues.Avg)
            .addValues(value(device, ValueType.valueOf(Values.I_Effective, Types.L1), RecordingDataType.Int32)).build();

        // the uint64 values come from the record's uint64 field, beyond the range of 32 bits
        final List<ValueDouble> values = ValueListLoaderFactory.createLoaders(data).iterator().next()
            .loadValues(description).getOrDefault(device, List.of());
        assertEquals(1, values.size());
        assertEquals(5_000_000_000d, values.get(0).getAvg(), 1000);
    }

    @Test
    public void upgradeFileIsCheckedAgainstItsDescription() throws Exception {
        // This is a valid archive: its firmware name matches an entry that zip writes, its minimal
        // version is 2.0.0, and its de and en changelog entries name files that zip always adds.
        final Path valid = zip("<upgradeMetaData><deviceType>UMG801</deviceType><firmwareVersion>2.2.0</firmwareVersion>"
            + "<firmwareMinimalVersion>2.0.0</firmwareMinimalVersion><firmwareFileName>fw.bin</firmwareFileName>"
            + "<changelogFileNames><entry lang=\"de\" value=\"changes_de.txt\"/><entry lang=\"en\" value=\"changes_en.txt\"/>"
            + "</changelogFileNames></upgradeMetaData>", "fw.bin");
        final FirmwareUpgradeFile file = new FirmwareUpgradeFile(valid);
        assertTrue(file.isValid());
        // The device type is matched without regard to case: "umg801" against "UMG801".
        assertTrue(file.isForDeviceType("umg801"));
        assertEquals("2.2.0", file.version());
        // The changelog is the content of the file that the entry names, read from the archive.
        assertEquals("Aenderungen", file.changelog(Locale.GERMAN).get());
        // a language without entry gets the English changelog
        assertEquals("Changes", file.changelog(Locale.FRENCH).get());
        // The minimal version is inclusive: 2.0.0 itself is accepted and 1.9.9 is rejected.
        assertTrue(file.acceptsFirmwareVersion("2.0.0"));
        assertFalse(file.acceptsFirmwareVersion("1.9.9"));

        // the firmware named is missing; a language the schema does not know makes the file invalid
        assertFalse(new FirmwareUpgradeFile(zip("<upgradeMetaData><deviceType>UMG801</deviceType><firmwareVersion>2.2.0</firmwareVersion>"
            + "<firmwareFileName>other.bin</firmwareFileName></upgradeMetaData>", "fw.bin")).isValid());
        // Here the firmware name matches, so the unknown language code alone must cause the
        // rejection.
        assertFalse(new FirmwareUpgradeFile(zip("<upgradeMetaData><deviceType>UMG801</deviceType><firmwareVersion>2.2.0</firmwareVersion>"
            + "<firmwareFileName>fw.bin</firmwareFileName><changelogFileNames><entry lang=\"xx\" value=\"c.txt\"/>"
            + "</changelogFileNames></upgradeMetaData>", "fw.bin")).isValid());
    }

    @Test
    public void minimalVersionWithoutPatchPartIsComparedLoosely() throws Exception {
        // There are no changelog entries here, yet the file must be valid, so changelogFileNames
        // is optional.
        final FirmwareUpgradeFile file = new FirmwareUpgradeFile(zip("<upgradeMetaData><deviceType>UMG801</deviceType>"
            + "<firmwareVersion>2.2.0</firmwareVersion><firmwareMinimalVersion>2.1</firmwareMinimalVersion>"
            + "<firmwareFileName>fw.bin</firmwareFileName></upgradeMetaData>", "fw.bin"));
        assertTrue(file.isValid());
        // "2.1" behaves as 2.1.0: 2.1.0 passes and 2.0.9 does not.
        assertTrue(file.acceptsFirmwareVersion("2.1.0"));
        assertFalse(file.acceptsFirmwareVersion("2.0.9"));
    }

    @Test
    public void recordingSettingsAreGivenToTheDeviceInItsTypes() {
        // whole minutes in UTC, seconds dropped
        assertEquals(LocalDateTime.of(2024, 3, 1, 12, 30).toInstant(java.time.ZoneOffset.UTC).toEpochMilli(),
            TypeMapper.map(LocalDateTime.of(2024, 3, 1, 12, 30, 45)).getTimeInMillis());
        // Avg becomes the device's Average algorithm.
        assertEquals(RecordingAlgorithm.Average, TypeMapper.map(RecordedValues.Avg));
        // Smp mapped to the device type and back gives Smp again, so the two mappings are inverse
        // for it.
        assertEquals(RecordedValues.Smp, TypeMapper.map(TypeMapper.map(RecordedValues.Smp)));
        try {
            // Max is an extremal, not an algorithm, so mapping it must throw
            // UnsupportedOperationException.
            TypeMapper.map(RecordedValues.Max);
            fail("the device records no maximum as algorithm");
        } catch (UnsupportedOperationException e) {
            // The message names the value that could not be mapped.
            assertTrue(e.getMessage().contains("Max"));
        }
    }

    @Test
    public void umg800PowerQualityProfilesTagTheirRecordingsWithTheirOwnIds() {
        // Each key is a UMG 800 profile and each value its UMG 801 counterpart.
        final Map<RecordingProfile, RecordingProfile> umg801Profiles = Map.of(
            RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_1, RecordingProfile.TELRANIX_POWER_QUALITY_1,
            RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_2, RecordingProfile.TELRANIX_POWER_QUALITY_2);
        for (Map.Entry<RecordingProfile, RecordingProfile> entry : umg801Profiles.entrySet()) {
            // the device keeps the ids with its recordings, and loading selects the profiles by them
            for (IRecordingDescription description : RecordingFactory.recordingFromProfile(entry.getKey())) {
                // Each description of a UMG 800 profile carries exactly the id of that profile,
                // not the id of its UMG 801 counterpart.
                assertEquals(Set.of(entry.getKey().getIDString()), description.profileIds());
            }
            // only harmonic counts differ from the UMG 801 profile, not the sets used
            assertEquals(RecordingFactory.getAlreadyUsedSetsCount(Set.of(entry.getValue())),
                RecordingFactory.getAlreadyUsedSetsCount(Set.of(entry.getKey())));
        }
    }

    @Test
    public void rmsAverageIsARecordingAlgorithmFromFirmware111On() {
        // Defaults are set and applied before any value is changed, in the same order as for the
        // configuration below.
        final Recording recording = new Recording(0);
        recording.setDefaults();
        recording.initWithDefaults();
        // The firmware version must be set before validate, which checks the algorithm against it.
        recording.setFimrwareVersion(new Semver("1.1.1"));
        recording.getActivation().setValue(Activation.Always);
        recording.getValues().setValue(Set.of(ModuleValueType.STANDARD));
        recording.getAlgorithm().setValue(RecordedValues.RMSAvg);
        assertTrue(recording.getSupportedAlgorithms().contains(RecordedValues.RMSAvg));
        assertTrue(recording.validate());
        recording.setFimrwareVersion(new Semver("1.1.0"));
        // The settings are unchanged and only the firmware differs, so 1.1.0 is rejected for
        // RMSAvg alone.
        assertFalse(recording.validate());
    }

    @Test
    public void userDefinedRecordingsTellWhetherTheyWereChanged() {
        // A no-op change callback is registered before any value is touched, so the test observes
        // changes only through hasChanged.
        final RecordingUserDefinedConfiguration config = new RecordingUserDefinedConfiguration(null);
        config.setOnUserDefinedRecordingsChangeFn(() -> { });
        config.setDefaults();
        config.initWithDefaults();
        // one recording as read from the device, then committed
        final IRecording<ModuleValueType> recording = config.getRecording(0);
        // setInitialValue stands for a value read from the device; commit then takes these values
        // as the unchanged baseline.
        recording.getTimebase().setInitialValue(TimeBaseValues.TIMEBASE_15MIN);
        recording.getActivation().setInitialValue(Activation.Always);
        config.commit();
        assertFalse(config.hasChanged());
        // setValue with a value that differs from the committed one marks the configuration as
        // changed.
        recording.getTimebase().setValue(TimeBaseValues.TIMEBASE_60MIN);
        assertTrue(config.hasChanged());
    }

    @Test
    public void systemInfoItemsAreEmptyWhileTheConnectionIsNotAllowed() throws Exception {
        // The connection-control proxy reports that the connection is not allowed and returns null
        // for every other method.
        final IDeviceConnectionControlService control = (IDeviceConnectionControlService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{IDeviceConnectionControlService.class},
            (proxy, method, args) -> "isConnectionAllowed".equals(method.getName()) ? Boolean.FALSE : null);
        // getService hands out the control service only when it is asked for that class. equals
        // and hashCode are answered so that the device behaves correctly as a key, and all other
        // calls return null.
        final IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class},
            (proxy, method, args) -> "getService".equals(method.getName()) && args[0] == IDeviceConnectionControlService.class
                ? control : "hashCode".equals(method.getName()) ? 1 : "equals".equals(method.getName()) ? proxy == args[0] : null);
        final SystemInfoService info = new SystemInfoService(device);
        // The serial number is an empty string rather than null, while the items below are null.
        assertEquals("", info.getSerialNumber());
        assertEquals(null, info.getSystemInfoItem(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem()));
        assertEquals(null, info.getSystemInfoItem(SystemInfoBaseItems.STATUS.getSystemInfoItem()));
    }

    /** A device that is equal only to itself and offers no services. */
    private IDevice device() {
        // The constant hash 1 is consistent with identity equality. Every other method, getService
        // and getLookup included, returns null.
        return (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class},
            (proxy, method, args) -> "hashCode".equals(method.getName()) ? 1 : "equals".equals(method.getName()) ? proxy == args[0] : null);
    }

    private static ValueDescription value(final IDevice device, final ValueType type, final RecordingDataType format) {
        // The node id has namespace 2 and takes the low 16 bits of the type's hash, so the two
        // types used above get distinct ids unless those bits collide.
        return ValueDescription.builder().deviceAndValueType(Pair.of(device, type)).valueFormat(format)
            .nodeId(new NodeId(2, type.hashCode() & 0xffff)).arrayIndex(-1).build();
    }

    private static Path zip(final String upgradeXml, final String firmware) throws Exception {
        // Each call creates its own temp file, which is removed when the JVM exits.
        final Path path = Files.createTempFile("umg801-upgrade", ".zip");
        path.toFile().deleteOnExit();
        // Closing the stream in try-with-resources writes the ZIP central directory, without which
        // the archive could not be read.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(path))) {
            // Every archive holds upgrade.xml, the firmware with the content "FIRMWARE", and both
            // changelog files. Map.of throws on duplicate keys, so the firmware name must not
            // equal any of the other names.
            for (Map.Entry<String, String> entry : Map.of("upgrade.xml", upgradeXml, firmware, "FIRMWARE",
                "changes_de.txt", "Aenderungen", "changes_en.txt", "Changes").entrySet()) {
                out.putNextEntry(new ZipEntry(entry.getKey()));
                out.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return path;
    }
}
