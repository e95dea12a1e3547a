package de.telranix.pasw.device.umg96rme.response;

import de.telranix.pasw.device.core.api.devicescan.response.IParsedDiscoveryPortResponse;

import java.util.Optional;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Device scan: the UMG 96RM-E answers on the discovery port with its type "UMG96rm"; devices that
 * report the manufacturer as their name carry the real name in the next field and no Modbus
 * address.
 */
public class DiscoveryPortResponseParserTest {

    @Test
    public void answerOfTheDeviceIsParsedAndTheWrongNameReplaced() throws Exception {
        DiscoveryPortResponseParser parser = new DiscoveryPortResponseParser();
        IParsedDiscoveryPortResponse ok = parser.parseResponseString("Telranix,UMG96rm,3.02,5,17012345,105,Feeder 1,7").orElseThrow();
        assertEquals(Optional.of(17012345L), ok.serialNumber());
        assertEquals(Optional.of("Feeder 1"), ok.deviceName());
        assertEquals(Optional.of(7), ok.modbusAddress());

        IParsedDiscoveryPortResponse renamed = parser
                .parseResponseString("Telranix,UMG96rm,3.02,5,17012345,105,Telranix electronics GmbH,Feeder 2").orElseThrow();
        assertEquals(Optional.of("Feeder 2"), renamed.deviceName());
        assertFalse(renamed.modbusAddress().isPresent());

        assertTrue(parser.parseResponseString("Telranix,UMG96RM,3.02").isEmpty());
        assertTrue(parser.parseResponseString("Telranix,UMG604,3.02").isEmpty());
    }
}
