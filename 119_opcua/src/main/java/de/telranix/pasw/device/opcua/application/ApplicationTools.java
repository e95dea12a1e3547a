/*
 * Builds the OPC UA client's application identity and the description it sends to the server. For
 * any security mode other than NONE, it loads or creates a certificate whose private key password
 * is kept as a secret entry in a keystore file below the user directory. On first use that
 * password is randomly generated and written to the file. All file locations are derived once, in
 * static initializers, from the netbeans.user system property. If that property is absent, the
 * location fields stay null.
 */
package de.telranix.pasw.device.opcua.application;

import com.prosysopc.ua.ApplicationIdentity;
import com.prosysopc.ua.SecureIdentityException;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.core.ApplicationDescription;
import com.prosysopc.ua.stack.core.ApplicationType;
import com.prosysopc.ua.stack.transport.security.SecurityMode;

import de.telranix.pasw.device.opcua.exception.OpcUaRuntimeException;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.RandomStringUtils;
import org.openide.util.Lookup;

/**
 * Contains helper methods regarding the OPC UA application rather than the
 * connection
 */
public final class ApplicationTools {

	/**
	 * The keystore path, private directory and public PKI base path below are only set when this
	 * property exists; otherwise they remain null.
	 */
	private static final String USER_DIR = System.getProperty("netbeans.user");
	private static final String DEFAULT_KEY_STORE_PW = "<KEY_STORE_PASSWORD>";
	/**
	 * The same password protects both the keystore file and the single entry inside it.
	 */
	private static final KeyStore.ProtectionParameter ENTRY_PASSWORD =
			new KeyStore.PasswordProtection(DEFAULT_KEY_STORE_PW.toCharArray());

	public static final String APPLICATION_CERT_BASE_DIR = "PKI/CA";
	public static final String APPLICATION_CLIENT_CERT_DIR = "private";

	/**
	 * Keystore holding the private key password: <user dir>/PKI/CA/private/opcua.jks.
	 */
	private static Path OPC_KEY_STORE;

	static {
		if (USER_DIR != null) {
			OPC_KEY_STORE = Paths.get(USER_DIR, APPLICATION_CERT_BASE_DIR,
					APPLICATION_CLIENT_CERT_DIR, "opcua.jks");
		}
	}

	/**
	 * Directory handed to the certificate loader; it is the same folder that contains the keystore
	 * file.
	 */
	private static File PRIVATE_PATH;

	static {
		if (USER_DIR != null) {
			PRIVATE_PATH = Paths
					.get(USER_DIR, APPLICATION_CERT_BASE_DIR,
							APPLICATION_CLIENT_CERT_DIR)
					.toFile();
		}
	}
	public static String APPLICATION_CERT_BASE_DIR_PATH;
	static {
		if (USER_DIR != null) {
			APPLICATION_CERT_BASE_DIR_PATH = Paths
					.get(USER_DIR, APPLICATION_CERT_BASE_DIR).toFile()
					.getAbsolutePath();
		}
	}

	/**
	 * Alias of the secret key entry whose encoded bytes are the private key password.
	 */
	private static final String ALIAS = "opcSignAndEncryptPrivateKeyPassword";

	private static final Logger LOGGER =
			Logger.getLogger(ApplicationTools.class.getName());

	private ApplicationTools() {}


	/**
	 * Any mode other than NONE reads or creates the key password first, then loads or creates the
	 * certificate with it; NONE yields a bare identity with no certificate. Keystore failures are
	 * only logged and turn into a null result, so callers must check for null, as
	 * addApplicationIdentity does.
	 */
	public static ApplicationIdentity createApplicationIdentity(
			final SecurityMode securityMode)
			throws SecureIdentityException,
				   IOException,
				   UnrecoverableEntryException {
		final ApplicationDescription appDescription =
				getApplicationDescription();
		try {
			final ApplicationIdentity identity;
			if (!SecurityMode.NONE.equals(securityMode)) {
				final String passwordFromKeyStore =
						readPrivateKeyPasswordFromKeyStore();
				identity = ApplicationIdentity.loadOrCreateCertificate(
						appDescription,
						"Example Vendor Inc",
						passwordFromKeyStore,
						PRIVATE_PATH,
						false,
						// no alternate host names needed
						new String[0]);
			} else {
				identity = new ApplicationIdentity();
			}

			identity.setApplicationDescription(appDescription);
			return identity;
		} catch (KeyStoreException
				 | UnrecoverableKeyException
				 | NoSuchAlgorithmException
				 | CertificateException e) {
			LOGGER.log(Level.WARNING,
					e,
					() -> "Could not read/write private key password from keystore.");
		}
		// Reached only after a keystore failure was logged.
		return null;
	}

