/*
 * Welcome-page button delegating to the platform's registered new-project action, relabelled from
 * the welcome resource bundle.
 */
package de.telranix.pasw.ui.welcome.actions;

import de.telranix.pasw.ui.welcome.tools.ResourceTool;

public class NewProjectAction extends ButtonAction {

    public NewProjectAction() {
        super("Actions/Project/org-netbeans-modules-project-ui-NewProject.instance");
        setName(ResourceTool.getResource("NewProjectAction.Name"));
    }

}
