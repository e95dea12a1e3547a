/*
 * Builds a project's alarm configuration window as a cloneable multiview with a plans tab and an
 * emitter tab, and opens it on the plans tab. isYourSelf later recognises these windows by the
 * fixed component name set here.
 */
package de.telranix.pasw.project.alarm.ui.views.multiview;

import de.telranix.pasw.project.alarm.ui.TopCompProjectFactory;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.windows.CloneableTopComponent;
import org.openide.windows.TopComponent;

public class AlarmConfigMultiViewFactory implements TopCompProjectFactory {

    public static final String ALARM_CONFIG_MULTI_VIEW = "AlarmConfigMultiView";

    @Override
    public TopComponent forProject (final Project p) {

        // The assertion only runs when assertions are enabled. Otherwise the method runs off the
        // event thread without any check.
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";

        // the multiview descriptions (plans first, then emitters)
        final MultiViewDescription dsc[] = new MultiViewDescription[] {
                new MultiviewAlarmPlanPanelDescription(p),
                new MultiviewAlarmEmitterPanelDescription(p)
        };

        // create a multiview for the multiview description
        final CloneableTopComponent mvtc = MultiViewFactory.createCloneableMultiView(dsc, dsc[0]);

        final String title = Bundle.AlarmConfigMultiView_Title(p.getProjectDirectory().getName());
        // isYourSelf matches on this name, because the display name changes with each project
        // directory.
        mvtc.setName(ALARM_CONFIG_MULTI_VIEW);
        mvtc.setDisplayName(title);

        return mvtc;
    }

    @Override
    public boolean isYourSelf (final TopComponent tc) {
        // Any component with this name matches, whichever project it belongs to, and a null name
        // returns false.
        return ALARM_CONFIG_MULTI_VIEW.equals(tc.getName());
    }

}
