/*
 * Export cookie for a Modbus template. exportTemplate checks the project's READ permission and
 * then has the data object write the template to the chosen file. A denied permission is logged
 * and rethrown as an IOException that wraps the cause.
 */
package de.telranix.pasw.device.genericmodbus.templates;

import de.telranix.pasw.device.genericmodbus.templates.cookies.IExportTemplateCookie;
import de.telranix.pasw.extdevices.security.ModbusProfilePermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.io.IOException;

public class ExportTemplateSupport implements IExportTemplateCookie {

    private final ModbusTemplateDataObject m_DataObject;

    public ExportTemplateSupport(final ModbusTemplateDataObject dataobject) {
        m_DataObject = dataobject;
    }

    @Override
    public void exportTemplate(File selectedFile) throws IOException {
        try {
            // READ is enough here, since exporting writes only the chosen file and does not change
            // the template.
            ProjectSecurity.of(m_DataObject.getProject()).checkPermission(ModbusProfilePermission.READ);
            m_DataObject.exportTemplate(selectedFile);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            throw new IOException(ex);
        }
    }

    @Override
    public String getProfileName() {
        return m_DataObject.getProfileName();
    }
}
