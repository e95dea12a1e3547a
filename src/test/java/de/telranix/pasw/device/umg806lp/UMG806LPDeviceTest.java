package de.telranix.pasw.device.umg806lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.umg806.RegisterServer;
import de.telranix.pasw.device.umg806.configuration.Transformer;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * UMG 806-LP: the creator of the module layer creates the device; its configuration is read from
 * and written to the device like the UMG 806's, but the secondary currents of L1-L3 and L4 are the
 * fixed 0.333 V of the low-power inputs and never read or written.
 */
public class UMG806LPDeviceTest {

    @Test
    public void configurationKeepsTheLowPowerSecondaries() throws Exception {
        try (RegisterServer server = new RegisterServer("UMG806-LP")) {
            server.m_Registers.putInt(2 * 30010, 100);             // current primary L1-L3
            server.m_Registers.putShort(2 * 30013, (short) 5);     // secondary L1-L3: not for the LP
            server.m_Registers.putShort(2 * 29997, (short) 5);     // secondary L4: not for the LP
            server.m_Registers.putInt(2 * 30008, 400);             // voltage primary and secondary
            server.m_Registers.putShort(2 * 30012, (short) 400);
            server.m_Registers.putShort(2 * 29996, (short) 10);    // current primary L4
            server.m_Registers.putShort(2 * 29998, (short) 700);   // RCM input L5
            server.m_Registers.putShort(2 * 29999, (short) 1);
            IDevice device = server.createDevice("TelranixUMG806_LP");
            assertEquals("UMG806-LP", device.getDeviceInformation().getUniqueName());
            IConfigurationService configService = device.getService(IConfigurationService.class);
            List<String> errors = new ArrayList<>();
            ((IService) configService).addMessageListener(msg -> {
                if (msg.getType() != MessageType.Informational) {
                    errors.add(msg.getMessage());
                }
            });
            IConfiguration config = configService.getConfiguration();
            assertTrue(errors.toString(), errors.isEmpty());
            assertEquals("UMG806-LP", ((BaseConfiguration) config).getDeviceTypeSaveString());
            ITransformer transformer = config.getConfigurationItem(ITransformer.class);
            assertEquals(100.0, transformer.getCurrentPrimary(Transformer.OVERALL).getValue().getValue().doubleValue(), 0.0);
            for (var input : List.of(Transformer.OVERALL, Transformer.L4)) {
                assertEquals(0.333, transformer.getCurrentSecondary(input).getValue().getValue().doubleValue(), 0.0);
                assertFalse(transformer.getCurrentSecondary(input).isEnabled());
            }
            // the fixed 0.333 is no whole number, yet valid for the LP
            assertTrue(((Transformer) transformer).validate());

            transformer.getCurrentPrimary(Transformer.OVERALL).setValue(SingleValueFactory.createCurrentSV(150.0, Types.Overall));
            config.getConfigurationItem(IIdentity.class).getName().setValue("LP");
            config.getConfigurationItem(IIdentity.class).getDescription().setValue("");
            configService.saveConfiguration(config);
            assertTrue(errors.toString(), errors.isEmpty());
            List<String> writes = server.writes();
            assertTrue(writes.toString(), writes.contains("30010=00000096"));
            assertTrue(writes.toString(), writes.stream().noneMatch(w -> w.startsWith("30013=") || w.startsWith("29997=")));
        }

        // the device scan recognises the LP by its type
        IDiscoveryPortResponseParser parser = new de.telranix.pasw.device.umg806lp.deviceimpl.DeviceInformation()
                .getDiscoveryPortResponseParser().orElseThrow();
        assertTrue(parser.parseResponseString("Telranix,UMG806-LP,2.0.31,5,17012345,105,Feeder 1,7").isPresent());
        assertTrue(parser.parseResponseString("Telranix,UMG806,2.0.31,5,17012345,105,Feeder 1,7").isEmpty());
    }
}
