package de.telranix.pasw.embedded.swk105.shared.format;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Util classes for formatting values
 */
public class FormatUtil {

    public static final DecimalFormat FORMAT_FLOAT_1 = new DecimalFormat("#.#");
    public static final DecimalFormat FORMAT_FLOAT_3 = new DecimalFormat("#.###");

    /**
     * Format a float with the given format and an optional SI unit prefix.
     * 
     * @param value  The value to format
     * @param unit   The unit, can be empty, null or any string
     * @param format The format to use, e.g. {@link #FORMAT_FLOAT_1} or {@link #FORMAT_FLOAT_3}
     * 
     * @return       The formatted string
     */
    public static String formatFloat(float value, String unit, DecimalFormat format) {
        StringBuilder builder = new StringBuilder();

        // The prefix is picked from the magnitude while the signed value is formatted, so -2500f
        // with FORMAT_FLOAT_1 and "V" gives "-2.5kV".
        float absValue = Math.abs(value);

        // There is no prefix above M: 5e9f prints "5000M".
        if(absValue >= 1e6f) {
            builder.append(format.format(value / 1e6f));
            builder.append("M");
        } else if(absValue >= 1e3f) {
            builder.append(format.format(value / 1e3f));
            builder.append("k");
        } else if(absValue >= 1) {
            builder.append(format.format(value));
        } else if(absValue >= 1e-3f) {
            builder.append(format.format(value * 1e3f));
            builder.append("m");
        } else if(absValue >= 1e-6f) {
            builder.append(format.format(value * 1e6f));
            builder.append("µ");
        } else if(absValue >= 1e-9f) {
            builder.append(format.format(value * 1e9f));
            builder.append("n");
        } else if(absValue >= 1e-12f) {
            builder.append(format.format(value * 1e12f));
            builder.append("p");
        } else if(absValue >= 1e-15f) {
            builder.append(format.format(value * 1e15f));
            builder.append("f");
        } else {
            // Anything below 1e-15 in magnitude prints a plain "0", still followed by the unit.
            // This includes NaN, which fails every comparison.
            builder.append("0");
        }

        if(!Strings.isNullOrEmpty(unit)) {
            builder.append(unit);
        }

        return builder.toString();
    }

    /**
     * See {@link #formatFloat(float, String, DecimalFormat)}
     *
     * @param value The value to format
     * @param unit  The unit, can be empty, null or any string
     *
     * @return      The formatted string
     */
    public static String formatFloat1(float value, String unit) {
        return formatFloat(value, unit, FORMAT_FLOAT_1);
    }

    /**
     * See {@link #formatFloat(float, String, DecimalFormat)}
     *
     * @param value The value to format
     * @param unit  The unit, can be empty, null or any string
     *
     * @return      The formatted string
     */
    public static String formatFloat3(final float value, String unit) {
        return formatFloat(value, unit, FORMAT_FLOAT_3);
    }

    /**
     * Format a float as percentage string.
     * 
     * @param value                The value to format
     * @param maxFractionDigits    The maximum count of fraction digits
     * 
     * @return                     The formatted string
     */
    public static String formatPercent(float value, int maxFractionDigits) {
        // The value is a fraction and gets multiplied by 100: 0.125f with 1 digit gives 12.5% in
        // an English locale. Symbols and placement follow the default locale.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(maxFractionDigits);
        return percentFormat.format(value);
    }

    /**
     * Returns the given mac number as string in hex with leading zeros and each byte separated by ":"
     *
     * @param mac The mac number
     * @return    A pretty formatted mac
     */
    public static String formatMac(final long mac) {
        // Example: 71336657152 -> hex 109bff0100 -> padded 00109bff0100 -> 00:10:9b:ff:01:00.
        // Padding only lengthens, so values wider than 48 bits, negatives included, give more than
        // six groups.
        return Joiner.on(':').join(Splitter.fixedLength(2).split(Strings.padStart(Long.toHexString(mac).toLowerCase(), 12, '0')));
    }

    /**
     * Returns the Mac for the given String e.g. "00:10:9B:FF:01:00" -&gt; 71336657152
     * @param macString A String separated by ":"
     * @throws NumberFormatException If it is not a long.
     * @return the Mac as long
     */
    public static long formatMac(final String macString) throws NumberFormatException {
        // Example: "00:10:9B:FF:01:00" -> "109BFF0100" -> 71336657152. Hex digits are read in
        // either case.
        return Long.parseLong(macString.replace(":", "").replaceAll("^0+(?=.)", "").trim(), 16);
    }

    /**
     * Returns the ip number for the given ip String e.g. "192.168.1.1" -&gt; 0xC0A80101
     * @param ipString A String 4 numbers separated by "."
     * @throws NumberFormatException If a number can not be converted by Short.
     * @return the IP as int.
     */
    public static int formatIp4(final String ipString) throws NumberFormatException {
        short[] ip = new short[4];
        String[] parts = ipString.split("\\.");
        // Only the first four parts are read.
        for(int i = 0; i < 4; i++) {
            ip[i] = Short.parseShort(parts[i]); 
        }
        int ipNumber = 0;
        for(int i = 0; i < 4; i++) {
           ipNumber += (((int) ip[i]) << 8 * (3 - i));
        }
        return ipNumber;
    }

    /**
     * Converts numbers zero to 25 to chars 'A' to 'Z'
     * @param index The index to be converted
     * @return the corresponding char of index
     * @throws NumberFormatException If index is not between 0 and 25
     */
    public static char indexToChar(int index) throws NumberFormatException {
        if(index < 0) {
            throw new NumberFormatException("Index must be greater or equal 0!");
        }
        // 65 and 90 are the ASCII codes of 'A' and 'Z', so 0 -> 'A' and 25 -> 'Z'.
        int asciiNum = index + 65;
        if(asciiNum > 90) {
            throw new NumberFormatException("Index must be less or equal 25!");
        }
        return (char) asciiNum;
    }

    /**
     * Converts a number to the packed BCD format. Number has to be positive.
     * 
     * @param number long
     * @return the packed BCD bytes, most significant byte first
     */
    public static byte[] decToBCDArray(long number) {
        int digits = 0;

        long temp = number;
        // Counts decimal digits. 0 has none, so it yields an empty array.
        while(temp != 0) {
            digits++;
            temp /= 10;
        }

        // Two digits per byte, rounded up: 5 digits -> 3 bytes.
        int byteLen = digits % 2 == 0 ? digits / 2 : (digits + 1) / 2;
        boolean isOdd = digits % 2 != 0;

        byte bcd[] = new byte[byteLen];

        // Digits are taken least significant first. Even positions fill a low nibble and odd
        // positions the high nibble of the same byte. With an odd count the last digit sits alone,
        // leaving a leading 0 nibble.
        for(int i = 0; i < digits; i++) {
            byte tmp = (byte) (number % 10);

            if(i == digits - 1 && isOdd) {
                bcd[i / 2] = tmp;
            } else if(i % 2 == 0) {
                bcd[i / 2] = tmp;
            } else {
                byte foo = (byte) (tmp << 4); 
                bcd[i / 2] |= foo; 
            }

            number /= 10;
        }

        // The bytes were built least significant first; reversing puts the most significant first.
        // Example: 12345 -> {0x01, 0x23, 0x45}.
        for(int i = 0; i < byteLen / 2; i++) {
            byte tmp = bcd[i];
            bcd[i] = bcd[byteLen - i - 1];
            bcd[byteLen - i - 1] = tmp;
        }

        return bcd;
    }
}