	/**
	 * Sets the application identity for the client's security mode on the client. A failure is
	 * rethrown unchecked.
	 */
	public static void addApplicationIdentity(final UaClient client) {
		try {
			final ApplicationIdentity identity = createApplicationIdentity(client.getSecurityMode());
			if (identity == null) {
				// A null identity becomes an exception without a cause, while checked failures
				// below keep theirs.
				throw new OpcUaRuntimeException("Could not set Application Identity.", null);
			}
			client.setApplicationIdentity(identity);
		} catch (SecureIdentityException | IOException | UnrecoverableEntryException e) {
			throw new OpcUaRuntimeException("Could not set Application Identity.", e);
		}
	}

	/**
	 * If the keystore file exists, it is opened with the store password and the entry under ALIAS
	 * is turned back into a String. Otherwise a 20-character password of letters and digits is
	 * generated and persisted. The first call therefore creates the file, and later calls return
	 * that same password.
	 */
	public static String readPrivateKeyPasswordFromKeyStore()
			throws KeyStoreException,
				   IOException,
				   UnrecoverableEntryException,
				   NoSuchAlgorithmException,
				   CertificateException {
		final KeyStore jreKeyStore =
				KeyStore.getInstance(KeyStore.getDefaultType());
		if (OPC_KEY_STORE.toFile().exists()) {
			try (final InputStream is = Files.newInputStream(OPC_KEY_STORE)) {
				jreKeyStore.load(is, DEFAULT_KEY_STORE_PW.toCharArray());
				return new String(((jreKeyStore.getKey(ALIAS,
						((KeyStore.PasswordProtection) ENTRY_PASSWORD)
								.getPassword())).getEncoded()));
			}
		} else {
			// generate a new password with a cryptographically strong source
			final String result = RandomStringUtils.random(20, 0, 0, true,
					true, null, new SecureRandom());
			// Persisting the password lets later calls unlock the same private key again.
			writePrivateKeyPasswordInJavaKeystore(result);
			return result;
		}
	}

	/**
	 * Writes a keystore whose only entry is the given password, creating missing parent
	 * directories first.
	 */
	public static void writePrivateKeyPasswordInJavaKeystore(
			final String password)
			throws KeyStoreException,
				   IOException,
				   CertificateException,
				   NoSuchAlgorithmException {
		final KeyStore jreKeyStore =
				KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with null initialises an empty in-memory keystore; setEntry would throw
		// KeyStoreException on an uninitialised one.
		jreKeyStore.load(null);
		OPC_KEY_STORE.getParent().toFile().mkdirs();
		try (final OutputStream os =
				Files.newOutputStream(OPC_KEY_STORE, StandardOpenOption.CREATE)) {
			// SecretKeySpec only wraps the raw UTF-8 bytes; the "AES" name is an algorithm label
			// and the bytes are neither encrypted nor length-checked.
			final SecretKeySpec secretKey =
					new SecretKeySpec(
							password.getBytes(StandardCharsets.UTF_8),
							"AES");
			final KeyStore.SecretKeyEntry secretKeyEntry =
					new KeyStore.SecretKeyEntry(secretKey);

			jreKeyStore.setEntry(ALIAS, secretKeyEntry, ENTRY_PASSWORD);

			jreKeyStore.store(os, DEFAULT_KEY_STORE_PW.toCharArray());
		}
	}

	/**
	 * The name comes from the IApplicationNameService registered in the NetBeans default Lookup
	 * and fills the display name, application URI and product URI. For example, the name Foo gives
	 * the application URI urn:localhost:UA:Foo.
	 */
	public static ApplicationDescription getApplicationDescription() {
		final IApplicationNameService ans =
				Lookup.getDefault().lookup(IApplicationNameService.class);
		final String appName = ans.getApplicationName();
		// *** Application Description is sent to the server
		final ApplicationDescription appDescription =
				new ApplicationDescription();
		appDescription.setApplicationName(
				new LocalizedText(appName, Locale.ENGLISH));
		// 'localhost' (all lower case) in the URI is converted to the
		// actual host name of the computer in which the application is run
		appDescription.setApplicationUri(
				String.format("urn:localhost:UA:%s", appName));
		appDescription
				.setProductUri(String.format("urn:vendor.example:UA:%s", appName));
		appDescription.setApplicationType(ApplicationType.Client);
		return appDescription;
	}
}
