/*
 * Builds a trust store file in the application's user directory from the JVM's default cacerts
 * plus one certificate read from a file, then points the process-wide javax.net.ssl.trustStore
 * property at it. importSslCertificate checks the path and turns failures into IOException.
 * importCertificate reuses an existing store only if holdsCertificate confirms it has the same
 * certificate under the fixed alias, and otherwise has createTrustStore rebuild it. All steps
 * share the alias, file name and password constants, and fullStream buffers each certificate file
 * in memory before parsing.
 */
package de.telranix.pasw.security.shiro.ad;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.Places;

/**
 * Certificate import functionality into key store.
 *
 */
public class CertImporter {
    private static final Logger LOG = Logger.getLogger(CertImporter.class.getName());
    private final static String AD_CER_ALIAS = "ad_gridvis_cer";
    private final static String AD_TRUST_STORE_FILENAME = "gks";
    private final static String DEFAULT_KEY_STORE_PW = "changeit";
    private static final String GRIDVIS_AD_TRUST_STORE_PW = "GridVisAD";

    /**
     * Import required ssl certificates.
     *
     * @param sslCertPath path of the certificate file; nothing is done if null or empty
     * @throws IOException if the certificate could not be imported
     */
    public static void importSslCertificate(String sslCertPath) throws IOException {
        // A null or empty path returns without touching the trust store property.
        if (sslCertPath == null || sslCertPath.isEmpty()) {
            return;
        }
        File sslCertFile = new File(sslCertPath);
        try {
            if (sslCertFile.exists()) {
                importCertificate(sslCertFile);
            } else {
                // This IllegalStateException is not in the catch list, so it reaches the caller
                // unwrapped as a runtime exception rather than an IOException.
                throw new IllegalStateException("Invalid SSL Certificate path!");
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException ex) {
            // Checked failures are rewrapped with the path so callers handle a single IOException
            // type.
            String format = String.format("Error importing Certificate %s", sslCertPath);
            throw new IOException(format, ex);
        }
    }

    public static void importCertificate(File cerFilePath) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        String trustStorePath;
        File userHomeDir = Places.getUserDirectory();
        File adTrustStoreFile = new File(userHomeDir, AD_TRUST_STORE_FILENAME);
        // An existing trust store file is reused only while it still holds the given certificate.
        if (!adTrustStoreFile.exists() || (cerFilePath.exists() && !holdsCertificate(adTrustStoreFile, cerFilePath))) {
            // For example, with a store present and a certificate file whose certificate differs
            // from the stored one, the store is rebuilt; with a store present but the certificate
            // file gone, the old store path is kept.
            trustStorePath = createTrustStore(userHomeDir, cerFilePath);
        } else {
            trustStorePath = adTrustStoreFile.getAbsolutePath();
            LOG.log(Level.FINE, () -> String.format("Trust store allready exists. File: [%s]", trustStorePath));
        }
        // The path is null only when createTrustStore found no certificate file, and then the
        // property keeps its previous value.
        if (trustStorePath != null) {
            System.setProperty("javax.net.ssl.trustStore", trustStorePath);
        }
    }

    private static String createTrustStore(final File userHomeDir, File activeDirCertFile) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException {
        String trustStorePath;
        if (activeDirCertFile.exists()) {
            File adTrustStoreFile = new File(userHomeDir, AD_TRUST_STORE_FILENAME);
            // The default cacerts under java.home is the base, so the written store keeps every
            // default entry plus the one added here.
            try (FileInputStream defaultKeyStoreStream = new FileInputStream(new File(System.getProperty("java.home"), "lib/security/cacerts"));
                    InputStream adCertStream = new FileInputStream(activeDirCertFile);
                    InputStream activeDirCertFileStream = fullStream(adCertStream);
                    FileOutputStream adTrustStoreStream = new FileOutputStream(adTrustStoreFile)) {
                KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                ks.load(defaultKeyStoreStream, DEFAULT_KEY_STORE_PW.toCharArray());
                // The entry is added and the store written only when the loaded default store has
                // no entry under this alias.
                if (ks.getCertificate(AD_CER_ALIAS) == null) {
                    final CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    Certificate activeDirCert = cf.generateCertificate(activeDirCertFileStream);
                    ks.setCertificateEntry(AD_CER_ALIAS, activeDirCert);
                    // The store is saved under a different password than the one used to load
                    // cacerts, and holdsCertificate later loads it with this same password.
                    ks.store(adTrustStoreStream, GRIDVIS_AD_TRUST_STORE_PW.toCharArray());
                } else {
                    LOG.log(Level.FINE, () -> String.format("Certificate for Active Directory Server is allready imported. Alias: [%s]", AD_CER_ALIAS));
                }
            } catch (IOException | KeyStoreException | CertificateException | NoSuchAlgorithmException ex) {
                // On any failure the partly written file is deleted so the next call finds no
                // store and builds it again, and the exception is rethrown unchanged.
                adTrustStoreFile.delete();
                throw ex;
            }
            trustStorePath = adTrustStoreFile.getAbsolutePath();
        } else {
            LOG.log(Level.FINE, () -> String.format("Certificate for Active Directory Server was not found. Filename: [%s] place: [%s]", activeDirCertFile != null ? activeDirCertFile.getAbsolutePath() : "cer file is null", userHomeDir.getAbsolutePath()));
            trustStorePath = null;
        }
        return trustStorePath;
    }

    // Tells whether the trust store file holds the certificate of the given file under the alias.
    private static boolean holdsCertificate(File trustStoreFile, File cerFile) {
        try (InputStream storeStream = new FileInputStream(trustStoreFile);
                InputStream cerStream = fullStream(new FileInputStream(cerFile))) {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(storeStream, GRIDVIS_AD_TRUST_STORE_PW.toCharArray());
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(cerStream);
            // Certificate equality compares encoded forms, and a missing alias yields null, which
            // compares as false.
            return cert.equals(ks.getCertificate(AD_CER_ALIAS));
        } catch (IOException | GeneralSecurityException ex) {
            // Any read, password or parse failure counts as not holding the certificate, which
            // makes importCertificate rebuild the store.
            return false;
        }
    }

    // Reads the available content of the given stream into an in-memory stream.
    private static InputStream fullStream(InputStream input) throws IOException {
        // Closing the DataInputStream also closes the source stream, while the returned stream is
        // backed by a byte array, so it stays readable after the file is closed.
        try (DataInputStream dis = new DataInputStream(input)) {
            byte[] bytes = new byte[dis.available()];
            dis.readFully(bytes);
            try (ByteArrayInputStream bais = new ByteArrayInputStream(bytes)) {
                return bais;
            }
        }
    }
}
