/*
 * Delete cookie for a Modbus template. It checks the project's DELETE permission, closes any open
 * editor through the data object's OpenTemplateSupport, and then deletes the data object. A denied
 * permission is logged and rethrown as an IOException. Profile-name and assignment queries go
 * straight to the data object.
 */
package de.telranix.pasw.device.genericmodbus.templates;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.genericmodbus.templates.cookies.IDeleteTemplateCookie;
import de.telranix.pasw.extdevices.security.ModbusProfilePermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.IOException;
import java.util.List;

public class DeleteTemplateSupport implements IDeleteTemplateCookie {

    private final ModbusTemplateDataObject m_DataObject;

    public DeleteTemplateSupport(final ModbusTemplateDataObject dataobject) {
        m_DataObject = dataobject;
    }

    @Override
    public void deleteTemplate() throws IOException {
        try {
            ProjectSecurity.of(m_DataObject.getProject()).checkPermission(ModbusProfilePermission.DELETE);
            deleteTemplateSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            // Callers only see IOException, so the authorization failure is wrapped as its cause.
            throw new IOException(ex);
        }
    }

    private void deleteTemplateSecured() throws IOException {
        // close any open editor      
        final OpenTemplateSupport openSupport = m_DataObject.getLookup().lookup(OpenTemplateSupport.class);
        // The editor is closed before the delete. When this runs off the event thread, the close
        // is only queued, so it can happen after the delete.
        openSupport.closeTemplate();

        // delete model
        m_DataObject.delete();
    }

    @Override
    public String getProfileName() {
        return m_DataObject.getProfileName();
    }

    @Override
    public List<DeviceInformation> checkAssignment() {
        return m_DataObject.checkAssignment();
    }
}
