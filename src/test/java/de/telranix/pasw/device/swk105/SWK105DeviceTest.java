/*
 * Drives a SWK105 device through RestStandIn, which answers registered requests and records posted
 * bodies, so the tests can check both what the device reads and what it sends. setUp builds a new
 * host and device for each test, and tearDown closes the host. The system-info and configuration
 * tests register answers, then read results through the device's service interfaces. The
 * configuration test also edits a value, saves, and parses the posted protobuf and XML. Two
 * further tests cover the feature-switched template registration and the NTP mode mapping without
 * using the host.
 */
package de.telranix.pasw.device.swk105;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.restclient.RestClientDeviceTest;
import de.telranix.pasw.device.restclient.RestClientDeviceTest.RestStandIn;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.items.DefaultInitFactory;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.ntp.NTPModeConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;
import de.telranix.pasw.embedded.swk105.data.protobuf.Info;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/**
 * The SWK105 answers its information and configuration as protobuf under /rest-embedded and its
 * recording settings as XML under the project's device path.
 */
public class SWK105DeviceTest {

    /**
     * Content type that m_Host is given for the protobuf answers under /rest-embedded.
     */
    private static final String OCTETS = "application/octet-stream";

    private RestStandIn m_Host;
    private IDevice m_Device;

    @Before
    public void setUp() throws Exception {
        m_Host = new RestStandIn();
        // Project "p1" and device "1" reappear in the device paths that the configuration test
        // answers and reads back, /rest/1/projects/p1/devices/1/...
        m_Device = m_Host.createDevice("TelranixSWK105", "p1", "1");
    }

    @After
    public void tearDown() {
        // Closes the host made in setUp; the next test gets a fresh one.
        m_Host.close();
    }

    @Test
    public void readsSystemInfo() throws Exception {
        m_Host.answer("GET", "/rest-embedded/info/all", OCTETS, Info.InfoAll.newBuilder().setBase(Info.InfoDevice.newBuilder()
                .setSerialNo(12345).setFwVersion(210).setBlVersion(17).setHwVersion(3)).build().toByteArray());
        final ISystemInfoService info = m_Device.getService(ISystemInfoService.class);
        // Only the base device block is filled: serial 12345 reads as "12345", firmware 210 and
        // bootloader 17 are joined as "210 Bootloader : 17", and hardware 3 reads as "3".
        assertEquals("12345", info.getSerialNumber());
        assertEquals("210 Bootloader : 17", info.getFirmwareRelease());
        assertEquals("3", info.getHardwareRelease());
    }

