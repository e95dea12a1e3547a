/*
 * Tests LooseNetmaskParser.convertNetmaskToAddressRange, which turns the text a user types into a
 * SubnetUtils.SubnetInfo or throws InvalidNetmaskException.
 */
package de.telranix.pasw.device.impl.service.services.impl.devicescan.netmask;

import org.apache.commons.net.util.SubnetUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Address ranges of the network device scan, from the loose notations a user may type.
 */
public class LooseNetmaskParserTest {

    /**
     * Flattens the result to "low-high#count" so that one assertEquals checks all three.
     */
    private static String range(String netmask) throws InvalidNetmaskException {
        SubnetUtils.SubnetInfo info = LooseNetmaskParser.convertNetmaskToAddressRange(netmask);
        return info.getLowAddress() + "-" + info.getHighAddress() + "#" + info.getAddressCountLong();
    }

    @Test
    public void missingComponentsBecomeTheMask() throws Exception {
        // Each missing octet widens the mask. Three octets give a /24 of 256 addresses, and one
        // octet gives a /8 of 2^24 = 16777216. Surrounding spaces and a trailing dot are ignored.
        assertEquals("192.168.1.0-192.168.1.255#256", range("192.168.1"));
        assertEquals("10.0.0.0-10.255.255.255#16777216", range("10"));
        assertEquals("192.168.1.0-192.168.1.255#256", range(" 192.168.1. "));
    }

    @Test
    public void cidrAndDottedMasksIncludeNetworkAndBroadcast() throws Exception {
        assertEquals("10.0.0.4-10.0.0.7#4", range("10.0.0.5/30"));
        assertEquals("172.16.0.0-172.16.0.255#256", range("172.16.0.9/255.255.255.0"));
        assertEquals("192.168.0.7-192.168.0.7#1", range("192.168.0.7/32"));
    }

    @Test
    public void malformedInputIsRejected() {
        // Covers null, empty and non-numeric text, an octet over 255, a prefix over 32, five
        // octets, and a mask whose one-bits are not contiguous.
        for (String bad : new String[]{null, "", "abc", "300.1.1.1", "1.2.3.4/33", "1.2.3.4.5", "1.2.3.4/255.0.255.0"}) {
            try {
                LooseNetmaskParser.convertNetmaskToAddressRange(bad);
                fail("accepted " + bad);
            } catch (InvalidNetmaskException expected) {
                // rejected as it should be
            }
        }
    }
}
