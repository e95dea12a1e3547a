/*
 * Resolves the security realm from the default security lookup for REST callers; when none is
 * registered it logs a warning and throws, so callers get either a non-null realm or an HTTP 400
 * response.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class RealmManager {

    public static ISecurityRealm getRealm() {
        ISecurityRealm realm = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class);
        if (realm == null) {
            String msg = "No Realm set";
            // The 400 response carries the message as its entity, and the same exception is logged
            // before it is thrown.
            WebApplicationException ex = new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity(msg)
                .build());
            logWarn(msg, ex);
            throw ex;
        }
        return realm;
    }    

    private static void logWarn(String msg, Exception ex) {
        Logger.getLogger(RealmManager.class.getName()).log(Level.WARNING, msg, ex);
    }
}
