/*
 * Holds the license ID, edition, licensee and expiry passed in through the ILicenseInfoRequestor
 * setters and exposes them through getters and a one-line text summary. Fields start as null, and
 * each setter overwrites its own field, so the last value given wins.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.base;

import de.telranix.pasw.scripting.gridvis.script.requestor.ILicenseInfoRequestor;

import java.time.Instant;

public class LicenseInfoRequestor implements ILicenseInfoRequestor {
    
    private String m_LicenseID;
    private String m_Edition;
    private String m_Licensee;
    private Instant m_ValidUntil;
    
    @Override
    public void setLicenseID(String id) {
        m_LicenseID = id;
    }
    
    @Override
    public void setEdition(String edition) {
        m_Edition = edition;
    }
    
    @Override
    public void setLicensee(String licensee) {
        m_Licensee = licensee;
    }
    
    @Override
    public void setValidUntil(Instant validUntil){
        m_ValidUntil = validUntil;
    }
    
    public String getLicenseID() {
        return m_LicenseID;
    }
    
    public String getEdition() {
        return m_Edition;
    }
    
    public String getLicensee() {
        return m_Licensee;
    }
    
    public Instant getValidUntil() {
        return m_ValidUntil;
    }
    
    @Override
    public String toString(){
        // Needs setValidUntil to have received a non-null Instant first; otherwise the explicit
        // toString call throws NullPointerException, while null strings just print as null.
        return String.format("LicenseInfo: LicenseID = %s, Edition = %s, Licensee = %s, valid to: %s", m_LicenseID, m_Edition, m_Licensee, m_ValidUntil.toString());
    }
}
