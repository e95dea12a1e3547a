/*
 * Reads an X.509 certificate from a file and stores it under one fixed alias in two keystores in
 * the user directory: a freshly written Active Directory trust store and the existing "gvcerts"
 * keystore, which is loaded, extended and written back. importCertificate resolves the user
 * directory and hands over to createTrustStore, which first buffers the certificate file into
 * memory through fullStream. If the certificate file does not exist, nothing is written and only a
 * fine-level log entry is made.
 */
package de.telranix.pasw.securityuseredit.adconfig;

import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
 * Takes a cerfile and adds it to the gridvis keystore and the ActiveDirectory specific trust store.
 *
 */
public class CertImporter {

  private static final Logger LOG = Logger.getLogger(CertImporter.class.getName());
  /**
   * Both stores use this alias, so importing again replaces the earlier trusted-certificate entry
   * instead of adding a second one.
   */
  private static final String AD_CER_ALIAS = "ad_gridvis_cer";
  /**
   * Password used both to load and to store the "gvcerts" keystore, so the file must already be
   * protected with it.
   */
  private static final String DEFAULT_KEY_STORE_PW = "changeit";

  /**
   * Tries to import a certificate to the ActiveDirectory and the gridvis keystore 
   * @param certFilePath Path and filename to the certificate to import
   */
  static void importCertificate(final File certFilePath) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
    final File userDir = Places.getUserDirectory();
    createTrustStore(userDir, certFilePath);
  }

  /**
   * Creates a certificate from a cer-file, adds it as ActiveDirectory entry to the gridvis keystore and creates a new
   * trust store to authenticate against a ActiveDirectory ldaps connection.
   */
  private static void createTrustStore(File userDir, File adCerfile) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException {
    if (adCerfile.exists()) {
      // The trust store file is recreated on every import and holds only the new certificate.
      final File trustStoreFile = new File(userDir, ActiveDirectoryProperties.AD_TRUST_STORE_FILENAME());
      KeyStore gvTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Opening "gvcerts" for reading throws FileNotFoundException if that keystore does not exist
      // yet, before either store is changed.
      try ( FileInputStream gridvisKeyStoreIS = new FileInputStream(Places.getUserDirectory().toPath().resolve("gvcerts").toFile());  InputStream certIS = new FileInputStream(adCerfile);  InputStream certFilledStream = fullStream(certIS);  FileOutputStream trustStoreFOS = new FileOutputStream(trustStoreFile);) {

        KeyStore adTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate certs = cf.generateCertificate(certFilledStream);

        // Loading from null initialises an empty keystore; without a load call,
        // setCertificateEntry throws KeyStoreException.
        adTrustStore.load(null, null);
        adTrustStore.setCertificateEntry(AD_CER_ALIAS, certs);
        adTrustStore.store(trustStoreFOS, ActiveDirectoryProperties.GRIDVIS_AD_TRUST_STORE_PW());

        // Loading the existing contents first keeps all earlier entries when the store is written
        // back.
        gvTrustStore.load(gridvisKeyStoreIS, DEFAULT_KEY_STORE_PW.toCharArray());
        gvTrustStore.setCertificateEntry(AD_CER_ALIAS, certs);
      }      
      // The store is written in a second block so that the reading stream on the same file is
      // already closed and its contents fully in memory when this stream truncates the file.
      try ( FileOutputStream gridvisKeyStoreOS = new FileOutputStream(Places.getUserDirectory().toPath().resolve("gvcerts").toFile());) {
        gvTrustStore.store(gridvisKeyStoreOS, DEFAULT_KEY_STORE_PW.toCharArray());
      }
    } else {
      LOG.log(Level.FINE, () -> String.format("Certificate for Active Directory Server was not found. Filename: [%s] place: [%s]", adCerfile.getAbsolutePath(), userDir.getAbsolutePath()));
    }
  }

  /**
   * Copies the whole stream into a byte array sized by available() and returns it as an in-memory
   * stream; closing dis also closes the file stream passed in, and closing a ByteArrayInputStream
   * has no effect, so the returned stream stays readable.
   */
  private static InputStream fullStream(InputStream fis) throws IOException {
    ByteArrayInputStream bais;
    try ( DataInputStream dis = new DataInputStream(fis);) {
      byte[] bytes = new byte[dis.available()];
      dis.readFully(bytes);
      bais = new ByteArrayInputStream(bytes);
      bais.close();
    }
    return bais;
  }
}
