/*
 * Provides package-private static accessors for the localized texts of the alarm actions, each
 * looking up one fixed key with NbBundle.getMessage(Bundle.class, key). NbBundle resolves that key
 * from the Bundle properties resource in this same package for the current locale and throws
 * MissingResourceException when a key is absent. Method names mirror keys with dots turned into
 * underscores, so ProgramExecution_ack_user reads "ProgramExecution.ack.user".
 */
package de.telranix.pasw.scripting.groovyscripts.alarm.actions;

import org.openide.util.NbBundle;

/**
 * Silences warnings for accessors that nothing calls; being package-private, the class is readable
 * only from classes in this package.
 */
@SuppressWarnings("unused")
class Bundle {

    /**
     * EmailAction has only a name and a description key here; every other key belongs to
     * ProgramExecution.
     */
    static String EmailAction_name() {
        return NbBundle.getMessage(Bundle.class, "EmailAction.name");
    }

    static String EmailAction_desc() {
        return NbBundle.getMessage(Bundle.class, "EmailAction.desc");
    }

    static String ProgramExecution_alarm_name() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.alarm.name");
    }

    static String ProgramExecution_alarm_type_displayname() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.alarm.type.displayname");
    }

    static String ProgramExecution_back_to_normal() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.back.to.normal");
    }

    static String ProgramExecution_changed_by_server() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.changed.by.server");
    }

    static String ProgramExecution_created() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.created");
    }

    /**
     * The _str variants are keys separate from created and updated, so both entries of each pair
     * must exist in the properties file.
     */
    static String ProgramExecution_created_str() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.created.str");
    }

    static String ProgramExecution_desc() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.desc");
    }

    static String ProgramExecution_devices() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.devices");
    }

    static String ProgramExecution_devices_back_to_normal() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.devices.back.to.normal");
    }

    static String ProgramExecution_escalation_level() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.escalation.level");
    }

    static String ProgramExecution_last_escalation() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.last.escalation");
    }

    static String ProgramExecution_name() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.name");
    }

    static String ProgramExecution_projectname() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.projectname");
    }

    static String ProgramExecution_updated() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.updated");
    }

    static String ProgramExecution_updated_str() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.updated.str");
    }

    static String ProgramExecution_uuid() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.uuid");
    }

    /**
     * The three ack keys share the ProgramExecution.ack prefix; renaming a key means changing both
     * the string literal here and the properties entry.
     */
    static String ProgramExecution_ack() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.ack");
    }

    static String ProgramExecution_ack_comment() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.ack.comment");
    }

    static String ProgramExecution_ack_user() {
        return NbBundle.getMessage(Bundle.class, "ProgramExecution.ack.user");
    }

    /**
     * Private constructor: the class holds only static lookups and cannot be instantiated from
     * outside.
     */
    private Bundle() {}

}
