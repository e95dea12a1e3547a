/*
 * Static accessors that fetch localized texts for database action execution from this package's
 * message bundle. Each argument goes to NbBundle.getMessage to fill the message's placeholder, and
 * the private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.db.project.impl.execution;

import org.openide.util.NbBundle;

class Bundle
{
    static String DatabaseAction_Running(Object name_of_the_database_action_currently_executing)
    {
        return NbBundle.getMessage(Bundle.class, "DatabaseAction.Running",
                name_of_the_database_action_currently_executing);
    }

    static String Error()
    {
        return NbBundle.getMessage(Bundle.class, "Error");
    }

    static String Mail_Error_Header()
    {
        return NbBundle.getMessage(Bundle.class, "Mail.Error.Header");
    }

    /**
     * Callers pass a description such as the script's display name followed by the file name in
     * parentheses.
     */
    static String Mail_Error_Subject(Object Placeholder_for_the_name_and_type_of_the_database_action)
    {
        return NbBundle.getMessage(Bundle.class, "Mail.Error.Subject",
                Placeholder_for_the_name_and_type_of_the_database_action);
    }

    static String Mail_Header()
    {
        return NbBundle.getMessage(Bundle.class, "Mail.Header");
    }

    static String Mail_Subject(Object Placeholder_for_the_name_and_type_of_the_database_action)
    {
        return NbBundle.getMessage(Bundle.class, "Mail.Subject",
                Placeholder_for_the_name_and_type_of_the_database_action);
    }

    private Bundle()
    {
    }
}
