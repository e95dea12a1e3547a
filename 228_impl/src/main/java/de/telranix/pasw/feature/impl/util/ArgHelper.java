/*
 * Scans a command-line argument array: it can report whether an exact token is present, or find
 * the --branding option and return the token that follows it. Option matching goes through
 * isOption, which skips null entries, so a token that extractBranding has blanked is ignored by
 * later scans.
 */
package de.telranix.pasw.feature.impl.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ArgHelper {
    
    /**
     * Matching is exact and case-sensitive, and the loop stops at the first hit; null entries
     * never match because equals is called on commandName.
     */
    public static boolean isArgSet(String[] args, String commandName) {
        Logger.getLogger(ArgHelper.class.getName()).log(Level.FINE,"Args found {0}",args.length);
        boolean ret = false;
        for (int i = 0; i < args.length; i++) {
            final String object = args[i];
            Logger.getLogger(ArgHelper.class.getName()).log(Level.FINE,"Arg:{0} = {1}",new Object[]{i,String.valueOf(object)});
            if (commandName.equals(object)) {
                ret = true;
                break;
            }
	}
        return ret;
    }

    /**
     * A name longer than one character needs exactly "--name", while a one-character name matches
     * any "-" bundle containing it, so "-xb" matches "b"; null and anything else give false.
     */
    private static boolean isOption(String value, String optionName) {
        if(value == null) {
            return false;
        }
        if(value.startsWith("--") && optionName.length()>1) {
            return value.substring(2).equals(optionName);
        } else if(value.startsWith("-") && optionName.length()==1) {
            return value.substring(1).contains(optionName);
        }
        return false;
    }

    public static String extractBranding(String[] args) {
        String ret = null;
        for (int i = 0; i < args.length; i++) {
            //looking for --branding <value>
            if(isOption(args[i],"branding")) {
                //found
                args[i] = null;
                // The option token has just been set to null in the caller's array, and the loop
                // now steps to its value.
                i++;
                // A --branding that is the last argument has no value, so the method throws.
                if(i==args.length) {
                    throw new IllegalStateException("ERR_BrandingNeedsArgument");
                }
                String branding = args[i];
                // A lone "-" means no branding, so the result is null, as when the option is
                // absent.
                if(branding.equals("-")) {
                    branding = null;
                }
                ret = branding;
                break;
            }
            
        }
        return ret;
    }

}
