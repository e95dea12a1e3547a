/*
 * Welcome-page button wrapping the registered create-device action, with its label replaced by a
 * localized name.
 */
package de.telranix.pasw.ui.welcome.actions;

import de.telranix.pasw.ui.welcome.tools.ResourceTool;

public class AddNewDeviceAction extends ButtonAction {

    public AddNewDeviceAction() {
        super("Actions/Project/de-telranix-pasw-project-ui-device-actions-CreateNewDeviceAction.shadow");
        setName(ResourceTool.getResource("AddNewDeviceAction.Name"));
    }

}
