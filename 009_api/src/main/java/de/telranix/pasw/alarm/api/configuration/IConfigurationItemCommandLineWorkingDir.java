/*
 * Configuration item with editable command line, parameter and working directory text, plus a
 * replacement map that callers set and read back.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import java.util.Map;

public interface IConfigurationItemCommandLineWorkingDir extends IConfigurationItem {

    public final static String PROPERTY_COMMANDLINE = "COMMANDLINE";
    public final static String PROPERTY_WORKINGDIR = "WORKINGDIR";
    /**
     * The key string is spelled differently from the constant name, so code that looks it up must
     * use this constant.
     */
    public final static String PROPERTY_PARAMETER = "PARAMATER";

    public Element<String> getCommandLine();

    public Element<String> getParameter();

    public Element<String> getWorkingDir();

    /**
     * Maps strings to replacement strings; getReplacementMap returns what was last set here.
     */
    public void setReplacementMap(Map<String, String> replacementMap);

    public Map<String, String> getReplacementMap();

}
