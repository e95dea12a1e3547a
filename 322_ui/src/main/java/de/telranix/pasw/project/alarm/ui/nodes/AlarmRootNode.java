/*
 * Shows a project's alarm management entry as a leaf node whose lookup offers cookies that open
 * the alarm overview and alarm configuration for that project. Its context actions come from the
 * Actions/AlarmManagment layer folder, and the first of them serves as the default action.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import de.telranix.pasw.project.alarm.ui.cookies.OpenAlarmConfigCookie;
import de.telranix.pasw.project.alarm.ui.cookies.OpenAlarmOverviewCookie;

import java.util.List;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Root Node
 */
public class AlarmRootNode extends AbstractNode {

    public static final String ICON_PATH = "de/telranix/pasw/project/alarm/ui/images/alarm.png";

    /**
     * Creates a new instance of AlarmRootNode
     *
     * @param p the project
     */
    public AlarmRootNode(Project p) {
        this(p, new InstanceContent());
    }

    /**
     * The public constructor creates the InstanceContent and passes it here, so the cookies can be
     * added after it is bound to the lookup given to super.
     */
    private AlarmRootNode(Project p, InstanceContent ic) {
        super(Children.LEAF, new AbstractLookup(ic));
        ic.add(new OpenAlarmOverviewCookie(p));
        ic.add(new OpenAlarmConfigCookie(p));
        setIconBaseWithExtension(ICON_PATH);
    }

    @Override
    public String getDisplayName() {
        return Bundle.AlarmRootNode_DisplayName();
    }

    @Override
    public Action[] getActions(boolean context) {
        List<? extends Action> alarmActions = Utilities.actionsForPath("Actions/AlarmManagment"); //NOI18N
        return alarmActions.toArray(new Action[alarmActions.size()]);
    }

    @Override
    public Action getPreferredAction() {
        Action[] actions = getActions(false);
        // Returns null when the folder registers no actions, so opening the node does nothing
        // instead of indexing an empty array.
        return actions.length == 0 ? null : actions[0];
    }
}
