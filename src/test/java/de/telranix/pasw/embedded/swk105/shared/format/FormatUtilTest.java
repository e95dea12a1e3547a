/*
 * Checks FormatUtil's conversions between numbers and their printed forms: MAC addresses, IPv4
 * addresses, floats with an SI prefix, and packed BCD.
 */
package de.telranix.pasw.embedded.swk105.shared.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatUtilTest {

    @Test
    public void macIsPrintedAsSixHexBytesAndParsedBack() {
        // 71336657152 is 0x00109BFF0100; it is printed as six lower-case hex bytes, while parsing
        // also accepts upper-case hex.
        assertEquals("00:10:9b:ff:01:00", FormatUtil.formatMac(71336657152L));
        assertEquals(71336657152L, FormatUtil.formatMac("00:10:9B:FF:01:00"));
    }

    @Test
    public void zeroMacIsParsedBack() {
        assertEquals(0L, FormatUtil.formatMac(FormatUtil.formatMac(0L)));
    }

    @Test
    public void ip4IsPackedMostSignificantOctetFirst() {
        assertEquals(0xC0A80101, FormatUtil.formatIp4("192.168.1.1"));
        assertEquals(0x0A000001, FormatUtil.formatIp4("10.0.0.1"));
    }

    @Test
    public void floatGetsSiPrefix() {
        assertEquals("-2.5kV", FormatUtil.formatFloat1(-2500f, "V"));
        // 0.0123456 A is 12.3456 mA, rounded to three decimals; the replace lets the check pass
        // where the default locale writes a decimal comma.
        assertEquals("12.346mA", FormatUtil.formatFloat3(0.0123456f, "A").replace(',', '.'));
    }

    @Test
    public void decimalIsPackedBcdMostSignificantByteFirst() {
        // 12345 has an odd number of digits, so the first byte holds a leading zero nibble: 0x01,
        // 0x23, 0x45.
        assertArrayEquals(new byte[] {0x01, 0x23, 0x45}, FormatUtil.decToBCDArray(12345L));
        assertArrayEquals(new byte[] {0x12, 0x34}, FormatUtil.decToBCDArray(1234L));
    }
}
