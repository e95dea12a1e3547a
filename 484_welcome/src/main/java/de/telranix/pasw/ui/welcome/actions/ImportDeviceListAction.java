/*
 * Welcome-page button that runs the registered device-list import wizard action under a localized
 * label.
 */
package de.telranix.pasw.ui.welcome.actions;

import de.telranix.pasw.ui.welcome.tools.ResourceTool;

public class ImportDeviceListAction extends ButtonAction {

    public ImportDeviceListAction() {
        super("Actions/Tools/de-telranix-pasw-project-ui-devicelistimport-DeviceListImportWizardAction.instance");
        setName(ResourceTool.getResource("ImportDeviceListAction.Name"));
    }

}
