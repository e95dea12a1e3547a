/*
 * Checks a connection password. A value is accepted when it is exactly five decimal digits and not
 * all zeros, or when it is empty and input is not required. A failure marks the password element
 * with a localized message and, if a list is given, appends the same message to it. Success clears
 * the element's failure state.
 */
package de.telranix.pasw.device.umg96pamid.authentication;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PasswordValidator {
    private PasswordValidator(){
        
    }
    
    private static final int PASSWORD_NR_DIGITS = 5;
    
    /**
     * A connection type without a password element counts as valid, and nothing is marked.
     */
    public static boolean validatePassword(IConnectionType connType, Optional<List<String>> errListOpt, boolean inputRequired){
        final Optional<Element<String>> passwordEle = PasswordConnectionTools.getPasswordConfig(connType);
        return (passwordEle.isPresent()) 
            ? validatePassword(passwordEle.get() , errListOpt,  inputRequired) 
            : true;
    }
    
    public static boolean validatePassword(Element<String> passwordEle, Optional<List<String>> errListOpt, boolean inputRequired){
        boolean result;
        final String passwordString = passwordEle.getValue();
        final boolean isEmptyPassword = (Strings.isNullOrEmpty(passwordString));
        // Each branch sets the result and the element's failure state together. An empty required
        // value gets the missing message. An empty optional value passes. A malformed value gets
        // the hint filled with 5 digits and the bounds '00001' and '99999'.
        if(isEmptyPassword && inputRequired){
            result = false;
            final String errMsg = Bundle.Device_Connection_PasswordMissing();
            passwordEle.setFailure(true, errMsg);
            errListOpt.ifPresent(errList -> errList.add(errMsg));
        } else if(isEmptyPassword){
            result = true;
            passwordEle.resetFailure();
        } else if(!checkPassword(passwordString)){
            result = false;
            final String errMsg = Bundle.Device_Connection_PasswordHint(PASSWORD_NR_DIGITS, "'00001'", "'99999'");
            passwordEle.setFailure(true, errMsg);
            errListOpt.ifPresent(errList -> errList.add(errMsg));
        } else {
            result = true;
            passwordEle.resetFailure();
        }
        return result;
    }
    
    private static boolean checkPassword(String passwordString) {
        // The \A and \z anchors make find succeed only on the whole string. So "12345" and "10000"
        // pass, "1234" and "123456" fail, and "00000" matches the pattern but is then rejected by
        // the equals check.
        final Pattern pat = Pattern.compile("\\A\\d{" + PASSWORD_NR_DIGITS + "}\\z");
        final Matcher matcher = pat.matcher(passwordString);
        return matcher.find() ? !Objects.equals(passwordString, "00000") : false;
    }
    
}
