/*
 * Describes the emitter tab of the alarm multiview. Each createElement call builds a new emitter
 * component for the project held by the base class, and the tab caption comes from the bundle.
 */
package de.telranix.pasw.project.alarm.ui.views.multiview;

import de.telranix.pasw.project.alarm.ui.views.MultiviewAlarmEmitterTopComponent;

import org.netbeans.api.project.Project;
import org.netbeans.core.spi.multiview.MultiViewElement;

public class MultiviewAlarmEmitterPanelDescription extends AbstractAlarmMultiviewDescription {

    public MultiviewAlarmEmitterPanelDescription (Project project) {
        super(project);
    }

    @Override
    public MultiViewElement createElement() {
        return new MultiviewAlarmEmitterTopComponent(getProject());
    }

    @Override
    public String getDisplayName () {
        return Bundle.MultiViewButtonCaptionEmitter();
    }

    @Override
    public String preferredID() {
        // This ID must stay different from the plan tab's ID so the two tabs are told apart.
        return "AlarmMultiViewPanelEmitter";
    }

}
