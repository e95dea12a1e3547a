/*
 * A leaf tree node with a stop-sign icon and a red HTML label taken from Bundle text; it offers no
 * context actions and no preferred action.
 */
package de.telranix.pasw.project.ui.treenodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class InvalidLicenseRootNode extends AbstractNode {

    public InvalidLicenseRootNode() {
        super(Children.LEAF);
        setIconBaseWithExtension("de/telranix/pasw/project/ui/images/sign_stop.png");
        setDisplayName(Bundle.InvalidLicenseProjectRootNode());
    }

    @Override
    public String getHtmlDisplayName() {
        return String.format("<font color=\"#FF0000\">%s</font><br>", getDisplayName());
    }

    @Override
    public Action[] getActions(final boolean context) {
        // An empty array instead of the inherited actions, so the popup menu offers nothing.
        return new Action[0];
    }

    @Override
    public Action getPreferredAction() {
        // Null means a double-click on the node does nothing.
        return null;
    }

}
