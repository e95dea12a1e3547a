// Stand-in for com.prosysopc.ua.stack.cert.PkiDirectoryCertificateStore of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.cert;

import com.prosysopc.ua.stack.transport.security.Cert;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Certificates kept in a directory: trusted ones in "certs", rejected ones in "rejected" (DER or
 * PEM files). A user trusts a server by moving its file from "rejected" to "certs".
 */
public class PkiDirectoryCertificateStore {

    private static final Logger LOGGER = Logger.getLogger(PkiDirectoryCertificateStore.class.getName());

    private final Path m_TrustedDir;
    private final Path m_RejectedDir;

    public PkiDirectoryCertificateStore(String baseDir) {
        m_TrustedDir = Paths.get(baseDir, "certs");
        m_RejectedDir = Paths.get(baseDir, "rejected");
    }

    public Path getTrustedDir() {
        return m_TrustedDir;
    }

    public Path getRejectedDir() {
        return m_RejectedDir;
    }

    /**
     * @return the certificates in the trusted directory; files that hold none are skipped
     */
    public List<X509Certificate> getTrustedCertificates() {
        List<X509Certificate> certificates = new ArrayList<>();
        if (!Files.isDirectory(m_TrustedDir)) {
            return certificates;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(m_TrustedDir)) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (Path file : files) {
                try (InputStream in = Files.newInputStream(file)) {
                    certificates.add((X509Certificate) factory.generateCertificate(in));
                } catch (IOException | CertificateException e) {
                    LOGGER.log(Level.FINE, "No certificate in " + file, e);
                }
            }
        } catch (IOException | CertificateException e) {
            LOGGER.log(Level.WARNING, "Could not read trusted certificates in " + m_TrustedDir, e);
        }
        return certificates;
    }

    public void addTrustedCertificate(Cert certificate) throws IOException {
        write(m_TrustedDir, certificate);
    }

    public void addRejectedCertificate(Cert certificate) throws IOException {
        write(m_RejectedDir, certificate);
    }

    private static void write(Path dir, Cert certificate) throws IOException {
        try {
            byte[] encoded = certificate.getCertificate().getEncoded();
            StringBuilder thumbprint = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(encoded)) {
                thumbprint.append(String.format("%02x", b));
            }
            Files.createDirectories(dir);
            Files.write(dir.resolve(thumbprint + ".der"), encoded);
        } catch (CertificateEncodingException | NoSuchAlgorithmException e) {
            throw new IOException("Could not store certificate " + certificate, e);
        }
    }
}
