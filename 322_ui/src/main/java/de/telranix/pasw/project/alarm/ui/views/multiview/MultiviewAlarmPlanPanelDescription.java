/*
 * Describes the plans tab, the one the factory opens first. Each createElement call builds a new
 * plans component for the base class's project, and the tab caption comes from the bundle.
 */
package de.telranix.pasw.project.alarm.ui.views.multiview;

import de.telranix.pasw.project.alarm.ui.views.MultiviewAlarmPlansTopComponent;

import org.netbeans.api.project.Project;
import org.netbeans.core.spi.multiview.MultiViewElement;

public class MultiviewAlarmPlanPanelDescription extends AbstractAlarmMultiviewDescription {

    public MultiviewAlarmPlanPanelDescription (Project project) {
        super(project);
    }

    @Override
    public MultiViewElement createElement() {
        // Each call returns a new component, not a cached one.
        return new MultiviewAlarmPlansTopComponent(getProject());
    }

    @Override
    public String getDisplayName () {
        return Bundle.MultiViewButtonCaptionPlans();
    }

    @Override
    public String preferredID() {
        return "AlarmMultiViewPanelPlan";
    }

}
