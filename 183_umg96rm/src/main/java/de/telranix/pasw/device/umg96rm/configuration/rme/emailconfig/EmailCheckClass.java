package de.telranix.pasw.device.umg96rm.configuration.rme.emailconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmailConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.EmailAuthentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.IEmailSource;
import de.telranix.pasw.device.umg96rm.deviceimpl.DeviceInformation;

import java.nio.ByteBuffer;

/**
 * Validators that set a failure message on each checked element or reset it, and return false when
 * any check fails.
 */
public class EmailCheckClass {

    /**
     * check the records if the mail sender typ is with a activ state if there is the same set the an text and subject need
     * to be filled. otherwise the failures of the text and subject element are reset
     *
     * @param emailconfig
     * @return true if all mail record working correct (names and mail text is set)
     */
    public static boolean checkMailRecords(IEmailConfiguration2 emailconfig) {
        boolean result = true;
        for (IEmailSource mailSrc : emailconfig.getEmailSources()) {
            if (isEmailActive(emailconfig, mailSrc)) {
                // Uses &= instead of && so every active source is still checked and flagged after
                // an earlier failure. The limits 127 and 399 are one below SUBJECT_MAX 128 and
                // MAILTEXT_MAX 400.
                result &= checkStringEle(emailconfig.getSubject(mailSrc), Bundle.EmailConfig_UMG96RM_SubjectTextNotSet(), 127, Bundle.EmailConfig_UMG96RM_SubjectTextTooLong());

                result &= checkStringEle(emailconfig.getText(mailSrc), Bundle.EmailConfig_UMG96RM_EmailTextNotSet(), 399, Bundle.EmailConfig_UMG96RM_EmailTextTooLong());
            } else {
                // Subject and text of an inactive source may stay blank; old failures are cleared
                // so they no longer show.
                emailconfig.getSubject(mailSrc).resetFailure();
                emailconfig.getText(mailSrc).resetFailure();
            }
        }

        return result;
    }

    public static boolean isEmailActive(IEmailConfiguration2 emailconfig, IEmailSource mailSrc) {
        // A source counts as active if either its active flag or its test flag is TRUE; a missing
        // element or null value counts as off.
        boolean result = isEleActive(emailconfig.getActivState(mailSrc));
        result |= isEleActive(emailconfig.getTestState(mailSrc));
        return result;
    }

    private static boolean isEleActive(Element<Boolean> ele) {
        return ele != null && Boolean.TRUE.equals(ele.getValue());
    }

    /**
     * checks if the element is set and have the correct length for send the data to the device. if the encoded length is
     * more then maxLength the elenment set to Failure true
     *
     * @param ele the element as record of the device
     * @param missErrString the missing message if no value set
     * @param maxLength of the string value
     * @param tooLongErrString the message then have more length the maxLength
     * @return true as records from the elemnet is set correctly
     */
    public static boolean checkStringEle(Element<String> ele, String missErrString, int maxLength, String tooLongErrString) {
        final boolean result;
        // A value of only whitespace counts as not set.
        if (ele.getValue() == null || ele.getValue().trim().isEmpty()) {
            //Element has not been set
            if (missErrString == null) {
                //This check is skipped and the failure status reset
                result = true;
                ele.resetFailure();
            } else {
                result = false;
                ele.setFailure(true, missErrString);
            }
        } else {
            // The limit is in bytes of the device charset, not characters; a character that this
            // charset encodes as several bytes counts several times.
            ByteBuffer bbuffer = DeviceInformation.getDeviceCharset().encode(ele.getValue());
            // A length of exactly maxLength still passes.
            if (bbuffer.limit() > maxLength) {
                //Text is too long
                result = false;
                ele.setFailure(true, tooLongErrString);
            } else {
                result = true;
                ele.resetFailure();
            }

        }
        return result;
    }

