/*
 * Static accessors for the localized texts of the alarm nodes package. Each method passes one
 * fixed key to NbBundle.getMessage with Bundle.class, so the text comes from the Bundle properties
 * resources of this package, picked by the current locale. A method's name is its key with the
 * dots turned into underscores, so EmitterNode_Created_Desc reads key EmitterNode.Created.Desc.
 * The class holds no state, so the methods can be called in any order. A key missing from the
 * resources makes NbBundle throw MissingResourceException instead of returning null.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this nodes package can reach these keys.
 */
class Bundle {

    /**
     * No instances are ever made; all access goes through the static methods.
     */
    private Bundle() {
    }

    /**
     * The EmitterNode keys come in pairs: the plain key is a property's display name and the key
     * ending in Desc is its short description. In EmitterNode.createSheet they label the
     * description property.
     */
    static String EmitterNode_Desc_Desc() {
        return NbBundle.getMessage(Bundle.class, "EmitterNode.Desc.Desc");
    }

    static String EmitterNode_Desc() {
        return NbBundle.getMessage(Bundle.class, "EmitterNode.Desc");
    }

    /**
     * EmitterNode.getDisplayNameColumnTitle returns this text as the title of the name column.
     */
    static String EmitterNode_Name() {
        return NbBundle.getMessage(Bundle.class, "EmitterNode.Name");
    }

    static String EmitterNode_Name_Desc() {
        return NbBundle.getMessage(Bundle.class, "EmitterNode.Name.Desc");
    }

    /**
     * EmitterNode.createSheet uses this pair for the read-only "updated" date property.
     */
    static String EmitterNode_Updated() {
        return NbBundle.getMessage(Bundle.class, "EmitterNode.Updated");
    }

    static String EmitterNode_Updated_Desc() {
        return NbBundle.getMessage(Bundle.class, "EmitterNode.Updated.Desc");
    }

    /**
     * EmitterNode.createSheet uses this pair for the read-only "created" date property.
     */
    static String EmitterNode_Created() {
        return NbBundle.getMessage(Bundle.class, "EmitterNode.Created");
    }

    static String EmitterNode_Created_Desc() {
        return NbBundle.getMessage(Bundle.class, "EmitterNode.Created.Desc");
    }

    /**
     * EmitterNode uses this text twice: once in the alarm plan property's constructor, and again
     * in addProperty, which sets the same display name a second time.
     */
    static String PropNameAlarmPlan() {
        return NbBundle.getMessage(Bundle.class, "PropNameAlarmPlan");
    }

    static String PropNameExeServer() {
        return NbBundle.getMessage(Bundle.class, "PropNameExeServer");
    }

    /**
     * Display name of the "set1" property set that EmitterNode.createSheet builds.
     */
    static String PropNameEmitter() {
        return NbBundle.getMessage(Bundle.class, "PropNameEmitter");
    }

