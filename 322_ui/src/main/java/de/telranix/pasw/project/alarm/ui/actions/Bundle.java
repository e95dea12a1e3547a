/*
 * Localized message accessors for the actions package. Each method looks up one key in the package
 * resource bundle through NbBundle.getMessage and fills its arguments, in order, into the
 * placeholders {0}, {1} of that message.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package can use these messages.
 */
class Bundle {
    /**
     * AcknowledgeAlarmAction passes the number of selected cookies here to build the wizard title.
     */
    static String AcknowledgeAlarmWizardTitle(Object count) {
        return NbBundle.getMessage(Bundle.class, "AcknowledgeAlarmWizardTitle", count);
    }
    /**
     * Keys that contain dots are exposed with underscores in the method name, so this method reads
     * the key Action.ExecutingServerNoneUniqueProject.
     */
    static String Action_ExecutingServerNoneUniqueProject(Object value) {
        return NbBundle.getMessage(Bundle.class, "Action.ExecutingServerNoneUniqueProject", value);
    }
    static String CTL_AcknowledgeAlarmAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_AcknowledgeAlarmAction");
    }
    static String CTL_AddAlarmPlanAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_AddAlarmPlanAction");
    }
    static String CTL_AddNewEmitterAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_AddNewEmitterAction");
    }
    static String CTL_ClearServerAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ClearServerAction");
    }
    static String CTL_CommonAlarmDeleteAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_CommonAlarmDeleteAction");
    }
    /**
     * CommonAlarmDeleteAction passes the size of its selection, so the yes/no question can say how
     * many items will be deleted.
     */
    static String CTL_CommonAlarmDeleteActionQuestion(Object count) {
        return NbBundle.getMessage(Bundle.class, "CTL_CommonAlarmDeleteActionQuestion", count);
    }
    static String CTL_EditAlarmPlanAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_EditAlarmPlanAction");
    }
    static String CTL_EditEmitterAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_EditEmitterAction");
    }
    static String CTL_FilterAllAlarmAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_FilterAllAlarmAction");
    }
    static String CTL_FilterOpenAlarmAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_FilterOpenAlarmAction");
    }
    static String CTL_OpenGraphAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_OpenGraphAction");
    }
    static String CTL_OpenOnlineGraphAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_OpenOnlineGraphAction");
    }
    static String CTL_PaginationAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_PaginationAction");
    }
    static String CTL_RefreshAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_RefreshAction");
    }
    static String CTL_SetServerAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_SetServerAction");
    }
    static String Desc_ExecutingServer() {
        return NbBundle.getMessage(Bundle.class, "Desc.ExecutingServer");
    }
    /**
     * Filled once per failed acknowledgement with that alarm's UUID and name for the warning log
     * entry.
     */
    static String ExceptionInfoOnAckFailed(Object alarmUuid, Object alarmName) {
        return NbBundle.getMessage(Bundle.class, "ExceptionInfoOnAckFailed", alarmUuid, alarmName);
    }
    /**
     * Example: 2 failed results out of 5 fill {0} with 2 and {1} with 5 in the summary message of
     * the thrown IOException.
     */
    static String InfoOnAckFailed(Object failedCount, Object totalCount) {
        return NbBundle.getMessage(Bundle.class, "InfoOnAckFailed", failedCount, totalCount);
    }
    static String SetServerAction_NoServers() {
        return NbBundle.getMessage(Bundle.class, "SetServerAction.NoServers");
    }
    /**
     * Reads the dotted key SetServerAction.NoServers.Title, which differs from the key of the
     * method above only by its last segment.
     */
    static String SetServerAction_NoServers_Title() {
        return NbBundle.getMessage(Bundle.class, "SetServerAction.NoServers.Title");
    }
    static String SetServerAction_WizardPanelLine() {
        return NbBundle.getMessage(Bundle.class, "SetServerAction.WizardPanelLine");
    }
    static String ShowAlarmConfig() {
        return NbBundle.getMessage(Bundle.class, "ShowAlarmConfig");
    }
    static String ShowAlarmOverview() {
        return NbBundle.getMessage(Bundle.class, "ShowAlarmOverview");
    }
    static String Wizard_ExecutingServer() {
        return NbBundle.getMessage(Bundle.class, "Wizard.ExecutingServer");
    }
    /**
     * Private constructor: the class holds only static accessors and nothing ever instantiates it.
     */
    private Bundle() {}
}