    /**
     * Checks if the mail configuration authentification was set correctly.
     *
     * @param emailconfig
     * @return true if the autentification, username and password is set
     */
    public static boolean checkAuthent(IEmailConfiguration2 emailconfig) {
        boolean result = true;
        Element<EmailAuthentType> authentTypeEle = emailconfig.getAuthentificationType();

        if (authentTypeEle.getValue() == null) {
            //Authentification type not set
            result = false;
            String errMsg = Bundle.EmailConfig_UMG96RM_AuthentificationModeNotSet();
            authentTypeEle.setFailure(true, errMsg);
        } else if (!emailconfig.getAuthentificationTypes().contains(authentTypeEle.getValue())) {
            //Authentification type not valid
            result = false;
            String errMsg = Bundle.EmailConfig_UMG96RM_AuthentificationModeInvalidSelection();
            authentTypeEle.setFailure(true, errMsg);
        } else {
            authentTypeEle.resetFailure();
        }

        //Check if authentification is none and only then possible to leave username and password out
        boolean authentneeded = authentTypeEle.getValue() != null && !EmailAuthentType.None.equals(authentTypeEle.getValue());
        if (authentneeded) {
            result &= checkStringEle(emailconfig.getEmailAccount(), Bundle.EmailConfig_UMG96RM_UserNameNotSet(), 127, Bundle.EmailConfig_UMG96RM_UserNameTooLong());
            result &= checkStringEle(emailconfig.getPassword(), Bundle.EmailConfig_UMG96RM_PasswordNotSet(), 127, Bundle.EmailConfig_UMG96RM_PasswordTooLong());
        } else {
            emailconfig.getEmailAccount().resetFailure();
            emailconfig.getPassword().resetFailure();
        }
        return result;
    }

    /**
     * Checks the common mail settings. the other tabs need to be checked extra.
     *
     * @param emailconfig
     * @return true if general mail settings was set(SMTP server, authentification and mail to and from
     */
    public static boolean checkCommonMailSettings(IEmailConfiguration2 emailconfig) {
        // Limits 127, 47 and 255 are each one below SMTPSERVER_MAX 128, MAILFROM_MAX 48 and
        // MAILTO_MAX 256. Every check runs so every field gets its flag.
        boolean result = checkStringEle(emailconfig.getSMTPServer(), Bundle.EmailConfig_UMG96RM_SMTPServerNotSet(), 127, Bundle.EmailConfig_UMG96RM_SMTPServerTooLong());
        result &= checkAuthent(emailconfig);   //Also sets value to false, if username and password is not set
        result &= checkStringEle(emailconfig.getMailFrom(), Bundle.EmailConfig_UMG96RM_SenderNotSet(), 47, Bundle.EmailConfig_UMG96RM_SenderTooLong());
        result &= checkStringEle(emailconfig.getMailTo(), Bundle.EmailConfig_UMG96RM_ReceiverAddressNotSet(), 255, Bundle.EmailConfig_UMG96RM_ReceiverAddressTooLong());
        return result;
    }

    /**
     * Resets the failures of the common elements without checks of correct.
     *
     * @param emailconfig
     */
    public static void validateCommonSettingsAsTrue(IEmailConfiguration2 emailconfig) {
        // Also clears the server port, which checkCommonMailSettings does not check. Unlike the
        // checks, null elements are tolerated here.
        resetEleFailure(emailconfig.getSMTPServer());
        resetEleFailure(emailconfig.getServerPort());
        resetEleFailure(emailconfig.getAuthentificationType());
        resetEleFailure(emailconfig.getEmailAccount());
        resetEleFailure(emailconfig.getPassword());
        resetEleFailure(emailconfig.getMailFrom());
        resetEleFailure(emailconfig.getMailTo());
    }

    /**
     * reset the failure on one element
     *
     * @param ele as reference for reset the failure
     */
    private static void resetEleFailure(Element<? extends Object> ele) {
        if (ele != null) {
            ele.resetFailure();
        }
    }

}
