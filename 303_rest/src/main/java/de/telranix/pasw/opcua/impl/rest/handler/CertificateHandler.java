/*
 * Stores an uploaded certificate and an optional private key as the application's key pair in a
 * PKI/CA/private folder under the directory named by the netbeans.user system property. The
 * certificate bytes are parsed into a Cert. The key is loaded either as plain bytes or with a
 * password, and a password is also written into a Java keystore. The old pair is then cleared and
 * the new files are written under a name built from the application name. The listed checked I/O
 * and crypto exceptions become a 400 reply carrying the exception message, and success returns 200
 * with "OK".
 */
package de.telranix.pasw.opcua.impl.rest.handler;

import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.ApplicationDescription;
import com.prosysopc.ua.stack.transport.security.Cert;
import com.prosysopc.ua.stack.transport.security.PrivKey;

import de.telranix.pasw.device.opcua.application.ApplicationTools;
import de.telranix.pasw.opcua.impl.rest.util.cert.CertUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;

public class CertificateHandler {
    private static final Logger LOGGER = Logger.getLogger(CertificateHandler.class.getName());

    public static Response importCertificate(InputStream certificateInputstream, FormDataContentDisposition certificateFileDetail,
                                             InputStream pkInputStream, FormDataContentDisposition pkFileDetail, String pkPassword) throws ServiceResultException {
        try {
            var userDir = System.getProperty("netbeans.user");
            var privateDirectory = Paths.get(userDir, "PKI/CA", "private").toFile();
            // mkdirs creates any missing parent folders and does nothing if the folder exists.
            // Because this runs before the file-name check, the folder exists even when the
            // request is then rejected.
            privateDirectory.mkdirs();

            // A null file name means the certificate part carried no file, so the request ends
            // with 400 before any bytes are read or files touched.
            if (certificateFileDetail.getFileName() == null) {
                return Response.status(Response.Status.BAD_REQUEST).entity("No certificate file provided").build();
            }

            ApplicationDescription appDescription = ApplicationTools.getApplicationDescription();
            // For an application named "Client" this gives "Client_2048", so the files written
            // below are Client_2048.pem and Client_2048.der.
            var fileName = appDescription.getApplicationName().getText() + "_2048";

            var certBytes = certificateInputstream.readAllBytes();
            var cert = new Cert(certBytes);

            // The literal text "undefined" counts the same as a missing password, and both select
            // the unencrypted key path.
            final boolean withoutPassword = "undefined".equals(pkPassword) || pkPassword == null;
            PrivKey pkOPC = null;
            // The key part is optional. Without a key file name, pkOPC stays null and only the
            // certificate file is written.
            if (pkFileDetail.getFileName() != null) {
                if (withoutPassword) {
                    // Without a password, the raw bytes go straight to the PrivKey constructor.
                    // With one, PrivKey.load uses the password to read the key.
                    pkOPC = new PrivKey(pkInputStream.readAllBytes());
                } else {
                    pkOPC = PrivKey.load(pkInputStream.readAllBytes(), pkPassword);
                    // This runs before the previous key pair is cleared. If it fails, the response
                    // is 400 and nothing is written.
                    try {
                        ApplicationTools.writePrivateKeyPasswordInJavaKeystore(pkPassword);
                    } catch (KeyStoreException | CertificateException throwables) {
                        LOGGER.log(Level.WARNING, throwables, () -> "Sign&Encrypt write private key password failed!");
                        return Response.status(Response.Status.BAD_REQUEST).entity(throwables.getMessage()).build();
                    }

                }
            }
            // The previous key pair is cleared only after the new certificate and key are checked.
            CertUtil.clearOldKeyPair(privateDirectory);
            // The key is saved in the form it was uploaded in: plain, or protected with the same
            // password the request supplied.
            if (pkOPC != null) {
                if (withoutPassword) {
                    pkOPC.save(new File(privateDirectory, fileName + ".pem"));
                } else {
                    pkOPC.save(new File(privateDirectory, fileName + ".pem"), pkPassword);
                }
            }
            // The certificate is written last, after the old pair is cleared and any key is saved.
            cert.save(new File(privateDirectory, fileName + ".der"));

        } catch (IOException | NoSuchAlgorithmException | InvalidKeySpecException
                 | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException
                 | IllegalBlockSizeException | BadPaddingException | InvalidParameterSpecException e) {
            // Only the exceptions listed in this catch are turned into a 400 here, and other
            // exceptions leave the method.
            LOGGER.log(Level.WARNING, e, () -> "Sign&Encrypt configuration failed");
            return Response.status(Response.Status.BAD_REQUEST).entity(e.getMessage()).build();
        }
        return Response.ok("OK").build();
    }
}
