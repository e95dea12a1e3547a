/*
 * Supplies the values for the keys of one device row in the device template, from that device and
 * its project. An unknown key throws IllegalStateException, so every key used in the row template
 * needs a case here.
 */
package de.telranix.pasw.web.status.mail.generator;

import com.google.common.base.Function;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.mailing.impl.common.helper.Tools;
import de.telranix.pasw.project.api.IProject;

import org.netbeans.api.project.ProjectUtils;

class TemplateFunctionDevice implements Function<String, String> {

    private final DeviceInformation devInfo;
    private final IProject m_Project;

    public TemplateFunctionDevice(IProject project, DeviceInformation devInfo) {
        this.devInfo = devInfo;
        m_Project = project;
    }

    @Override
    public String apply(String input) {
        switch (input) {
            case "project_id":
                // Uses the project's name, while the "project" key below uses its display name.
                return ProjectUtils.getInformation(m_Project).getName();
            case "device_id":
                return String.valueOf(devInfo.getDeviceId());
            case "device_type":
                // Unlike "type", this case yields the text "null" rather than null when the device
                // has no type.
                return String.valueOf(devInfo.getType());
            case "type":
                return devInfo.getType();
            case "name":
                return devInfo.getDisplayName();
            case "project":
                return ProjectUtils.getInformation(m_Project).getDisplayName();
            case "lastSync":
                return Tools.getLastSyncReadable(devInfo.getLastSynced());
            default:
                throw new IllegalStateException("No dev list template key" + input);
        }

    }
}
