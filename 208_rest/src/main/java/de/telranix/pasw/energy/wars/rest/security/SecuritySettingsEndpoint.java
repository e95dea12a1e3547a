/*
 * REST endpoints that import or remove the server's security realm configuration, in a plain-text
 * form and a JSON "v2" form that also asks for the current user's password. Each call checks the
 * "config:@SERVER:security" permission, then refuses with 412 if the realm is already present
 * (import) or already absent (remove). An import parses the content as properties, validates it
 * and stores it; a removal stores null. Both then record the user database name in preferences,
 * and only removals restart the server. The outcome is returned as a status code with a message,
 * and 206 means the realm change went through but saving the preferences failed.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.energy.wars.rest.server.ServerRestart;
import de.telranix.pasw.energy.wars.rest.util.UserUtil;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.RealmConfiguration;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("security/settings")
public class SecuritySettingsEndpoint {

    @POST
    @Path("import")
    @Consumes(MediaType.TEXT_PLAIN)
    public Response importSettings(String content) throws IOException {
        final String className = SecuritySettingsEndpoint.class.getName();
        final Logger log = Logger.getLogger(className);
        // The level is checked once so that entering and exiting are logged as a pair, only when
        // FINER is enabled.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "importSettings", new Object[]{content});
        }
        Response ret;
        // An unauthorized caller gets a WebApplicationException that leaves the method here, so
        // the exiting log is not written.
        checkSecurity();
        // A realm must be absent before import; an existing one has to be removed first through a
        // remove endpoint.
        if (SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent() != null) {
            ret = Response.status(Response.Status.PRECONDITION_FAILED)
                    .entity("Active realm must be removed first")
                    .build();
        } else {
            try {
                importRealmConfig(content);

                // The 200 response is set before the preferences are saved and is replaced by 206
                // if that save fails, while the imported realm stays stored.
                ret = Response.status(200).entity("Import of realm finished").build();

                try {
                    // The plain-text import always records this fixed key, whereas the v2 import
                    // records a name taken from the config.
                    ServerNameUtil.saveUserDatabaseToPreferences("gve.user.database.state.uploaded");
                } catch (BackingStoreException ex) {
                    logWarn("Saving of user database to properties failed", ex);
                    ret = Response.status(Response.Status.PARTIAL_CONTENT)
                            .entity("Import of realm finished, but saving of user database to properties failed")
                            .build();
                }
            } catch (SecurityRealmException ex) {
                logWarn("Import of realm failed", ex);
                ret = Response.status(Response.Status.BAD_REQUEST).entity("Import of realm failed").build();
            } catch (IllegalStateException ise) {
                logWarn("Import of realm failed", ise);
                ret = Response.status(Response.Status.PRECONDITION_FAILED).entity("Loaded Config not valid").build();
            }
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "importSettings", ret);
        }
        return ret;
    }

    @POST
    @Path("remove")
    @Consumes(MediaType.TEXT_PLAIN)
    public Response removeSettings() {
        final String className = SecuritySettingsEndpoint.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "removeSettings");
        }
        Response ret;
        checkSecurity();
        // Removing when no realm is active is answered with 412 rather than treated as success.
        if (SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent() == null) {
            ret = Response.status(Response.Status.PRECONDITION_FAILED).entity("realm already removed").build();
        } else {
            try {
                // Storing null is how the active realm is cleared.
                SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).store(null);
                ret = Response.status(200).entity("Remove of realm finished").build();

                try {
                    // An empty string records that no user database is set.
                    ServerNameUtil.saveUserDatabaseToPreferences("");
                } catch (BackingStoreException ex) {
                    logWarn("Saving of user database to properties failed", ex);
                    ret = Response.status(Response.Status.PARTIAL_CONTENT)
                            .entity("Remove of realm finished, but saving of user database to properties failed")
                            .build();
                }

                // The restart runs after both the 200 and the 206 outcome, but not when store
                // throws SecurityRealmException, because then control jumps straight to the catch.
                ServerRestart.executeRestart();
            } catch (SecurityRealmException ex) {
                logWarn("Remove of realm failed", ex);
                ret = Response.status(Response.Status.BAD_REQUEST).entity("Remove of realm failed").build();
            }
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "removeSettings", ret);
        }
        return ret;
    }
    
    /**
     * Import a new realm in the server
     * 
     * @param userDatabaseConfig object with string data of config file and current user password
     */
    @POST
    @Path("v2/import-realm")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response importRealmV2(ImportUserDatabaseConfigPayload userDatabaseConfig) throws IOException {
        final String className = SecuritySettingsEndpoint.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "importRealm", new Object[]{userDatabaseConfig.databaseConfig()});
        }

        // The password is checked before checkSecurity, so a wrong password gets 400 whatever the
        // caller's permission, and this early return skips the exiting log.
        boolean isCorrectPassword = UserUtil.isCorrectPassword(userDatabaseConfig.currentUserPassword());
        if (!isCorrectPassword)
        {
            return Response.status(Response.Status.BAD_REQUEST).entity("INCORRECT_CURRENT_USER_PASSWORD").build();
        }
        
        Response ret;

        checkSecurity();
        // Same precondition as the plain-text import, but the v2 endpoints answer with message
        // codes such as ACTIVE_REALM_MUST_BE_REMOVED_FIRST instead of sentences.
        if (SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent() != null) {
            ret = Response.status(Response.Status.PRECONDITION_FAILED)
                    .entity("ACTIVE_REALM_MUST_BE_REMOVED_FIRST")
                    .build();
        } else {
            try {
                importRealmConfig(userDatabaseConfig.databaseConfig());

                ret = Response.status(200).entity("IMPORT_FINISHED").build();

                try {
                    // The name is the file name of the config's PATH= entry; for example,
                    // "PATH=/opt/db/users.properties" gives "users.properties".
                    String serverName = extractNameFromRealmConfig(userDatabaseConfig.databaseConfig());
                    // With no PATH= entry, or one with an empty value, the fallback name
                    // IMPORTED_USER_DB is stored.
                    if (serverName.isEmpty())
                    {
                        ServerNameUtil.saveUserDatabaseToPreferences("IMPORTED_USER_DB");
                    }
                    else
                    {
                        // The name is extracted a second time here; it is the same value as
                        // serverName because the input has not changed.
                        ServerNameUtil.saveUserDatabaseToPreferences(extractNameFromRealmConfig(userDatabaseConfig.databaseConfig()));
                    }
                } catch (BackingStoreException ex) {
                    logWarn("Saving of user database to properties failed", ex);
                    ret = Response.status(Response.Status.PARTIAL_CONTENT)
                            .entity("IMPORT_FINISHED_BUT_SAVING_TO_PROPERTIES_FAILED")
                            .build();
                }
            } catch (SecurityRealmException ex) {
                logWarn("Import of realm failed", ex);
                ret = Response.status(Response.Status.BAD_REQUEST).entity("IMPORT_FAILED").build();
            } catch (IllegalStateException ise) {
                logWarn("Import of realm failed", ise);
                // Validation failure maps to 412 with DATABASE_CONFIG_INVALID, while a
                // SecurityRealmException from storing maps to 400.
                ret = Response.status(Response.Status.PRECONDITION_FAILED).entity("DATABASE_CONFIG_INVALID").build();
            }
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "importRealm", ret);
        }
        return ret;
    }

    /**
     * Removes a realm in the server
     * 
     * @param payload object with string data of current user password
     */
    @POST
    @Path("v2/remove-realm")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response removeRealmV2(RemoveUserDatabaseConfigPayload payload) {
        final String className = SecuritySettingsEndpoint.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "removeRealm");
        }
        // As with the v2 import, the password is checked before the permission check, and a
        // mismatch returns 400 without logging the exit.
        boolean isCorrectPassword = UserUtil.isCorrectPassword(payload.currentUserPassword());
        if (!isCorrectPassword)
        {
            return Response.status(Response.Status.BAD_REQUEST).entity("INCORRECT_CURRENT_USER_PASSWORD").build();
        }
        Response ret;
        checkSecurity();
        if (SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent() == null) {
            ret = Response.status(Response.Status.PRECONDITION_FAILED).entity("REALM_ALREADY_REMOVED").build();
        } else {
            try {
                // Clears the realm the same way the plain-text remove does, and the steps after it
                // (preferences, restart, 206 on a preferences failure) are the same.
                SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).store(null);
                ret = Response.status(200).entity("REALM_REMOVED").build();

                try {
                    ServerNameUtil.saveUserDatabaseToPreferences("");
                } catch (BackingStoreException ex) {
                    logWarn("Saving of user database to properties failed", ex);
                    ret = Response.status(Response.Status.PARTIAL_CONTENT)
                            .entity("REALM_REMOVED_BUT_SAVING_TO_PROPERTIES_FAILED")
                            .build();
                }

                ServerRestart.executeRestart();
            } catch (SecurityRealmException ex) {
                logWarn("Remove of realm failed", ex);
                ret = Response.status(Response.Status.BAD_REQUEST).entity("REMOVING_REALM_FAILED").build();
            }
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "removeRealm", ret);
        }
        return ret;
    }

    private void logWarn(String msg, Exception ex) {
        Logger.getLogger(SecuritySettingsEndpoint.class.getName()).log(Level.WARNING, msg, ex);
    }

    private void checkSecurity() throws WebApplicationException {
        // The permission string is passed to Shiro's current subject; a refusal is reported as 401
        // rather than 403.
        if (!org.apache.shiro.SecurityUtils.getSubject().isPermitted("config:@SERVER:security")) {
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }
    }

    /**
     * import a realm config from the given properties content and store it if it is valid
     */
    private void importRealmConfig(String content) throws IOException, SecurityRealmException {
        // init runs before load so the configuration starts from its initial state before the
        // parsed properties are applied.
        RealmConfiguration realmConfiguration = new RealmConfiguration();
        realmConfiguration.init();
        PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
        propertiesFileConfigIO.loadFromString(content);
        realmConfiguration.load(propertiesFileConfigIO);
        // A config is stored only if validate passes; otherwise nothing is stored and the
        // IllegalStateException tells callers to answer with 412.
        if (realmConfiguration.validate()) {
            SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).store(realmConfiguration);
        } else {
            throw new IllegalStateException("LoadedConfigNotValid");
        }
    }

    /**
     * Returns the file name at the end of the first PATH= value, or "" if the content has no
     * "PATH=". The value runs to the next "\n" or to the end of the content, without a trailing "\r".
     */
    private String extractNameFromRealmConfig(String realmConfig) {
        String searchString = "PATH=";
        String realmConfigName = "";
        // Finds the first "PATH=" anywhere in the content, and 5 below is that string's length, so
        // values start at startIndex + 5.
        int startIndex = realmConfig.indexOf(searchString);
        
        // if not found, return directly
        if (startIndex == -1)
        {
            return realmConfigName;
        }

        int endIndex = realmConfig.indexOf("\n", startIndex + 5);
        // the path may be on the last line without a trailing line break
        if (endIndex == -1)
        {
            // For example, "PATH=/opt/db/users.properties" as the last line has no "\n" after it,
            // so the value runs to the end of the content.
            endIndex = realmConfig.length();
        }
    
        // a Windows line ending leaves a carriage return before the line break
        if (endIndex > startIndex + 5 && realmConfig.charAt(endIndex - 1) == '\r')
        {
            endIndex--;
        }
        String realmConfigPath = realmConfig.substring(startIndex + 5, endIndex);
        
        // get realmConfig name by searching the last slash or backslash (should be same for linux and windows)
        int lastSlashIndex = realmConfigPath.lastIndexOf('/');
        // The forward slash is tried first; for "/opt/db/users.properties" its last index is 7,
        // giving "users.properties".
        if (lastSlashIndex != -1)
        {
            realmConfigName = realmConfigPath.substring(lastSlashIndex + 1);
        } 
        else {
            int lastDoubleBackSlashIndex = realmConfigPath.lastIndexOf('\\');
            // If there is no backslash either, lastIndexOf returns -1, so substring(0) returns the
            // whole value, e.g. "users.properties" for "PATH=users.properties".
            realmConfigName = realmConfigPath.substring(lastDoubleBackSlashIndex + 1);
        }

        return realmConfigName;
    }
}
