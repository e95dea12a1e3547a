package de.telranix.pasw.tm.ui.desktop.common.nodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;

public abstract class AbstractTMNode extends AbstractNode {

    public AbstractTMNode(Children children, Lookup lookup) {
        super(children, lookup);
    }

    /**
     * Returns the first action of the available actions of this Node.
     *
     * @return The preferred action for this Node or null
     */
    @Override
    public Action getPreferredAction() {
        Action ret;

        // Non-context actions are used; getActions must not return null, and its first entry
        // becomes the double-click action.
        Action[] actions = getActions(false);

        if (actions.length > 0) {
            ret = actions[0];
        } else {
            ret = null;
        }

        return ret;
    }
}
