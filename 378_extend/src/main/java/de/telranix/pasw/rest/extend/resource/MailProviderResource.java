/*
 * GET endpoint that returns the mail provider's configuration as JSON to callers who pass several
 * gates in order. The system-property switch comes first and answers 501 when off. A caller for
 * whom the admin check is true then gets 401, and the security helper checks the READ permission
 * descriptor. Only after that is the mail provider looked up and its configuration returned. Entry
 * and exit are traced at FINER level, and the exit record carries a summary of server, port,
 * sender and security mode.
 */
package de.telranix.pasw.rest.extend.resource;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.mailing.core.api.IMailConfiguration;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.rest.extend.service.ServiceContainerCheckForAdminService;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

@Path("/mailprovider")
public class MailProviderResource {
 
    /**
     * Read once at class load from the system property, defaulting to false. Later changes to the
     * property are not seen.
     */
    private static final boolean isEndpointEnabled = Boolean.parseBoolean(System.getProperty("pasw-feature-alarmmanagement2-private-info", "false"));
    
    private final IPermissionDescriptor permissionDescriptor;
    
    public MailProviderResource() {
        // Built once per resource instance and handed to checkPermission on each call. It names
        // the permission SERVICE_ACCOUNT:MAILCONFIG:READ.
        this.permissionDescriptor = new IPermissionDescriptor() {
            @Override
            public String getPermission() {
                return "SERVICE_ACCOUNT:MAILCONFIG:READ";
            }

            @Override
            public String getDescription() {
                return "READ";
            }
        };
    }
    
    @GET
    @Produces({"application/json"})
    @LoggedIn
    public IMailConfiguration getMailProvider() {
        if (!isEndpointEnabled) {
            throw new WebApplicationException(Response.Status.NOT_IMPLEMENTED);
        }
        final Logger logger = Logger.getLogger(MailProviderResource.class.getName());
        final String CLASS_NAME = MailProviderResource.class.getName();
        logger.entering(CLASS_NAME, "getMailProvider");
        // The admin check runs before the permission check, so an admin is refused with 401 even
        // when it holds the permission.
        if(ServiceContainerCheckForAdminService.isAdmin()){
            logger.log(Level.INFO, "Only Service Account is allowed to access this endpoint");
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }
        ISecurityHelperProvider helper = ServerLkp.lookup(ISecurityHelperProvider.class);
        helper.checkPermission(permissionDescriptor);
        IMailProvider mailProvider = Lookup.getDefault().lookup(IMailProvider.class);
        // Lookup gives null when no IMailProvider is registered, and that case is answered with
        // 404.
        if (mailProvider == null) {
            throw new WebApplicationException("No mail provider found", Response.Status.NOT_FOUND);
        }
        IMailConfiguration mailConfig = mailProvider.getConfiguration();
        // The summary is built on every call but goes only into the exit log record, and the
        // returned configuration object is not changed.
        String forLog = "MailConfiguration: "
                + "SMTP_Server: " + mailConfig.getSmtpServer()
                + "\n With_Port: " + mailConfig.getPort()
                + "\n From_Address: " + mailConfig.getFromAddress()
                + "\n Security: " + mailConfig.getMailSecurity();
        logger.exiting(CLASS_NAME, "getMailProvider", forLog);
        return mailConfig;
    }
}
