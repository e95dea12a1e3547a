/*
 * Lets the NetBeans save machinery save one document controller: register() from AbstractSavable
 * is made public, and handleSave forwards the UUID and save-values flag last set through the
 * setters. The display name comes from the device information found via the document's lookup.
 * Equality and hash code use only the wrapped controller, so two savables for the same controller
 * count as equal.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.cookie;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.extdevice.excelinputdevice.ui.controller.FXMLDocumentControllerV2;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.io.IOException;

import org.netbeans.spi.actions.AbstractSavable;

public class DocumentSavableV2 extends AbstractSavable {

    private final FXMLDocumentControllerV2 m_Document;
    private String m_UUID;
    private boolean m_SaveValues = false;

    public DocumentSavableV2(final FXMLDocumentControllerV2 doc) {
        this.m_Document = doc;
    }

    public void triggerRegister() {
        this.register();
    }

    @Override
    protected String findDisplayName() {
        // Both lookups must find an object, or the chain fails with a NullPointerException.
        final DeviceDataObject ddo = this.m_Document.getLookup().lookup(DeviceDataObject.class);
        final DeviceInformation di = ddo.getLookup().lookup(DeviceInformation.class);
        return di.getDisplayName();
    }

    @Override
    protected void handleSave() throws IOException {
        // Until setUuidToSave is called, m_UUID is null and is passed on as null.
        this.m_Document.save(this.m_UUID, this.m_SaveValues);
    }

    public void setUuidToSave(String uuid) {
        this.m_UUID = uuid;
    }

    public void setSaveValues(boolean saveValues) {
        this.m_SaveValues = saveValues;
    }

    @Override
    public boolean equals(final Object other) {
        if (other instanceof DocumentSavableV2) {
            return ((DocumentSavableV2) other).m_Document.equals(this.m_Document);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.m_Document.hashCode();
    }

}
