/*
 * Checks that the gateway serial number, login user name and login password are filled in, each
 * through ValidationTools.checkStringEle with its own localized message from Bundle, and reports
 * problems through the caller's error list.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyscommon;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysSettings;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

public final class AartesysParameterValidator {

    /**
     * Holds only static methods, so no instances are made.
     */
    private AartesysParameterValidator() {

    }

    /**
     * Uses &= rather than && so all three checks run even after one fails, letting each add its
     * own message to errList.
     */
    public static boolean validateSettings(IAartesysSettings aartesysParameter, List<String> errList) {

        boolean result = validateSerenum(aartesysParameter.getGatewaySerenumConfig(), errList);
        result &= validateLoginUsername(aartesysParameter.getGatewayUsernameConfig(), errList);
        result &= validateLoginPassword(aartesysParameter.getGatewayPasswordConfig(), errList);

        return result;
    }

    public static boolean validateSerenum(Element<String> serenumEle, List<String> errList) {

        return ValidationTools.checkStringEle(serenumEle, errList,
                Bundle::EasyGateway_SerialNumberRequired);
    }

    public static boolean validateLoginUsername(Element<String> usernameEle, List<String> errList) {

        return ValidationTools.checkStringEle(usernameEle, errList,
                Bundle::EasyGateway_LoginUsernameRequired);
    }

    public static boolean validateLoginPassword(Element<String> passwordEle, List<String> errList) {

        return ValidationTools.checkStringEle(passwordEle, errList,
                Bundle::EasyGateway_LoginPasswordRequired);
    }

}
