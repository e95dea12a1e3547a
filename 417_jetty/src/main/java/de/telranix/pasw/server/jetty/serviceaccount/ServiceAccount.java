/*
 * Keeps one service-account token with the SERVICE_ACCOUNT_AM role across restarts, stored as a
 * properties entry in token.key under the user directory. initServiceAccount reads the file and
 * registers the stored token again with the ITokenRealm found through Lookup. If no usable token
 * results, it generates one and writes it back. Read and write failures are logged, not thrown.
 */
package de.telranix.pasw.server.jetty.serviceaccount;

import de.telranix.pasw.server.spi.EUserRoleDefinition;
import de.telranix.pasw.server.spi.EUserType;
import de.telranix.pasw.server.spi.ITokenRealm;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.Places;
import org.openide.util.Lookup;

public class ServiceAccount {

    private static final Logger logger = Logger.getLogger(ServiceAccount.class.getName());
    /**
     * Key under which the token is stored in the properties file.
     */
    private static final String SERVICE_ACCOUNT_TOKEN_AM_PROPERTY = "SERVICE_ACCOUNT_TOKEN_AM";

    private ServiceAccount() {}

    /**
     * Restores the Service Account token from disk, or generates and stores a new one if none is available.
     */
    public static void initServiceAccount() {
        String token = null;

        String serverConfigDir = getServerConfigDir();
        String tokenFilePath = serverConfigDir + "/token.key";
        File tokenFile = new File(tokenFilePath);
        final ITokenRealm tokenRealm = Lookup.getDefault().lookup(ITokenRealm.class);

        logger.log(Level.FINER, "Try generating token for Service Account");

        // The stored value is registered again as a known token; an IllegalStateException from the
        // realm is only logged.
        if (tokenFile.exists()) {
            token = readExistingToken(tokenFile);
            try {
                tokenRealm.addUserForKnownToken("en-us", token, EUserType.ANONYMOUS, new String[] { EUserRoleDefinition.SERVICE_ACCOUNT_AM.toString() });
            } catch (final IllegalStateException e) {
                logger.log(Level.WARNING, () -> "Could not reinit token user\n" + e);
            }
        }

        // Covers a missing file, a failed read, an absent key or a blank value. The new token
        // overwrites the file.
        if (token == null || token.isBlank()) {
            token = tokenRealm.generateToken("en-us", EUserType.ANONYMOUS, new String[] { EUserRoleDefinition.SERVICE_ACCOUNT_AM.toString() });
            persistApiKey(tokenFile, token);
        }

        logger.log(Level.FINER, "Service Account initialized.");
    }

    /**
     * Persist the newly created Token to disk so it can be reinitialized.
     */
    private static void persistApiKey(File tokenFile, String token) {
        Properties props = new Properties();
        props.setProperty(ServiceAccount.SERVICE_ACCOUNT_TOKEN_AM_PROPERTY, token);
        // Properties.store escapes the value and adds a date comment line. A failed write is only
        // logged, so the token is active but unsaved, and the next start generates another.
        try (FileWriter writer = new FileWriter(tokenFile)) {
            props.store(writer, null);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error writing to token file", e);
        }
    }

    /**
     * Reads an existing Token from the given file.
     *
     * @return the token, or null if it could not be read
     */
    private static String readExistingToken(File tokenFile) {
        String token;
        try (FileReader fileReader = new FileReader(tokenFile)) {
            Properties props = new Properties();
            props.load(fileReader);
            // Null when the key is absent.
            token = props.getProperty(SERVICE_ACCOUNT_TOKEN_AM_PROPERTY);
        } catch (IOException e) {
            token = null;
            logger.log(Level.SEVERE, "Error reading from token key file", e);
        }

        return token;
    }

    /**
     * Returns the path where server configuration is stored.
     * 
     * @return String path
     */
    private static String getServerConfigDir() {
        String configDir = "config/Preferences/de/telranix/pasw/project";
        File serverHomeDir = Places.getUserDirectory();
        // Appends the fixed relative path to the user directory; for a user directory /u the
        // result is /u/config/Preferences/de/telranix/pasw/project.
        return serverHomeDir + "/" + configDir;
    }
}