    /**
     * The AlarmPlanNode keys follow the same pattern as the EmitterNode ones: a display-name key
     * plus a matching key ending in Desc for Name, Desc, Updated and Created.
     */
    static String AlarmPlanNode_Name() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanNode.Name");
    }

    static String AlarmPlanNode_Name_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanNode.Name.Desc");
    }

    static String AlarmPlanNode_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanNode.Desc");
    }

    static String AlarmPlanNode_Desc_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanNode.Desc.Desc");
    }

    static String AlarmPlanNode_Updated() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanNode.Updated");
    }

    static String AlarmPlanNode_Updated_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanNode.Updated.Desc");
    }

    static String AlarmPlanNode_Created() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanNode.Created");
    }

    static String AlarmPlanNode_Created_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanNode.Created.Desc");
    }

    /**
     * PropDescExeServer and PropDescAlarmPlan are the short descriptions that go with
     * PropNameExeServer and PropNameAlarmPlan.
     */
    static String PropDescExeServer() {
        return NbBundle.getMessage(Bundle.class, "PropDescExeServer");
    }

    static String PropDescAlarmPlan() {
        return NbBundle.getMessage(Bundle.class, "PropDescAlarmPlan");
    }

    /**
     * Shown as the alarm plan property's value when the emitter's getAlarmPlan returns null.
     */
    static String EmittersAlarmPlanNotFound() {
        return NbBundle.getMessage(Bundle.class, "EmittersAlarmPlanNotFound");
    }

    static String PlanProps() {
        return NbBundle.getMessage(Bundle.class, "PlanProps");
    }

    /**
     * The only accessor that takes an argument. NbBundle formats the text with MessageFormat, so
     * arg0 fills the {0} placeholder. EmitterNode passes the server id it could not resolve, for
     * example "7".
     */
    static String EmittersExecutingServerNotFound(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "EmittersExecutingServerNotFound", arg0);
    }

    /**
     * Shown as the executing server value when the emitter's server id is null or empty.
     */
    static String EmittersExecutingServerNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmittersExecutingServerNotSet");
    }

    /**
     * The AlarmDetailsNode, AlarmNode, AlarmLogNode and AlarmRootNode keys follow the same layout
     * of display-name keys and keys ending in Desc.
     */
    static String AlarmDetailsNode_PropTitle() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetailsNode.PropTitle");
    }

    static String AlarmNode_Name() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Name");
    }

    static String AlarmNode_Name_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Name.Desc");
    }

    /**
     * Four separate keys share the AlarmNode.BackToNormal prefix. Each one is read on its own, so
     * renaming one in the resources does not affect the others.
     */
    static String AlarmNode_BackToNormal() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.BackToNormal");
    }

    static String AlarmNode_BackToNormal_Open() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.BackToNormal.Open");
    }

    static String AlarmNode_BackToNormal_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.BackToNormal.Desc");
    }

    static String AlarmNode_BackToNormal_BackToNormal() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.BackToNormal.BackToNormal");
    }

    static String AlarmNode_Properties() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Properties");
    }

    static String AlarmNode_Acknowledged() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Acknowledged");
    }

    static String AlarmNode_Acknowledged_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Acknowledged.Desc");
    }

    static String AlarmNode_EscalationLevel() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.EscalationLevel");
    }

    static String AlarmNode_EscalationLevel_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.EscalationLevel.Desc");
    }

    static String AlarmNode_Created() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Created");
    }

    static String AlarmNode_Created_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Created.Desc");
    }

    static String AlarmNode_Updated() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Updated");
    }

    static String AlarmNode_Updated_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Updated.Desc");
    }

    static String AlarmDetailsNode_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetailsNode.DisplayName");
    }

    static String AlarmDetailsNode_ShortDescription() {
        return NbBundle.getMessage(Bundle.class, "AlarmDetailsNode.ShortDescription");
    }

    static String AlarmLogNode_PropTitle() {
        return NbBundle.getMessage(Bundle.class, "AlarmLogNode.PropTitle");
    }

    static String AlarmLogNode_Created_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmLogNode.Created.Desc");
    }

    static String AlarmLogNode_Created() {
        return NbBundle.getMessage(Bundle.class, "AlarmLogNode.Created");
    }

    static String AlarmLogNode_Updated_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmLogNode.Updated.Desc");
    }

    static String AlarmLogNode_Updated() {
        return NbBundle.getMessage(Bundle.class, "AlarmLogNode.Updated");
    }

    static String AlarmLogNode_Cause_ShortDescription() {
        return NbBundle.getMessage(Bundle.class, "AlarmLogNode.Cause.ShortDescription");
    }

    static String AlarmLogNode_Cause_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "AlarmLogNode.Cause.DisplayName");
    }

    static String AlarmRootNode_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "AlarmRootNode.DisplayName");
    }

    /**
     * The two acknowledged states have separate keys ending in True and False. The caller picks
     * which one to read, so both keys must exist in the resources.
     */
    static String AlarmNode_Acknowledged_True() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Acknowledged.True");
    }

    static String AlarmNode_Acknowledged_False() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.Acknowledged.False");
    }

    static String AlarmNode_AcknowledgeComment() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.AcknowledgeComment");
    }

    static String AlarmNode_AcknowledgeComment_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.AcknowledgeComment.Desc");
    }

    /**
     * AcknowledgeUser and AcknowledgedUser differ by one letter but are distinct keys, each with
     * its own Desc key. They cannot be swapped for each other.
     */
    static String AlarmNode_AcknowledgeUser() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.AcknowledgeUser");
    }

    static String AlarmNode_AcknowledgeUser_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.AcknowledgeUser.Desc");
    }

    static String AlarmNode_AcknowledgedUser() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.AcknowledgedUser");
    }

    static String AlarmNode_AcknowledgedUser_Desc() {
        return NbBundle.getMessage(Bundle.class, "AlarmNode.AcknowledgedUser.Desc");
    }
}
