/*
 * Exposes REST operations under email for reading, checking, testing and saving the SMTP settings,
 * reading the mail log, and sending a test message. Every operation first checks the SERVER:EMAIL
 * permission through Shiro, which throws if the caller lacks it. Each instance gets the mail
 * provider from the global Lookup and keeps the configuration object it returns. The update
 * operations set fields on that object and pass it back to the provider to persist, answering 500
 * when saving fails. The connection test builds its own SimpleEmail from the request alone, while
 * the test mail is handed to the provider to send.
 */
package de.telranix.pasw.energy.wars.rest.email;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.EmailServerAddressDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.EnableDebugLogDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.GetEmailConfigDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.TestEmailConfigDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.TestEmailConfigResponseDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.TestEmailDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.UpdateEmailConfigDTO;
import de.telranix.pasw.energy.wars.rest.util.UserUtil;
import de.telranix.pasw.mailing.core.api.EMailSecurity;
import de.telranix.pasw.mailing.core.api.IMailConfiguration;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.core.api.exceptions.MailConfigPersistException;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;
import org.apache.shiro.SecurityUtils;
import org.openide.util.Lookup;

@Path("email")
public class EmailEndpoint 
{
    private static final String className = EmailEndpoint.class.getName();
    private static final Logger log = Logger.getLogger(className);
    /**
     * Obtained once in the constructor; all methods read and change this same object instead of
     * fetching a fresh copy per request.
     */
    private final IMailConfiguration mailConfiguration;
    /**
     * Resolved from the global Lookup when the instance is created; the constructor calls
     * getConfiguration on it right away.
     */
    private final IMailProvider mailProvider = Lookup
            .getDefault()
            .lookup(IMailProvider.class);
    
