package de.telranix.pasw.project.ui.device.ui.services;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.devices.cookies.ICreateNewDeviceCookie;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.loaders.TemplateWizard;
@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.ICreateNewDeviceCookie.ICreateDeviceService.class)

public class CreateNewDeviceService implements ICreateNewDeviceCookie.ICreateDeviceService {

    /**
     * Öffnet Wizard zum anlegen neuer Geräte im Projekt
     *
     * @param project
     */
    @Override
    public void createDevice(Project project) {
        // The wizard opens with no device type, so no template is preselected.
        TemplateWizard wizard = new MyTemplateWizard(project);
        DialogDisplayer.getDefault().notify(wizard);
    }

    /**
     * Öffnet Wizard zum anlegen neuer Geräte im Projekt
     *
     * @param project
     * @param devtype
     */
    @Override
    public void createDevice(Project project, String devtype) {
        // devtype is matched against the modules' "Type" attribute to preselect a template. With
        // an unknown type the wizard opens without a preselected template.
        TemplateWizard wizard = new MyTemplateWizard(project, devtype);
        DialogDisplayer.getDefault().notify(wizard);
    }
}
