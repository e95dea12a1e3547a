/*
 * Welcome-page button delegating to the platform's registered open-project action, relabelled from
 * the welcome resource bundle.
 */
package de.telranix.pasw.ui.welcome.actions;

import de.telranix.pasw.ui.welcome.tools.ResourceTool;

public class OpenProjectAction extends ButtonAction {

    public OpenProjectAction() {
        super("Actions/Project/org-netbeans-modules-project-ui-OpenProject.instance");
        setName(ResourceTool.getResource("OpenProjectAction.Name"));
    }

}
