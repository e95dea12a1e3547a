/*
 * Assembles a trust store file in the user directory and points javax.net.ssl.trustStore at it. It
 * starts from the JRE cacerts and, on Windows, adds certificates from the OS stores under aliases
 * not yet taken. It then adds one named certificate from a user-directory trust store and the leaf
 * certificates of key entries in a user SSL key store. Most optional sources have their own
 * existence check and catch so they can be skipped, while a failure to read cacerts or to write
 * the result leaves the system property unchanged. The static logger is assigned in activate, so
 * importCertRoot relies on activate running first.
 */
package de.telranix.pasw.feature.impl.activators;

import de.telranix.pasw.feature.impl.FeatureSettings;
import de.telranix.pasw.feature.impl.util.UserDirHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds a trust store from the Java Keystore cacerts.
 *
 * On Windows, certificates from the Windows Certificate Stores whose alias is
 * not yet in the Java Keystore are added. Certificates from the userdir
 * trust store and the user's SSL key store are added as well.
 * The result of this process is written to gvcerts in the userdir and
 * is set to be used for SSL by: javax.net.ssl.trustStore
 */
public class KeyStoreActivator implements IActivator {

    /**
     * Read once at class load; an OS name that contains "win" after lower-casing selects the
     * Windows branch.
     */
    private static final String OS = System.getProperty("os.name").toLowerCase();
    private static Logger LOGGER;
    /**
     * Used both to open the JRE cacerts and to protect the store written to the user directory.
     */
    private static final String DEFAULT_KEY_STORE_PW = "changeit";


    public KeyStoreActivator() {}

    @Override
    public void activate(FeatureSettings featureSettings) throws IOException {

        LOGGER = Logger.getLogger(KeyStoreActivator.class.getName());
        LOGGER.log(Level.INFO, () -> ">>> Running KeyStoreActivator ...");

        importCertRoot(OS.contains("win"));
    }

