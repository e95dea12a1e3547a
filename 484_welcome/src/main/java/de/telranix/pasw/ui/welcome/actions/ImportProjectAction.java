/*
 * Welcome-page button for the registered project import action, with a localized label; exists
 * lets callers check the registration before building the button.
 */
package de.telranix.pasw.ui.welcome.actions;

import de.telranix.pasw.ui.welcome.tools.ResourceTool;

import org.openide.filesystems.FileUtil;

public class ImportProjectAction extends ButtonAction {

    private final static String ACTION_NAME = "Actions/File/de-telranix-pasw-project-ui-migration-ProjectImportAction.instance";

    public ImportProjectAction() {
        super( ACTION_NAME );
        setName(ResourceTool.getResource("ImportProjectAction.Name"));
    }

    /** Returns true if the associated action exists.
     */
    public static boolean exists(){
        // Only checks the config file entry and does not create the action instance.
        return FileUtil.getConfigFile(ACTION_NAME) != null; 
    }
}
