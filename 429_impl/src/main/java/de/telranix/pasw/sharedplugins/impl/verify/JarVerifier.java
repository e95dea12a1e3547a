/*
 * Checks that each non-directory entry outside META-INF in a JAR is signed with certificates that
 * verify against the public key of an X.509 certificate bundled as a class resource. verifyJar
 * loads that key once through getPublicKey, then walks the entries. The first unsigned entry,
 * failed certificate or exception makes it return false.
 */
package de.telranix.pasw.sharedplugins.impl.verify;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JarVerifier {
  private static final Logger LOGGER = Logger.getLogger(JarVerifier.class.getName());
  private static final int BUFFER_SIZE_TO_READ_JAR_ENTRY = 8*1024;

  public static boolean verifyJar(final JarFile jarFile) {
    try {
      final var publicKey = getPublicKey("/de/telranix/pasw/sharedplugins/impl/verify/publicKey.cer");

      for(Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
        final var entry = entries.nextElement();

        // META-INF holds the manifest and signature files, which carry no certificates of their
        // own, so they are skipped; a JAR with nothing else passes.
        if(entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
          continue;
        }
        
        // yes, the certificates are only available, once the entry has been read via entry input stream
        try(final var is = jarFile.getInputStream(entry)) {
          byte[] buffer = new byte[BUFFER_SIZE_TO_READ_JAR_ENTRY];
          // The bytes are discarded; reading the stream to its end is what lets JarFile check the
          // entry's digest and fill in its certificates.
          while (is.read(buffer) != -1) {
            // do nothing
          }
        }
        
        final var certs = entry.getCertificates();

        // One unsigned entry fails the whole JAR at once.
        if(certs == null || certs.length == 0) {
          LOGGER.log(Level.FINE, () -> "No certificates for entry: %s".formatted(entry.getName()));
          return false; 
        } else {
          LOGGER.log(Level.FINE, () -> "Certificates for entry: %s".formatted(entry.getName()));
          // anyMatch stops at the first certificate that does not verify, so every certificate
          // returned for the entry must be signed by the bundled key, not just one of them.
          boolean certsVerifyingResultFailed = Arrays.asList(certs).stream().anyMatch(certificate -> {
            boolean verifyResultFailed = true;
            try {
              certificate.verify(publicKey);
              verifyResultFailed = false;
            } catch (CertificateException | NoSuchAlgorithmException | InvalidKeyException
                | NoSuchProviderException | SignatureException e) {
              LOGGER.log(Level.WARNING, e, () -> "A certificate could not be verified for entry %s".formatted(entry.getName()));
            }
            return verifyResultFailed;
          });
          if(certsVerifyingResultFailed) {
            return false;
          }
        }
      }
    } catch(Exception e) {
      // Any failure, including one from loading the key, is logged and counted as not verified.
      LOGGER.log(Level.WARNING, e, () -> "JAR file %s could not be verified".formatted(jarFile.getName()));
      return false;
    }

    return true;
  }

  /**
   * Reads one X.509 certificate from the class-path resource and returns its public key;
   * exceptions propagate to verifyJar, which turns them into false.
   */
  private static PublicKey getPublicKey(final String resourceLocation) throws IOException, CertificateException {
    final var certificateFactory = CertificateFactory.getInstance("X.509");
    try(final var is = JarVerifier.class.getResourceAsStream(resourceLocation)) {
      final var certificate = certificateFactory.generateCertificate(is);
      return certificate.getPublicKey();
    }
  }
}
