// Stand-in for com.prosysopc.ua.ApplicationIdentity of the Prosys OPC UA SDK (vendor jar, not on Maven Central); certificates are made with Eclipse Milo.
package com.prosysopc.ua;

import com.prosysopc.ua.stack.core.ApplicationDescription;
import com.prosysopc.ua.stack.transport.security.Cert;
import com.prosysopc.ua.stack.transport.security.PrivKey;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;

/**
 * Who an application is: its description and, for secured connections, its application instance
 * certificate with the private key.
 */
public class ApplicationIdentity {

    private static final String KEY_ALIAS = "application";
    private static final int KEY_SIZE = 2048;

    private ApplicationDescription m_ApplicationDescription;
    private KeyPair m_KeyPair;
    private X509Certificate m_Certificate;

    /**
     * An identity without certificate (for connections without security).
     */
    public ApplicationIdentity() {
    }

    /**
     * Loads the certificate and private key of the application from privatePath, or makes a new
     * self-signed certificate (RSA 2048, application URI and host names as subject alternative
     * names) and stores it there: "NAME.pfx" holds key and certificate protected by the password,
     * "NAME.der" the certificate to hand to servers. HTTPS certificates are not made. A certificate
     * imported as "NAME_2048.der" with its key "NAME_2048.pem" (encrypted with the password, or not)
     * is used instead where both files are there.
     *
     * @throws UnrecoverableKeyException if the stored key cannot be read with the password
     */
    public static ApplicationIdentity loadOrCreateCertificate(ApplicationDescription applicationDescription, String organisation,
        String privateKeyPassword, File privatePath, boolean enableHttps, String... hostNames)
        throws SecureIdentityException, IOException, UnrecoverableKeyException {
        ApplicationIdentity identity = new ApplicationIdentity();
        identity.setApplicationDescription(applicationDescription);
        ApplicationDescription description = identity.getApplicationDescription();
        String name = description.getApplicationName().getText();
        File keyStoreFile = new File(privatePath, name + ".pfx");
        char[] password = privateKeyPassword.toCharArray();
        File importedCertificate = new File(privatePath, name + "_" + KEY_SIZE + ".der");
        File importedKey = new File(privatePath, name + "_" + KEY_SIZE + ".pem");
        if (importedCertificate.exists() && importedKey.exists()) {
            try {
                identity.m_Certificate = new Cert(Files.readAllBytes(importedCertificate.toPath())).getCertificate();
                PrivateKey key = PrivKey.load(Files.readAllBytes(importedKey.toPath()), privateKeyPassword).getPrivateKey();
                identity.m_KeyPair = new KeyPair(identity.m_Certificate.getPublicKey(), key);
                return identity;
            } catch (Exception e) {
                throw new SecureIdentityException("Could not load the application certificate " + importedCertificate, e);
            }
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            if (keyStoreFile.exists()) {
                try (InputStream in = Files.newInputStream(keyStoreFile.toPath())) {
                    keyStore.load(in, password);
                } catch (IOException e) {
                    if (e.getCause() instanceof UnrecoverableKeyException) {
                        throw (UnrecoverableKeyException) e.getCause();
                    }
                    throw e;
                }
                Key key = keyStore.getKey(KEY_ALIAS, password);
                identity.m_Certificate = (X509Certificate) keyStore.getCertificate(KEY_ALIAS);
                identity.m_KeyPair = new KeyPair(identity.m_Certificate.getPublicKey(), (PrivateKey) key);
            } else {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(KEY_SIZE);
                KeyPair keyPair = generator.generateKeyPair();
                SelfSignedCertificateBuilder builder = new SelfSignedCertificateBuilder(keyPair)
                    .setCommonName(name)
                    .setOrganization(organisation)
                    .setApplicationUri(description.getApplicationUri())
                    .addDnsName(localHostName());
                for (String hostName : hostNames) {
                    builder.addDnsName(hostName);
                }
                X509Certificate certificate = builder.build();
                privatePath.mkdirs();
                keyStore.load(null, null);
                keyStore.setKeyEntry(KEY_ALIAS, keyPair.getPrivate(), password, new Certificate[] {certificate});
                try (OutputStream out = Files.newOutputStream(keyStoreFile.toPath())) {
                    keyStore.store(out, password);
                }
                Files.write(new File(privatePath, name + ".der").toPath(), certificate.getEncoded());
                identity.m_KeyPair = keyPair;
                identity.m_Certificate = certificate;
            }
        } catch (UnrecoverableKeyException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new SecureIdentityException("Could not load or create the application certificate in " + privatePath, e);
        }
        return identity;
    }

    private static String localHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /**
     * Sets the description; "localhost" in its application URI is replaced by this computer's host
     * name (the caller's object is not changed).
     */
    public void setApplicationDescription(ApplicationDescription applicationDescription) {
        ApplicationDescription description = new ApplicationDescription();
        description.setApplicationName(applicationDescription.getApplicationName());
        description.setApplicationUri(applicationDescription.getApplicationUri() == null ? null
            : applicationDescription.getApplicationUri().replace("localhost", localHostName()));
        description.setProductUri(applicationDescription.getProductUri());
        description.setApplicationType(applicationDescription.getApplicationType());
        m_ApplicationDescription = description;
    }

    public ApplicationDescription getApplicationDescription() {
        return m_ApplicationDescription;
    }

    /**
     * @return the key pair of the certificate, or null for an identity without certificate
     */
    public KeyPair getKeyPair() {
        return m_KeyPair;
    }

    /**
     * @return the application instance certificate, or null
     */
    public X509Certificate getCertificate() {
        return m_Certificate;
    }
}
