/*
 * Turns template keys into display text for one project: its name, its state, a color for that
 * state and a device count. The constructor looks up the state handler once and builds a device
 * finder. apply then sends each key to one private method that reads from them, and the value is
 * computed anew on every call.
 */
package de.telranix.pasw.web.status.mail.generator;

import com.google.common.base.Function;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.web.status.mail.api.ProjectDeviceFinder;

import java.util.List;

import org.netbeans.api.project.ProjectUtils;

@SuppressWarnings("ClassWithoutLogger")
class TemplateFunctionProject implements Function<String, String> {

    private static final String COLOR_GREEN = "#36A24C";

    private static final String COLOR_RED = "#DF0018";
    
    private final IProject m_Project;
    
    private final IProjectStateHandler m_StateHandler;
    
    private final ProjectDeviceFinder m_ProjectDeviceFinder;

    public TemplateFunctionProject(IProject project) {
        m_Project = project;
        // The lookup can yield null, so status and color both handle a missing handler instead of
        // failing.
        m_StateHandler = m_Project.getLookup().lookup(IProjectStateHandler.class);
        m_ProjectDeviceFinder = new ProjectDeviceFinder(m_Project);
    }

    @Override
    public String apply(String input) {
        final String ret;
        switch (input) {
            case "name":
                ret = applyForName();
                break;
            case "status":
                ret = applyForStatus();
                break;
            case "color":
                ret = applyForColor();
                break;
            case "devices":
                ret = applyForDevices();
                break;
            default:
                ret = null;
                // Any key other than the four above ends here, so apply fails with
                // IllegalStateException for an unknown key.
                throw new IllegalStateException("No proj list template key" + input);
        }
        return ret;
    }
    
    private String applyForDevices() {
        List<DeviceInformation> allDevices = m_ProjectDeviceFinder.getUndeletedDevices();
        List<DeviceInformation> relevantDevices = m_ProjectDeviceFinder.getUndeletedEnabledAssignedDevices(allDevices);
        // Counts enabled, assigned devices against all undeleted ones. For example, 3 of 5 passes
        // 3 and 5 to the bundle message, while 0 relevant devices gives "--".
        return relevantDevices.isEmpty() ? "--" : Bundle.TemplateFunctionProject_DeviceCounter(relevantDevices.size(), allDevices.size());
    }

    private String applyForColor() {
        // Green only for a present handler whose state equals Ready; a missing handler, a null
        // state or any other state gives red.
        return m_StateHandler != null && BaseProjectState.Ready.equals(m_StateHandler.getState()) ? COLOR_GREEN : COLOR_RED;
    }

    private String applyForName() {
        return ProjectUtils.getInformation(m_Project).getDisplayName();
    }

    private String applyForStatus() {
        final String ret;
        if (m_StateHandler != null) {
            ProjectState state = m_StateHandler.getState();
            // A handler with no state yields "---", which differs from the "--" used when there is
            // no handler.
            ret = state != null ? state.getDisplayName() : "---";
        } else {
            ret = "--";
        }
        return ret;
    }

}
