package de.telranix.pasw.feature.util;

import de.telranix.pasw.feature.Main;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ArgHelper {

    /**
     * Checks if arg is set.
     *
     * @param args parsed command line
     * @param arg parameter to find in command line options
     * @return true if param search is in args
     */
    public static boolean isArgSet(String[] args, String arg) {
        Logger.getLogger(Main.class.getName()).log(Level.FINE, "Args found {0}", args.length);
        boolean ret = false;
        for (int i = 0; i < args.length; i++) {
            String arg2 = args[i];
            Logger.getLogger(Main.class.getName()).log(Level.FINE, "Arg:{0} = {1}", new Object[]{i, String.valueOf(arg2)});
            // Exact, case-sensitive match; arg must be non-null, while null entries in args never
            // match.
            if (arg.equals(arg2)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Checks if commandline arguments form an option.
     * <p>
     * Single char options start with a short line, long options with 2 short
     * lines.
     * </p>
     *
     * @param optionToCheck arg to be checked for option
     * @param optionWithName name of option (without leading short lines).
     * @return true if the arg is the named option
     */
    private static boolean isOption(String optionToCheck, String optionWithName) {
        // Null entries, such as a slot already consumed by extractBranding, are never options.
        if (optionToCheck == null) {
            return false;
        }
        // Long form needs the "--" prefix and a name longer than one char, so "branding" matches
        // only "--branding"; short form matches any flag in a group, e.g. "-xb" for "b".
        if (optionToCheck.startsWith("--") && optionWithName.length() > 1) {
            return optionToCheck.substring(2).equals(optionWithName);
        } else if (optionToCheck.startsWith("-") && optionWithName.length() == 1) {
            // looking for single option,based on linux naming scheme
            return optionToCheck.substring(1).contains(optionWithName);
        }
        return false;
    }

    /**
     * Only the first branding option counts; its slot is set to null while the value after it
     * stays in args.
     */
    public static String extractBranding(String[] args) {
        String ret = null;
        for (int i = 0; i < args.length; i++) {
            if (isOption(args[i], "branding")) {
                args[i] = null;
                i++;
                // An option given as the last argument has no value.
                if (i == args.length) {
                    throw new IllegalStateException("ERR_BrandingNeedsArgument");
                }
                String branding = args[i];
                // A lone "-" requests no branding and is returned as null.
                if (branding.equals("-")) {
                    branding = null;
                }
                ret = branding;
                break;
            }
        }
        return ret;
    }

}