    @Test
    public void readsAndSendsConfiguration() throws Exception {
        // a device answers every section: the program's defaults plus what the test sets
        final Config.ConfigAll.Builder defaults = Config.ConfigAll.newBuilder();
        // Each initializer fills its own section with defaults; the time and VPN sections set
        // below then replace the defaults for those two.
        DefaultInitFactory.getInitializers().forEach(init -> init.initToDefault(defaults));
        final Config.ConfigAll onDevice = defaults
                .setTime(Config.ConfigTime.newBuilder().setOption(Config.ConfigTime.Option.OPT_NTP_ACTIVE)
                        .setNtp1Host("ntp1.local").setNtp2Host("ntp2.local"))
                .setVpn(Config.ConfigVpn.newBuilder().setServerHost("vpn.local")).build();
        // The VPN server host is set only so the post can later be checked for carrying it back
        // unchanged.
        m_Host.answer("GET", "/rest-embedded/config/all", OCTETS, onDevice.toByteArray());
        // One recording value, timebase 900 on L1 for U_Effective, which must reappear in the
        // posted XML after saving.
        m_Host.answerXml("/rest/1/projects/p1/devices/1/onlinerecord/settings", "<onlRecValues><onlineRecordingValue>"
                + "<timebase>900</timebase><valueType><type>L1</type><value>U_Effective</value></valueType>"
                + "</onlineRecordingValue></onlRecValues>");
        ((AbstractDevice) m_Device).injectService(IDeviceValueService.class,
                RestClientDeviceTest.service(IDeviceValueService.class, new HashMap<>()));
        final List<Message> errors = new ArrayList<>();
        final IConfigurationService service = m_Device.getService(IConfigurationService.class);
        // Keeps only messages of type Error; the save below must leave this list empty.
        service.addMessageListener(msg -> Optional.of(msg).filter(m -> m.getType() == MessageType.Error).ifPresent(errors::add));

        final IConfiguration config = service.getConfiguration();
        final INTP ntp = config.getConfigurationItem(INTP.class);
        // OPT_NTP_ACTIVE reads back as NTPMode.Active, and the two host fields are joined with ';'
        // into one server string.
        assertEquals(NTPMode.Active, ntp.getNTPMode().getValue());
        assertEquals("ntp1.local;ntp2.local", ntp.getNTPServer().getValue());
        // The single onlineRecordingValue in the XML gives a list with one entry.
        assertEquals(1, config.getConfigurationItem(IRecordIndependentValuesConfig.class).getRecordValueList().getValue().size());
        // the transformer inputs are named by the registered value name formatter
        final ITransformer trans = config.getConfigurationItem(ITransformer.class);
        assertEquals("L1", trans.getInputCaption(trans.getVoltageInputs().iterator().next()));
        // anyMatch needs just one current input with this caption, so the order of the inputs does
        // not matter.
        assertTrue(trans.getCurrentInputs().stream().map(trans::getInputCaption).anyMatch("Measuring system 5 Neutral"::equals));

        // With one host in the server string, saving splits it back so that only the first host
        // field is filled, as checked below.
        ntp.getNTPServer().setValue("time.local");
        service.saveConfiguration(config);
        // The assertion message joins each error's text and exception, so a failed save shows why
        // it failed.
        assertTrue(errors.stream().map(m -> m.getMessage() + " " + m.getException()).collect(java.util.stream.Collectors.joining()), errors.isEmpty());
        // posted gives the body sent to that path, which is parsed back as ConfigAll.
        final Config.ConfigAll sent = Config.ConfigAll.parseFrom(m_Host.posted("/rest-embedded/config/all"));
        assertEquals("time.local", sent.getTime().getNtp1Host());
        // An unset protobuf string reads as "", so the dropped second host shows as empty.
        assertEquals("", sent.getTime().getNtp2Host());
        // what the program does not handle is sent back as the device gave it
        assertEquals("vpn.local", sent.getVpn().getServerHost());
        final String recording = new String(m_Host.posted("/rest/1/projects/p1/devices/1/onlinerecord/settings"), StandardCharsets.UTF_8);
        // The pattern allows other elements between the checked ones, but needs timebase 900, type
        // L1 and value U_Effective in this order inside the value, before the closing tags.
        assertTrue(recording, recording.matches(".*<onlineRecordingValue><timebase>900</timebase><valueType>.*"
                + "<type>L1</type>.*<value>U_Effective</value>.*</onlineRecordingValue></onlRecValues>"));
    }

    @Test
    public void templateAddsTheRegisteredDeviceWhenSwitchedOn() throws Exception {
        TemplateFileSystem.setTestMode();
        // The feature property is set while the template filesystem is built and is cleared in
        // finally so it cannot leak into later tests.
        System.setProperty("pasw-feature-device-swk105", "true");
        try {
            final FileObject template = new TemplateFileSystem().findResource("Templates/Telranix DIN Rail/SWK105");
            // The template's DeviceType attribute is a path in the config filesystem to the
            // creator entry, whose Type and instanceClass attributes are read next.
            final FileObject creator = FileUtil.getConfigFile((String) template.getAttribute("DeviceType"));
            assertEquals("TelranixSWK105", creator.getAttribute("Type"));
            // The creator is built by reflection through its no-arg constructor, and the device it
            // creates from an empty Lookup must report the same type.
            assertEquals("TelranixSWK105", ((IDeviceCreator) Class.forName((String) creator.getAttribute("instanceClass"))
                    .getDeclaredConstructor().newInstance()).createDevice(Lookup.EMPTY).getDeviceInformation().getType());
        } finally {
            System.clearProperty("pasw-feature-device-swk105");
        }
        // A TemplateFileSystem built after the property is cleared no longer holds the SWK105
        // template.
        assertEquals(null, new TemplateFileSystem().findResource("Templates/Telranix DIN Rail/SWK105"));
    }

    @Test
    public void ntpModesMapToDeviceOptions() {
        // Both directions are checked: program mode to device option, and device option back to
        // program mode.
        assertEquals(Config.ConfigTime.Option.OPT_MANUAL, NTPModeConvertMap.getInstance().convertToProtoBuf(NTPMode.Off).get());
        assertEquals(Config.ConfigTime.Option.OPT_NTP_PASSIVE, NTPModeConvertMap.getInstance().convertToProtoBuf(NTPMode.Listen).get());
        assertEquals(NTPMode.GPS, NTPModeConvertMap.getInstance().convertFromProtoBuf(Config.ConfigTime.Option.OPT_GPS).get());
    }
}
