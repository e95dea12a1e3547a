/*
 * Bridges an FXMLDocumentController to the NetBeans Savable mechanism. Once triggerRegister adds
 * it to the global savable registry, the platform gets its display name from the DeviceInformation
 * in the controller's DeviceDataObject lookup, and saving is handed to the controller.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.cookie;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.extdevice.excelinputdevice.ui.controller.FXMLDocumentController;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.io.IOException;

import org.netbeans.spi.actions.AbstractSavable;

public class DocumentSavable extends AbstractSavable {

    private final FXMLDocumentController m_Document;

    public DocumentSavable(FXMLDocumentController doc) {
        m_Document = doc;
    }

    public void triggerRegister() {
        register();
    }

    @Override
    protected String findDisplayName() {
        var ddo = m_Document.getLookup().lookup(DeviceDataObject.class);
        var di = ddo.getLookup().lookup(DeviceInformation.class);
        return di.getDisplayName();
    }

    @Override
    protected void handleSave() throws IOException {
        m_Document.save();
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode follow the wrapped controller, so two savables for one controller
        // count as the same registry entry.
        if (other instanceof DocumentSavable) {
            return ((DocumentSavable) other).m_Document.equals(m_Document);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return m_Document.hashCode();
    }
}