    public EmailEndpoint() 
    {
        mailConfiguration = mailProvider.getConfiguration();
    }
    
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public GetEmailConfigDTO getEmailConfiguration()
    {
        SecurityUtils.getSubject().checkPermission("SERVER:EMAIL");
        
        // The password itself is never returned; the last argument only tells the client whether a
        // non-empty password is stored.
        return new GetEmailConfigDTO(
                mailConfiguration.getPort(),
                mailConfiguration.getMailSecurity(),
                mailConfiguration.isDebugLog(),
                mailConfiguration.getFromAddress(),
                mailConfiguration.getSmtpServer(),
                mailConfiguration.getUsername(),
                mailConfiguration.getPassword() != null && !mailConfiguration.getPassword().isEmpty()
        );
    }
    
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateEmailConfiguration(UpdateEmailConfigDTO updateEmailConfigDTO)
    {
        SecurityUtils.getSubject().checkPermission("SERVER:EMAIL");
        final String fromAddress = updateEmailConfigDTO.fromAddress();
        if (fromAddress == null || fromAddress.isEmpty())
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("MISSING_FROM_ADDRESS")
                           .build();
        }
        // The port must lie between 0 and 65535 (0xFFFF) inclusive; the null test comes first so
        // the later comparisons can unbox the value without a NullPointerException.
        if (updateEmailConfigDTO.port() == null || updateEmailConfigDTO.port() < 0 || updateEmailConfigDTO.port() > 0xFFFF)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("INVALID_PORT")
                           .build();
        }
        if (updateEmailConfigDTO.eMailSecurity() == null)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("MISSING_EMAIL_SECURITY")
                           .build();
        }
        // The SMTP server is not set here; only the server-address operation, which asks for the
        // current user's password, changes it. Username and password are passed on as given,
        // without checks.
        mailConfiguration.setPort(updateEmailConfigDTO.port());
        mailConfiguration.setMailSecurity(updateEmailConfigDTO.eMailSecurity());
        mailConfiguration.setFromAddress(updateEmailConfigDTO.fromAddress());
        mailConfiguration.setUsername(updateEmailConfigDTO.username());
        mailConfiguration.setPassword(updateEmailConfigDTO.password());
        try {
            // Persists the changed configuration; a MailConfigPersistException is logged and
            // turned into a 500 with a fixed error code.
            mailProvider.setConfiguration(mailConfiguration);
        } catch (MailConfigPersistException e) {
            log.log(Level.SEVERE, "Mail config could not be saved to disk", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                           .entity("MAIL_CONFIG_COULD_NOT_BE_SAVED_TO_DISK")
                           .build();
        }
        return Response.ok().build();
    }
    
    /**
     * Tries to open a connection to the SMTP server named in the request without sending mail or
     * storing anything. Missing or invalid fields give 400, while a failed connection still
     * answers 200 with success false and the exception message in the body.
     */
    @POST
    @Path("/test-config")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response testEmailConfiguration(TestEmailConfigDTO payload) 
    {
        SecurityUtils.getSubject().checkPermission("SERVER:EMAIL");
        
        if (payload.smtpServer() == null || payload.smtpServer().isEmpty())
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("MISSING_SERVER_ADDRESS")
                           .build();
        }
        if (payload.fromAddress() == null || payload.fromAddress().isEmpty())
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("MISSING_FROM_ADDRESS")
                           .build();
        }
        if (payload.port() == null || payload.port() < 0 || payload.port() > 0xFFFF)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("INVALID_PORT")
                           .build();
        }
        if (payload.eMailSecurity() == null)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("MISSING_EMAIL_SECURITY")
                           .build();
        }
        
        SimpleEmail email = new SimpleEmail();
        email.setHostName(payload.smtpServer());
        email.setSmtpPort(payload.port());
        // The same port is used for plain and SSL connections, so whichever security mode is
        // chosen below connects on the requested port.
        email.setSslSmtpPort(String.valueOf(payload.port()));
        
        String username = payload.username();
        String password = payload.password();
        if (!Strings.isNullOrEmpty(username))
        {
            // without a password in the request the stored one is used, but only for the configured server
            String pw = password;
            // For example, a request without a password for the stored host name written in
            // different case reuses the stored password, since the comparison ignores case; a
            // request for another host gets an empty one. nullToEmpty keeps the comparison working
            // when no server is stored.
            if (pw == null && payload.smtpServer().equalsIgnoreCase(Strings.nullToEmpty(mailConfiguration.getSmtpServer())))
            {
                pw = mailConfiguration.getPassword();
            }
            // An empty string replaces a missing password so that authentication is set up
            // whenever a username is present.
            email.setAuthentication(username, Strings.nullToEmpty(pw));
        }
        
        // The three security modes are checked one by one; any other value enables neither SSL nor
        // STARTTLS.
        if(payload.eMailSecurity() == EMailSecurity.SSL)
        {
            email.setSSLOnConnect(true);
        }
        
        if (payload.eMailSecurity() == EMailSecurity.STARTTLS_ENABLED)
        {
            email.setStartTLSEnabled(true);
        }
        // Forced STARTTLS both enables the upgrade and makes it required, so a server that does
        // not offer STARTTLS fails the test instead of continuing in plain text.
        if (payload.eMailSecurity() == EMailSecurity.STARTTLS_FORCED)
        {
            email.setStartTLSEnabled(true);
            email.setStartTLSRequired(true);
        }
        
        // Both timeouts are 5000 milliseconds, so a test against an unreachable host returns
        // within seconds instead of holding the request open.
        email.setSocketConnectionTimeout(5_000);
        email.setSocketTimeout(5_000);
        
        try 
        {
            // A malformed from address throws EmailException here and is reported the same way as
            // a failed connection.
            email.setFrom(payload.fromAddress());
            // The transport comes from the session built from the settings above; the finally
            // block closes it whether or not connect succeeds.
            Transport transport = email.getMailSession().getTransport();
            try
            {
                transport.connect();
            } finally
            {
                transport.close();
            }
            return Response.ok().entity(new TestEmailConfigResponseDTO(true, null)).build();
        } catch (EmailException | MessagingException e)
        {
            log.log(Level.WARNING, "Testing email settings failed", e);
            return Response.ok().entity(new TestEmailConfigResponseDTO(false, e.getMessage())).build();
        }
    }
    
    
    /**
     * Only the debug-log flag changes; the other fields of the shared configuration are persisted
     * as they are. A null flag is rejected before anything is modified.
     */
    @PUT
    @Path("/debug-log")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateDebugLogEnabled(EnableDebugLogDTO enableDebugLogDTO)
    {
        SecurityUtils.getSubject().checkPermission("SERVER:EMAIL");
        if (enableDebugLogDTO.debugLogEnabled() == null)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("MISSING_DEBUG_LOG")
                           .build();
        }
        mailConfiguration.setDebugLog(enableDebugLogDTO.debugLogEnabled());
        try {
            mailProvider.setConfiguration(mailConfiguration);
        } catch (MailConfigPersistException e) {
            log.log(Level.SEVERE, "Mail config could not be saved to disk", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                           .entity("MAIL_CONFIG_COULD_NOT_BE_SAVED_TO_DISK")
                           .build();
        }
        return Response.ok().build();
    }
    
    @Path("/server-address")
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateEmailServerAddress(EmailServerAddressDTO emailServerAddressDTO)
    {
        SecurityUtils.getSubject().checkPermission("SERVER:EMAIL");
        // The caller must confirm their own password before the server address can change. This
        // check runs before the address check, so a wrong password answers
        // INCORRECT_CURRENT_USER_PASSWORD even when the address is missing.
        boolean isCorrectPassword = UserUtil.isCorrectPassword(emailServerAddressDTO.currentUserPassword());
        if (!isCorrectPassword)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("INCORRECT_CURRENT_USER_PASSWORD")
                           .build();
        }
        if (emailServerAddressDTO.smtpServer() == null || emailServerAddressDTO.smtpServer().isEmpty())
        {
            return Response.status(Response.Status.BAD_REQUEST)
                           .entity("MISSING_SERVER_ADDRESS")
                           .build();
        }
        mailConfiguration.setSmtpServer(emailServerAddressDTO.smtpServer());
        
        try {
            mailProvider.setConfiguration(mailConfiguration);
        } catch (MailConfigPersistException e) {
            log.log(Level.SEVERE, "Mail config could not be saved to disk", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                            .entity("MAIL_CONFIG_COULD_NOT_BE_SAVED_TO_DISK")
                            .build();
        }
        return Response.ok().build();
    }
    
    /**
     * Returns the provider's mail log as plain text, either whole or only its last lines entries.
     */
    @GET
    @Path("/log")
    @Produces(MediaType.TEXT_PLAIN)
    public String getEmailConfigurationLog(@QueryParam("lines") final Long lines) 
    {
        SecurityUtils.getSubject().checkPermission("SERVER:EMAIL");
        
        final String log = mailProvider.getLog();
        if (lines == null)
        {
            return log;
        }
        if (lines < 0)
        {
            // A negative count throws instead of returning a 400 response, so the status the
            // client sees depends on how the JAX-RS runtime maps the exception.
            throw new IllegalArgumentException("lines must be greater than or equal to 0");
        }
        
        // Counting uses up this stream, so a second stream over the log is created below to take
        // the tail.
        Stream<String> linesStream = log.lines();
        long linesCount = linesStream.count();
        
        if(linesCount <= lines )
        {
            return log;
        }else{
            // Example: a five-line log with lines=2 skips 3 and returns the last two lines joined
            // by the platform separator; lines=0 skips all and returns an empty string. When the
            // whole log fits, it is returned unchanged with its own line endings.
            return log.lines().skip(linesCount - lines).collect(Collectors.joining(System.lineSeparator()));
        }
    }
    
    @POST
    @Path("/send-test-mail")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response sendTestMail(TestEmailDTO testEmail) 
    {
        SecurityUtils.getSubject().checkPermission("SERVER:EMAIL");
        
        SimpleEmail email = new SimpleEmail();
        
        // A missing or empty recipient answers 400 MISSING_EMAIL_ADDRESS without building a
        // message.
        if(testEmail.email() != null && !testEmail.email().isEmpty())
        {
            try {
                // addTo rejects a malformed address with EmailException, which is answered with
                // 500 here just like a send failure.
                email.addTo(testEmail.email());
                email.setSubject(Bundle.energy_wars_rest_email_EmailEndpoint_testMailSubject());
                email.setMsg(Bundle.energy_wars_rest_email_EmailEndpoint_testMailBody());
            } catch (org.apache.commons.mail.EmailException e) {
               log.log(Level.SEVERE, "Could not send email", e);
               return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("COULD_NOT_SEND_EMAIL").build();
            }
            try{
               // The message carries only recipient, subject and body; everything else is left to
               // the provider's sendMail. A NotConfiguredException from it becomes 400
               // EMAIL_SERVER_NOT_CONFIGURED, any EmailException 500.
               mailProvider.sendMail(email);
            } catch (org.apache.commons.mail.EmailException e)
            {
               log.log(Level.SEVERE, "Could not send email", e);
               return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("COULD_NOT_SEND_EMAIL").build();
            } catch (NotConfiguredException e) 
            {
               log.log(Level.SEVERE, "Could not send email due to invalid configuration", e);
               return Response.status(Response.Status.BAD_REQUEST).entity("EMAIL_SERVER_NOT_CONFIGURED").build();
            }
        } else 
        {
            return Response.status(Response.Status.BAD_REQUEST).entity("MISSING_EMAIL_ADDRESS").build();
        }
        return Response.ok().build();
    }
}
