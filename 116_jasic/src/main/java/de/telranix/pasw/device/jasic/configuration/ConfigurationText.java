/*
 * Wraps a configuration string and searches it with a regex compiled on each call, ignoring case,
 * where ^ and $ match at every line.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.jasic.configtext.declarations.AbstractConfigurationText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigurationText extends AbstractConfigurationText {

    public ConfigurationText(String configText) {
        super(configText);
    }

    @Override
    public  Matcher findPattern(String pattern) {
        Pattern pat = Pattern.compile(pattern, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
        // The matcher has not searched yet, so callers must call find() or matches() before
        // reading groups.
        return pat.matcher(getConfigText());
    }
}
