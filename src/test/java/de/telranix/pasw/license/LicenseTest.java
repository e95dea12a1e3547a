package de.telranix.pasw.license;

import org.junit.Test;

import static org.junit.Assert.fail;

/**
 * The older license model refuses what it cannot verify: a signed license without the certificate
 * to check it and an unsigned license that is no trial.
 */
public class LicenseTest {

    @Test
    public void unverifiableLicensesAreRefused() {
        final String response = "<licenseResponse><licensee>Someone</licensee><edition>ENTERPRISE</edition></licenseResponse>\n";
        for (String text : new String[]{
            "-----BEGIN LICENSE-----\n" + response + "-----BEGIN SIGNATURE-----\nAAAAAAAAAAAAAAAA\n-----END SIGNATURE-----\n",
            response}) {
            try {
                new License(text);
                fail("accepted: " + text);
            } catch (Exception refused) {
            }
        }
    }
}
