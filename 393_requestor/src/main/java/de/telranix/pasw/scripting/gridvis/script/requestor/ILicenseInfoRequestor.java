/*
 * Receives license details as four separate values: the ID, edition and licensee as strings and
 * the expiry as an Instant.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

import java.time.Instant;

public interface ILicenseInfoRequestor extends IDataRequestor {
     
    public void setLicenseID(String id);
    public void setEdition(String edition);
    public void setLicensee(String licensee);
    public void setValidUntil(Instant instant);
}
