/*
 * Exposes REST operations under status-email for reading and replacing the schedule and recipients
 * of the status mail, and for listing the users who can receive it. All three operations require
 * the SERVER:STATUSEMAIL permission. Recipients are chosen by user ID, but a stored
 * semicolon-separated address string is still read: addresses that match a user's email are shown
 * as that user, and the string is cleared by the next update. User data comes from the security
 * realm through getUserInfo, which the read and update paths both call.
 */
package de.telranix.pasw.energy.wars.rest.email;

import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.GetStatusEmailDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.StatusEmailUserInfoDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.StatusEmailUserInfoListDTO;
import de.telranix.pasw.energy.wars.rest.email.datatranferobjects.UpdateStatusEmailDTO;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.web.status.mail.api.IStatusMailConfiguration;
import de.telranix.pasw.web.status.mail.api.IStatusMailProvider;
import de.telranix.pasw.web.status.mail.api.StatusMailConfigPersistException;
import de.telranix.pasw.web.status.mail.api.StatusMailException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.shiro.SecurityUtils;
import org.openide.util.Lookup;

@Path("/status-email")
public class StatusEmailEndpoint
{
    private final IStatusMailProvider statusMailProvider = Lookup.getDefault().lookup(IStatusMailProvider.class);
    /**
     * Taken from the provider when the instance is created; the update operation changes this
     * object and passes it back to the provider.
     */
    private final IStatusMailConfiguration statusMailConfiguration = statusMailProvider.getConfiguration();
    
    
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public GetStatusEmailDTO getStatusEmail() throws SecurityRealmException
    {
        SecurityUtils.getSubject().checkPermission("SERVER:STATUSEMAIL");
        EnumSet<WeekDay> weekDays = statusMailConfiguration.getWeekdays();
        
        Date lastSent = statusMailProvider.getStatus().getLastSent();
        Date nextSend = statusMailProvider.getStatus().getNextSend();
        // Instant.toString gives an ISO-8601 UTC timestamp; a date that is not set becomes an
        // empty string, not null.
        String lastSentString = lastSent == null ? "" : lastSent.toInstant().toString();
        String nextSendString = nextSend == null ? "" : nextSend.toInstant().toString();
        
        List<StatusEmailUserInfoDTO> userInfoList = getUserInfo().users();
        List<Long> recipientUserIds = statusMailConfiguration.getRecipientUserIds();
        // The string is split at ';' into a mutable copy because matched addresses are removed
        // from it below; for example "a;b" with a user whose email is a puts that user among the
        // recipients and leaves "b" as the deprecated string.
        String recipient = statusMailConfiguration.getRecipient();
        // plain addresses that belong to a known user are reported as that user
        ArrayList<String> deprecatedRecipients = recipient != null ?  
                new ArrayList<>(List.of(recipient.split(";"))) : null;
        ArrayList<StatusEmailUserInfoDTO> recipientUsers = new ArrayList<>();
        for (StatusEmailUserInfoDTO userInfo : userInfoList) {
            if (recipientUserIds.contains(userInfo.id())) {
                recipientUsers.add(userInfo);
            }
            String email = userInfo.email();
            // Blank emails are skipped so an empty entry from the split never matches a user
            // without an address; remove drops only the first occurrence.
            if(email != null && !email.isBlank() && deprecatedRecipients != null && deprecatedRecipients.contains(email)) {
                recipientUsers.add(userInfo);
                deprecatedRecipients.remove(email);
            }
        }
        // Addresses no user matched stay in the deprecated string; it is null when no plain
        // recipient is stored.
        String deprecatedRecipientString = deprecatedRecipients != null ? String.join(";", deprecatedRecipients) : null;
        return new GetStatusEmailDTO(
                statusMailConfiguration.isActive(), 
                deprecatedRecipientString,
                recipientUsers,
                statusMailConfiguration.getTime(), 
                weekDays, 
                lastSentString, 
                nextSendString);
    }
    
    /**
     * Replaces the active flag, hour, weekdays and recipient IDs in one step. Each must be
     * present, and the first null found gives 400 naming that field.
     */
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateStatusEmail(UpdateStatusEmailDTO statusEmail) 
            throws StatusMailConfigPersistException, StatusMailException, SecurityRealmException
    {
        SecurityUtils.getSubject().checkPermission("SERVER:STATUSEMAIL");
        
        if (statusEmail.active() == null)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                .entity("active must not be null")
                .build();
        }
        if (statusEmail.timeHours() == null)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                .entity("timeHours must not be null")
                .build();
        }
        if (statusEmail.weekdays() == null)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                .entity("weekdays must not be null")
                .build();
        }
        
        if (statusEmail.recipientUserIds() == null)
        {
            return Response.status(Response.Status.BAD_REQUEST)
                .entity("recipientUserIds must not be null")
                .build();
        }
        
        List<StatusEmailUserInfoDTO> userInfo = getUserInfo().users();
        List<Long> recipientUserIds = statusEmail.recipientUserIds();
        // Example: requested IDs [3, 9] with realm users 3 and 5 yield [9], which is sent back in
        // an UnknownUserIds body with 400, and nothing is changed.
        List<Long> unknownUserIds = recipientUserIds.stream()
                .filter(recipient -> userInfo.stream()
                .noneMatch(user -> recipient.longValue() == user.id())).toList();
        
        if (!unknownUserIds.isEmpty()) 
        {
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(new UnknownUserIds(unknownUserIds))
                .build();
        }
        
        // The plain address string is cleared, so after any update only ID-based recipients remain
        // and a later read reports no deprecated recipients.
        statusMailConfiguration.setRecipient(null);
        statusMailConfiguration.setActive(statusEmail.active());
        statusMailConfiguration.setRecipientUserIds(recipientUserIds);
        
        statusMailConfiguration.setTime(statusEmail.timeHours());
        statusMailConfiguration.setWeekdays(statusEmail.weekdays());
        
        // Exceptions from persisting propagate out of the method as declared instead of being
        // mapped to a response here.
        statusMailProvider.setConfiguration(statusMailConfiguration);
        
        // Success answers 201 Created with no body.
        return Response.status(Response.Status.CREATED).build();
    }
    
    @GET
    @Path("/user-emails")
    @Produces(MediaType.APPLICATION_JSON)
    public StatusEmailUserInfoListDTO getUserEmailAddresses() throws SecurityRealmException
    {
        SecurityUtils.getSubject().checkPermission("SERVER:STATUSEMAIL");
        
        return getUserInfo();
    }

    
    /**
     * Builds one DTO per realm user from its ID, name and the email and description attributes
     * looked up by their attribute names, keeping the realm's order.
     */
    private StatusEmailUserInfoListDTO getUserInfo() throws SecurityRealmException 
    {
        ISecurityRealm realm = Util.getRealm();
        Collection<IUser> users = realm.getUsers();
        List<StatusEmailUserInfoDTO> userInfoList = users.stream()
                .map(user -> {
                  String email = user.getAttributes().get(UserAttributes.EMAIL.getAttributeName());
                  String desc = user.getAttributes().get(UserAttributes.DESCRIPTION.getAttributeName());
                  long id = user.getId();
                  String name = user.getName();
                  return new StatusEmailUserInfoDTO(id, name, email, desc);
                })
                .toList();
        return new StatusEmailUserInfoListDTO(userInfoList);
    }
}
