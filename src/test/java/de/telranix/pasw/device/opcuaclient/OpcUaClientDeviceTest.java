package de.telranix.pasw.device.opcuaclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.opcua.OpcUaServicesTest;
import de.telranix.pasw.device.opcuaclient.license.ModuleLicense;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

/**
 * The generic OPC UA client device: created by its registered creator, it checks its connection to
 * an OPC UA server on localhost; its template is offered while licensed and switched on.
 */
public class OpcUaClientDeviceTest {

    static {
        // the client's application identity lives below the user directory
        if (System.getProperty("netbeans.user") == null) {
            System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "opcua-test-user").getPath());
        }
    }

    private OpcUaServicesTest.DeviceServer m_Server;

    @Before
    public void setUp() throws Exception {
        m_Server = new OpcUaServicesTest.DeviceServer(false);
    }

    @After
    public void tearDown() {
        m_Server.close();
    }

    @Test
    public void registeredCreatorMakesADeviceThatChecksItsConnection() throws Exception {
        final XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        final FileObject entry = layer.findResource("Devices/Modules/de-telranix-pasw-device-opcuaclient-DeviceCreator.instance");
        final IDevice device = ((IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance()).createDevice(Lookup.EMPTY);
        assertEquals(entry.getAttribute("Type"), device.getDeviceInformation().getType());
        assertEquals(Arrays.asList(ConnectionTypes.None, ConnectionTypes.OpcUA, ConnectionTypes.OpcUAAuthentUsernamePassword),
                device.getConnectionTypes());

        final IConnectionTypeOpcUA opc = device.getConnectionType(ConnectionTypes.OpcUA);
        opc.setHostName("127.0.0.1");
        opc.getPortNumberConfig().setValue(m_Server.getPort());
        device.setConnectionType(opc);
        final ISystemInfoService info = device.getService(ISystemInfoService.class);
        // the check connects once and closes the session again; the device reports no numbers
        assertEquals("", info.getFirmwareRelease());
        assertEquals("-", info.getHardwareRelease());
        assertArrayEquals(new long[]{1, 0}, m_Server.sessionCounts());

        m_Server.close();
        info.reset();
        try {
            info.getSerialNumber();
            fail("without server the check must fail");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Could not connect to the OPC UA server. [Could not connect to opc.tcp://127.0.0.1:"));
        }
        m_Server = new OpcUaServicesTest.DeviceServer(false);
    }

    @Test
    public void templateIsOfferedWhileLicensedAndSwitchedOn() throws Exception {
        final String template = "Templates/" + new de.telranix.pasw.device.opcuaclient.deviceimpl.DeviceInformation().getGroup() + "/OpcUaClient";
        LayerFileSystem.setTestMode();
        ModuleLicense.isOverwriteByUnitTest(true);
        try {
            System.setProperty("pasw-feature-device-opcuaclient", "true");
            final FileObject entry = new LayerFileSystem().findResource(template);
            final String creatorPath = (String) entry.getAttribute("DeviceType");
            final XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
            assertEquals("ZZOpcUaClient", layer.findResource(creatorPath).getAttribute("Type"));
            System.setProperty("pasw-feature-device-opcuaclient", "false");
            assertNull(new LayerFileSystem().findResource(template));
        } finally {
            ModuleLicense.isOverwriteByUnitTest(false);
            System.clearProperty("pasw-feature-device-opcuaclient");
        }
    }
}
