/*
 * Accepts a multipart firmware upload and stores it under a key for the logged-in user. The key is
 * taken from the Shiro principal: an IUser becomes "<realm UUID>/<user id>", and a String
 * principal is used as it is. Any exception from resolving the user or storing the file is logged
 * and answered with 400. Otherwise the response is 200, even when the principal is of another type
 * and nothing is stored.
 */
package de.telranix.pasw.energy.wars.rest.firmware;

import de.telranix.pasw.energy.api.annotations.GridVisEdition;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import java.io.InputStream;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.shiro.SecurityUtils;
import org.glassfish.jersey.media.multipart.FormDataParam;

@LoggedIn
@GridVisEdition(Edition.BASIC)
@Path("firmware")
public class FirmwareFile {

    private static final Logger LOGGER = Logger.getLogger(FirmwareFile.class.getName());

    @POST
    @Path("file")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response csvImport(@FormDataParam("file") final InputStream fileInputStream) {
        try {
            final Object principal = SecurityUtils.getSubject().getPrincipal();
            if (principal instanceof IUser user) {
                Optional<ISecurityRealm> securityRealm = Optional.ofNullable(
                        de.telranix.pasw.securitycommon.SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class));
                // If no ISecurityRealm is found, orElseThrow raises SecurityRealmNeededException.
                // The catch below turns this into a 400.
                String securityRealmUUID = securityRealm.orElseThrow(SecurityRealmNeededException::new).getUUID();
                // For example, realm UUID "abc" and user id 7 give "abc/7". The slash is replaced
                // when the file name is built.
                String userId = String.format("%s/%s", securityRealmUUID, user.getId());
                FirmwareUpgradeFileService.storeFirmwareUpgradeFile(fileInputStream, userId);
            } else if (principal instanceof String userId) {
                FirmwareUpgradeFileService.storeFirmwareUpgradeFile(fileInputStream, userId);
            }
        } catch (Exception e) {
            // The exception is only logged here. The client gets an empty 400 with no detail.
            LOGGER.log(Level.WARNING, "Could not store firmware file, got Exception ", e);
            return Response.status(Status.BAD_REQUEST).build();
        }

        return Response.status(Status.OK).build();
    }
}
