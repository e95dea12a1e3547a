/*
 * Decodes a commissioning code string into license metadata. getData splits the code into an
 * eight-character base32 head and a base32 tail. The head is read as one big integer whose bit
 * fields give the edition, the item count and a short license ID. The tail is compared with MD5
 * digests of up to 365 calendar dates to find the expiration day. Any failure produces a
 * not-licensed record that expires now, and a static flag lowers the detail log level to FINE
 * after the first successful decode.
 */
package de.telranix.pasw.premo.impl.handler;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;

import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.impl.model.CommissioningCodeMetaData;
import de.telranix.pasw.premo.impl.model.ICommissioningCodeMetaData;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommissioningCodeHandler {

    private static final Logger LOGGER = Logger.getLogger(CommissioningCodeHandler.class.getName());
    private static Level FILE_LOGLEVEL = Level.INFO;

    private static final AtomicBoolean RUN_ONCE = new AtomicBoolean(false);

    private final String m_Code;
    /**
     * Start of the date search. The public constructor sets it to one day before now, so a code
     * whose date is yesterday still matches.
     */
    private final Instant m_Instant;

    public CommissioningCodeHandler(String code) {
        this.m_Code = code;
        this.m_Instant = Instant.now().minus(1, ChronoUnit.DAYS);
    }

    CommissioningCodeHandler(String code, Instant instant) {
        this.m_Code = code;
        this.m_Instant = instant;
    }

    private long extractItemCount(BigInteger bi) {
        // Takes the bits from position 25 upward and keeps the low 15 (mask 7FFF), so the count
        // ranges from 0 to 32767.
        BigInteger itemCount = bi.shiftRight(25).and(new BigInteger("0000007FFF", 16));
        LOGGER.log(FILE_LOGLEVEL, () -> String.format(">>>> Item Count: %d", itemCount));
        return itemCount.longValue();
    }

    private EPremoEdition extractEdition(BigInteger bi) {
        // Shifts right by 20 bits (five hex digits) and keeps 5 bits, giving 0 to 31. Only 0, 1
        // and 2 name an edition; every other value becomes NOT_LICENSED.
        BigInteger edition = bi.shiftRight(5 * 4).and(new BigInteger("000000001F", 16));
        LOGGER.log(FILE_LOGLEVEL, () -> String.format(">>>> Edition: %d", edition));
        EPremoEdition premoEdition;
        int editionInt = edition.intValue();
        switch (editionInt) {

            case 0:
                premoEdition = EPremoEdition.ESSENTIALS;
                break;
            case 1:
                premoEdition = EPremoEdition.STANDARD;
                break;
            case 2:
                premoEdition = EPremoEdition.EXPERT;
                break;
            default:
                premoEdition = EPremoEdition.NOT_LICENSED;
        }

        return premoEdition;
    }

    private long extractShortLicenseId(BigInteger bi) {
        // The lowest 20 bits, range 0 to 1048575. Together with edition (bits 20-24) and item
        // count (bits 25-39), the three fields do not overlap.
        BigInteger licenseShortId = bi.and(new BigInteger("FFFFF", 16));
        LOGGER.log(FILE_LOGLEVEL, () -> String.format(">>>> License Short ID: %d", licenseShortId));
        return licenseShortId.longValue();
    }

    private long extractExpirationTimeUTC(String base32date) {
        // Turns the base32 tail into lowercase hex so it can be tested as a prefix of an MD5 hex
        // digest. A tail that does not decode throws, and getData then returns the illegal result.
        String dateMD5 = BaseEncoding.base16().encode(BaseEncoding.base32().decode(base32date)).toLowerCase();
        LOGGER.log(FILE_LOGLEVEL, () -> "dateMD5: " + dateMD5);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneOffset.UTC);
        Instant instant = this.m_Instant;
        long result = 0;
        // Checks each UTC day from m_Instant through 364 days later, formatted as yyyyMMdd. The
        // last matching day wins, and 0 is returned if no day matches; for example, i = 0 tests
        // yesterday's date string.
        for (int i = 0; i < 365; i++) {
            Instant actual = instant.plus(i, ChronoUnit.DAYS);
            String format = formatter.format(actual);
            HashCode hash = Hashing.md5().newHasher().putString(format, StandardCharsets.UTF_8).hash();
            if (hash.toString().startsWith(dateMD5)) {
                LOGGER.log(FILE_LOGLEVEL, () -> "Match: " + format + " <> " + actual);
                result = actual.toEpochMilli();
            }
        }
        return result;
    }

    public ICommissioningCodeMetaData getData() {
        try {
            // A code shorter than eight characters, or a null code, throws here and ends in the
            // catch block.
            String base32lic = this.m_Code.substring(0, 8);
            String base32date = this.m_Code.substring(8);

            byte[] decode = BaseEncoding.base32().decode(base32lic);
            // Eight base32 characters decode to five bytes, which is 40 bits, exactly the 20 + 5 +
            // 15 bits the extract methods read.
            BigInteger bi = new BigInteger(decode);

            CommissioningCodeMetaData build = CommissioningCodeMetaData.builder()
                    .edition(extractEdition(bi))
                    .expirationTimeUTC(extractExpirationTimeUTC(base32date))
                    .itemCount(extractItemCount(bi))
                    .licenseShortId(extractShortLicenseId(bi))
                    .build();
            // Flips only once per JVM, so the first decode logs its fields at INFO and every later
            // decode logs them at FINE.
            if (RUN_ONCE.compareAndSet(false, true)) {
                FILE_LOGLEVEL = Level.FINE;
            }
            return build;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e, () -> "Illegal commissioning code: " + this.m_Code);
            return getIllegal();
        }
    }

    /**
     * Fallback for unreadable codes: not licensed, zero items, ID 0, and an expiration time of
     * now.
     */
    private ICommissioningCodeMetaData getIllegal() {
        CommissioningCodeMetaData build = CommissioningCodeMetaData.builder()
                .edition(EPremoEdition.NOT_LICENSED)
                .expirationTimeUTC(Instant.now().toEpochMilli())
                .itemCount(0L)
                .licenseShortId(0L)
                .build();
        return build;
    }
}
