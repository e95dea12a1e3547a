/*
 * Looks up the localized validation messages and email-source labels for this device's email
 * configuration. Each static method calls NbBundle.getMessage with this class, which resolves the
 * key in the package's Bundle properties on every call, and a key absent there makes the call
 * throw MissingResourceException. EmailCheckClass hands the messages to Element.setFailure when a
 * field is blank or encodes to too many bytes, while EmailSource holds method references to the
 * label lookups.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.emailconfig;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Messages for a null or blank value; checkStringEle in EmailCheckClass reports one of these
     * when the trimmed value is empty.
     */
    static String EmailConfig_UMG96RM_ReceiverAddressNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.ReceiverAddressNotSet");
    }

    static String EmailConfig_UMG96RM_SenderNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.SenderNotSet");
    }

    static String EmailConfig_UMG96RM_SMTPServerNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.SMTPServerNotSet");
    }

    static String EmailConfig_UMG96RM_PasswordNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.PasswordNotSet");
    }

    static String EmailConfig_UMG96RM_UserNameNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.UserNameNotSet");
    }

    static String EmailConfig_UMG96RM_EmailTextNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.EmailTextNotSet");
    }

    static String EmailConfig_UMG96RM_SubjectTextNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.SubjectTextNotSet");
    }

    /**
     * Messages for a value whose encoding in the device charset exceeds the field's byte limit in
     * EmailCheckClass, e.g. more than 47 bytes for the sender.
     */
    static String EmailConfig_UMG96RM_ReceiverAddressTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.ReceiverAddressTooLong");
    }

    static String EmailConfig_UMG96RM_SenderTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.SenderTooLong");
    }

    static String EmailConfig_UMG96RM_SMTPServerTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.SMTPServerTooLong");
    }

    static String EmailConfig_UMG96RM_PasswordTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.PasswordTooLong");
    }

    static String EmailConfig_UMG96RM_UserNameTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.UserNameTooLong");
    }

    static String EmailConfig_UMG96RM_EmailTextTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.EmailTextTooLong");
    }

    static String EmailConfig_UMG96RM_SubjectTextTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.SubjectTextTooLong");
    }

    /**
     * checkAuthent reports the first when no authentication type is selected and the second when
     * the selected type is not among the configuration's offered types.
     */
    static String EmailConfig_UMG96RM_AuthentificationModeNotSet() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.AuthentificationModeNotSet");
    }

    static String EmailConfig_UMG96RM_AuthentificationModeInvalidSelection() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RM.AuthentificationModeInvalidSelection");
    }

    /**
     * Labels for the eight email sources; EmailSource stores each of these as a Supplier, so the
     * text is resolved anew at each getDisplayString call.
     */
    static String EmailConfig_EmailSource_COMPARATOR1() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.EmailSource.COMPARATOR1");
    }

    static String EmailConfig_EmailSource_COMPARATOR2() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.EmailSource.COMPARATOR2");
    }

    static String EmailConfig_EmailSource_COMPARATOR3() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.EmailSource.COMPARATOR3");
    }

    static String EmailConfig_EmailSource_COMPARATOR4() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.EmailSource.COMPARATOR4");
    }

    static String EmailConfig_EmailSource_COMPARATOR5() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.EmailSource.COMPARATOR5");
    }

    static String EmailConfig_EmailSource_UNDERVOLT() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.EmailSource.UNDERVOLT");
    }

    static String EmailConfig_EmailSource_OVERVOLT() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.EmailSource.OVERVOLT");
    }

    static String EmailConfig_EmailSource_OVERCURR() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.EmailSource.OVERCURR");
    }

    private Bundle() {
    }
}
