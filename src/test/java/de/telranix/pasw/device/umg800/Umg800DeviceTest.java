/*
 * Checks the UMG 800 from its layer registration through configuration, recording decoding and
 * discovery. The first test reads the creator entry directly from the module's layer.xml and
 * compares the created device with the entry's attributes. It then checks that the template
 * appears only while its feature property is set. The other tests build the device with
 * DeviceCreator directly. Each test that sets a system property clears it in finally, so later
 * tests see the feature switched off.
 */
package de.telranix.pasw.device.umg800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.valueadjustment.IValueAdjustmentModular;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceSupport;
import de.telranix.pasw.device.umg800.configuration.Configuration;
import de.telranix.pasw.device.umg800.response.DiscoveryPortResponseParser;
import de.telranix.pasw.device.umg800.storage.valuedecoder.ValueListLoaderFactory;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;
import de.telranix.pasw.device.umg801.storage.valuedecoder.IValueListLoader;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.storage.recordingdescription.RecordingStorageDescription;
import de.telranix.pasw.device.umg801.storage.recordingdescription.ValueDescription;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.core.measure.api.ValueDoubleReal;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import org.apache.commons.lang3.tuple.Pair;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

/**
 * The UMG 800 as the program creates it from its Devices/Modules entry and offers it in 'New device'.
 */
public class Umg800DeviceTest {

    /**
     * Path of the creator entry in the layer; the template's DeviceType attribute must name
     * exactly this path.
     */
    private static final String CREATOR = "Devices/Modules/de-telranix-pasw-device-umg800-DeviceCreator.instance";

    @Test
    public void registeredCreatorAndTemplateMakeTheUmg800() throws Exception {
        // Reads only the module's own layer.xml from the classpath, so the entry's attributes are
        // checked as written there.
        final XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        final FileObject entry = layer.findResource(CREATOR);
        // Loads the class named by the instanceClass attribute, builds it through its no-argument
        // constructor and creates the device with an empty lookup.
        final IDevice device = ((IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
            .getDeclaredConstructor().newInstance()).createDevice(Lookup.EMPTY);
        // The entry's Type and CSV_Export_Type must match the device's type and unique name.
        assertEquals(entry.getAttribute("Type"), device.getDeviceInformation().getType());
        assertEquals(entry.getAttribute("CSV_Export_Type"), device.getDeviceInformation().getUniqueName());
        // OPC UA must be the first offered connection type.
        assertEquals(ConnectionTypes.OpcUA, device.getConnectionTypes().get(0));
        assertTrue(Lookup.getDefault().lookupAll(IDeviceInformation.class).stream().anyMatch(DeviceInformation.class::isInstance));
        // Registered sub-device support must cover both device types, whatever else it covers.
        assertTrue(Lookup.getDefault().lookupAll(ISubDeviceSupport.class).stream().map(ISubDeviceSupport::getDeviceType)
            .collect(Collectors.toSet()).containsAll(Set.of("umg800", "umg801")));

        // the template is there only while the UMG 800 is switched on, and it names the creator entry
        LayerFileSystem.setTestMode();
        final String template = "Templates/Telranix DIN Rail/UMG800";
        // The template resolves only while this property is true, so a new LayerFileSystem is made
        // after setting it.
        System.setProperty("pasw-feature-device-umg800", "true");
        try {
            final FileObject offered = new LayerFileSystem().findResource(template);
            assertEquals(CREATOR, offered.getAttribute("DeviceType"));
            assertEquals(Boolean.TRUE, offered.getAttribute("template"));
        } finally {
            System.clearProperty("pasw-feature-device-umg800");
        }
        // With the property cleared, a new LayerFileSystem no longer offers the template.
        assertNull(new LayerFileSystem().findResource(template));
    }

    @Test
    public void offlineConfigurationHasNoneOfTheModularItems() throws Exception {
        // offline configuration is a switched feature; without it a device without connection has no module list
        System.setProperty("pasw-feature-device-umg801-offline-config", "true");
        try {
            // With the None connection type, the service must be exactly the none-connection
            // ConfigurationService class, not a subclass.
            final IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
            device.setConnectionType(device.getConnectionType(ConnectionTypes.None));
            final IConfigurationService service = device.getService(IConfigurationService.class);
            assertEquals(de.telranix.pasw.device.umg800.connection.none.ConfigurationService.class, service.getClass());

            // without modules the modular value adjustment is left out as well
            final Set<?> blacklist = Configuration.buildBlacklist(device);
            // The blacklist keeps the fixed items and adds IValueAdjustmentModular for this
            // device.
            assertTrue(blacklist.containsAll(Configuration.CONFIG_ITEM_BLACKLIST));
            assertTrue(blacklist.contains(IValueAdjustmentModular.class));

            final Configuration configuration = new Configuration(device);
            assertEquals("UMG800", configuration.getDeviceType());
            // Digital inputs and measurement groups are absent, while event and average-time
            // configuration remain.
            assertNull(configuration.getConfigurationItem(IDigitalInputsConfiguration.class));
            assertNull(configuration.getConfigurationItem(IMeasurementGroupConfiguration.class));
            assertNotNull(configuration.getConfigurationItem(IEventConfiguration.class));
            assertNotNull(configuration.getConfigurationItem(IAverageTimesConfiguration.class));
        } finally {
            System.clearProperty("pasw-feature-device-umg801-offline-config");
        }
    }

    @Test
    public void recordedDoublesKeepDoublePrecisionAndDiscoveryKnowsTheUmg800() throws Exception {
        final IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        final ValueType u1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        // Builds one record that holds a single average double.
        final Records.RecordedData data = Records.RecordedData.newBuilder().setStartTimeUtc(1_700_000_000L)
            .setDouble(Records.RecordedDoubleTuple.newBuilder().addAvgValue(230.123456789d)).build();
        // Maps that one value to U_Effective L1 of this device, recorded as Double with a
        // 15-second time base and average algorithm.
        final RecordingStorageDescription description = RecordingStorageDescription.builder().recordingID(1).configurationID(2)
            .timebaseInSeconds(TimeBaseValues.TIMEBASE_15SEC).algorithm(RecordedValues.Avg)
            .addValues(ValueDescription.builder().deviceAndValueType(Pair.of(device, u1)).valueFormat(RecordingDataType.Double)
                .nodeId(new NodeId(2, 1)).arrayIndex(-1).build()).build();
        // This data yields exactly one loader.
        final Set<IValueListLoader> loaders = ValueListLoaderFactory.createLoaders(data);
        assertEquals(1, loaders.size());
        // Loaded values come keyed by device, and this device has only the single average.
        final List<ValueDouble> values = loaders.iterator().next().loadValues(description).get(device);
        assertEquals(1, values.size());
        assertEquals(ValuePrecision.Double, values.get(0).getValuePrecision());
        // A 1e-12 tolerance passes only if all nine decimals survive; a float keeps only about
        // seven significant digits.
        assertEquals(230.123456789d, values.get(0).getAverage(), 1e-12);
        assertTrue(values.get(0) instanceof ValueDoubleReal);

        final DiscoveryPortResponseParser parser = new DiscoveryPortResponseParser();
        // Model strings with a suffix after a slash, or with spaces around the fields, count as
        // the UMG 800; UMG801 does not.
        assertTrue(parser.parseResponseString("Telranix,UMG800/5A").isPresent());
        assertTrue(parser.parseResponseString("Telranix, UMG800 ").isPresent());
        assertFalse(parser.parseResponseString("Telranix,UMG801").isPresent());
    }
}