    @SuppressWarnings("PMD.AvoidPrintStackTrace")
    private void importCertRoot(boolean forWindows) {
        try {
            // All sources are merged into this in-memory copy; the cacerts file itself is only
            // read.
            KeyStore jreKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            Path cacertsFile = Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts");
            Path gvcertsFile = Paths.get(UserDirHelper.getUserdir(), "gvcerts");
            Path adTrustStore = Paths.get(UserDirHelper.getUserdir(), "tsGridVis");
            LOGGER.log(Level.FINE, () -> ">>> Loading Java Keystore");
            try ( InputStream is = Files.newInputStream(cacertsFile)) {
                jreKeyStore.load(is, DEFAULT_KEY_STORE_PW.toCharArray());
            }
            LOGGER.log(Level.FINE, () -> ">>> Java Keystore loaded!");
            if (forWindows) {
                // The provider check only logs; the loop still runs, and each store type that
                // cannot be created is skipped on its own.
                checkForMsCapiProvider();
                for (final String type : Arrays.asList("Windows-MY", "Windows-ROOT")) {
                    try {

                        LOGGER.log(Level.FINE, () -> String.format(">>> Loading %s Keystore", type));
                        final KeyStore windowsKeyStore;
                        try {
                            windowsKeyStore = KeyStore.getInstance(type);
                            // Windows store types take no stream or password; loading reads the
                            // current OS store.
                            windowsKeyStore.load(null, null);
                        } catch (KeyStoreException ex) {
                            LOGGER.log(Level.INFO, () -> String.format(">>> %s Keystore not found!", type));
                            LOGGER.log(Level.FINE, ex, () -> String.format("Error loading %s KeyStore", type));
                            // Skipping here lets the other Windows store type still be tried.
                            continue;
                        }

                        LOGGER.log(Level.INFO, () -> String.format(">>> %s Keystore loaded!", type));
                        LOGGER.log(Level.FINE, () -> String.format(">>> iterating %s Keystore",type));
                        Collections.list(windowsKeyStore.aliases()).forEach(alias -> {
                            try {
                                LOGGER.log(Level.FINE, () -> ">>> Alias: " + alias);
                                // Aliases already in the JRE store keep their JRE certificate, and
                                // Windows entries only fill gaps. MY is merged before ROOT, so MY
                                // wins a name clash between the two.
                                if (!jreKeyStore.containsAlias(alias)) {
                                    LOGGER.log(Level.FINE, () -> ">>> Alias is not in Java Keystore -> import");
                                    jreKeyStore.setCertificateEntry(alias, windowsKeyStore.getCertificate(alias));
                                }
                            } catch (KeyStoreException ex) {
                                LOGGER.log(Level.WARNING, ex, () -> String.format("Error importing %s Cert", type));
                            }
                        });
                    } catch (IOException | KeyStoreException | NoSuchAlgorithmException | CertificateException ex) {
                        LOGGER.log(Level.WARNING, ex, () -> String.format("Error loading %s KeyStore", type));
                    }
                }
            } else {
                LOGGER.log(Level.INFO, () -> ">>> No Windows OS -> skipping Cert import");
            }
            // Only one fixed alias is taken from this store, under the same alias, and a missing
            // entry is ignored. Any exception while opening or loading the file reaches the outer
            // catch, so no trust store is written in that case.
            if (adTrustStore.toFile().exists()) {
                try ( InputStream is = Files.newInputStream(adTrustStore)) {
                    KeyStore adKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    adKeyStore.load(is, "truststore{}GridVis{}truststore".toCharArray());
                    Certificate ad_gridvis_cer = adKeyStore.getCertificate("ad_gridvis_cer");
                    if (ad_gridvis_cer != null) {
                        jreKeyStore.setCertificateEntry("ad_gridvis_cer", ad_gridvis_cer);
                    }
                }
            } else {
                LOGGER.log(Level.FINE, () -> "adTrustStore does not exist.");
            }
            LOGGER.log(Level.FINE, () -> ">>> Storing GridVis Keystore");
            // Import User SSL Certificate
            Path sslCertPath = Paths.get(UserDirHelper.getUserdir(), "ssl");
            Path serverPropsPath = Paths.get(UserDirHelper.getUserdir(), "config/Preferences/de/telranix/pasw/project/server.properties");
            // The SSL key store is read only when both it and the server properties file exist;
            // without the properties file only a warning is logged.
            if (sslCertPath.toFile().exists()) {
                try ( InputStream is = Files.newInputStream(sslCertPath)) {
                    KeyStore sslCert = KeyStore.getInstance(KeyStore.getDefaultType());
                    if (serverPropsPath.toFile().exists()) {
                        try ( InputStream serverProps = Files.newInputStream(serverPropsPath)) {
                            Properties properties = new Properties();
                            properties.load(serverProps);
                            // An empty or missing SSL_PASSWORD opens the key store with an empty
                            // password; otherwise the stored value goes through
                            // PasswordEncryption.decrypt first.
                            String encryptedSslPassword = properties.getProperty("SSL_PASSWORD", "");
                            if (!encryptedSslPassword.isEmpty()) {
                                LOGGER.log(Level.INFO, ">>> Decrypting SSL Password...");
                                String decryptedSslPassword = PasswordEncryption.decrypt(encryptedSslPassword);
                                sslCert.load(is, decryptedSslPassword.toCharArray());
                            } else {
                                LOGGER.log(Level.INFO, ">>> No SSL Password found, loading certificate without password...");
                                sslCert.load(is, "".toCharArray());
                            }
                            Enumeration<String> aliases = sslCert.aliases();
                            while (aliases.hasMoreElements()) {
                                String alias = aliases.nextElement();
                                // Only key entries count. For each one, the first certificate of
                                // its chain is added as a trusted certificate under the same
                                // alias, replacing any JRE or Windows entry of that name.
                                if (sslCert.isKeyEntry(alias)) {
                                    Certificate[] certificateChain = sslCert.getCertificateChain(alias);
                                    if (certificateChain != null && certificateChain.length > 0) {
                                        // Import public certificate
                                        Certificate publicCertificate = certificateChain[0];
                                        jreKeyStore.setCertificateEntry(alias, publicCertificate);
                                        LOGGER.log(Level.INFO,
                                                ">>> User SSL Certificate Stored for alias: " + alias);
                                    }
                                }
                            }
                        } catch (GeneralSecurityException e) {
                            // This also catches NoSuchAlgorithmException and CertificateException
                            // from loading the key store, which are logged with the same message;
                            // an IOException, such as one from an incorrect password, goes to the
                            // catch below.
                            LOGGER.log(Level.WARNING, ">>> Could not decrypt SSL password!: ", e);
                        }
                    } else {
                        LOGGER.log(Level.WARNING, ">>> Could not load server properties");
                    }
                } catch (IOException e) {
                    LOGGER.log(Level.WARNING, ">>> Could not load SSL Certificate: ", e);
                }
            } else {
                LOGGER.log(Level.FINE, () -> "SSL Certificate does not exist in userdir.");
            }
            // Replaces any earlier file at this path, and the system property is set only after
            // this store succeeded.
            try ( OutputStream os = Files.newOutputStream(gvcertsFile)) {
                jreKeyStore.store(os, DEFAULT_KEY_STORE_PW.toCharArray());
            }
            LOGGER.log(Level.INFO, () -> ">>> GridVis Keystore stored!");
            System.setProperty("javax.net.ssl.trustStore", gvcertsFile.toAbsolutePath().toString());
            LOGGER.log(Level.INFO, () -> ">>> javax.net.ssl.trustStore set to: " + gvcertsFile.toAbsolutePath());
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException ex) {
            LOGGER.log(Level.WARNING, ex, () -> "Error creating gvcerts");
        }
    }

    /**
     * Looks up the JDK's Windows keystore provider by name and only logs at SEVERE when it is
     * absent.
     */
    private void checkForMsCapiProvider() {
        final boolean isSunMsCapiPresent
                = Arrays.stream(Security.getProviders())
                        .anyMatch(p -> "SunMSCAPI".equals(p.getName()));
        if (!isSunMsCapiPresent) {
            LOGGER.log(Level.SEVERE, ()
                    -> "SunMSCAPI Provider not found in JRE !!! Windows Certificate Store operations will fail!");
        }
    }

}
