/*
 * Holds the settings for running an external command: a command line, a working directory and a
 * parameter string. Each is a string element, loaded and saved in that order. Only the command
 * line is required: validate flags it when null or empty and ignores the other two. A replacement
 * map can be attached for callers to read, but it is neither loaded nor saved here.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemCommandLineWorkingDir;
import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

import java.util.Collections;
import java.util.Map;

/**
 * Implementation of a IConfigurationItemCommandLineWorkingDir item.
 */
public class ConfigurationItemCommandLineWorkingDir
        extends AbstractAlarmConfigurationItem
        implements IConfigurationItemCommandLineWorkingDir {

    private static final String UNIQUE_NAME = "ConfigurationItemCommandLineWorkingDir";
    private final Element<String> m_CommandLine;
    private final Element<String> m_Parameter;
    private final Element<String> m_WorkingDir;
    /**
     * Starts as an empty immutable map, so getReplacementMap returns a non-null map unless a
     * caller sets null.
     */
    private Map<String, String> m_ReplacementMap = Collections.emptyMap();

    /**
     * Constructor
     */
    public ConfigurationItemCommandLineWorkingDir() {
        m_CommandLine = new Element<>("COMMANDLINE");
        putElementAndAddPCListener(m_CommandLine);

        m_WorkingDir = new Element<>("WORKINGDIR");
        putElementAndAddPCListener(m_WorkingDir);

        m_Parameter = new Element<>("PARAMATER");
        putElementAndAddPCListener(m_Parameter);
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemCommandLineWorkingDir_DisplayName();
    }

    @Override
    public boolean validate() {
        // The failure is set only on the command-line element, and a later passing call clears it
        // again.
        boolean validCommandLine = !Strings.isNullOrEmpty(m_CommandLine.getValue());
        if (!validCommandLine) {
            m_CommandLine.setFailure(true, Bundle.ConfigurationItemCommandLineWorkingDir_InvalidCommandLine());
        } else {
            m_CommandLine.resetFailure();
        }
        return validCommandLine;
    }

    @Override
    public void load(IConfigLoader loader) {
        // One helper serves all three fields and reads them in the same order that save writes
        // them.
        ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfString(m_CommandLine);
        configLoadHelper.loadValueOfString(m_WorkingDir);
        configLoadHelper.loadValueOfString(m_Parameter);
    }

    @Override
    public void save(IConfigSaver saver) {
        ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfString(m_CommandLine);
        configSaveHelper.saveValueOfString(m_WorkingDir);
        configSaveHelper.saveValueOfString(m_Parameter);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public Element<String> getCommandLine() {
        return m_CommandLine;
    }

    @Override
    public Element<String> getWorkingDir() {
        return m_WorkingDir;
    }

    @Override
    public Element<String> getParameter() {
        return m_Parameter;
    }

    @Override
    public void setReplacementMap(Map<String, String> map) {
        // The map is stored as given, so later changes the caller makes to it are seen through
        // getReplacementMap.
        m_ReplacementMap = map;
    }

    @Override
    public Map<String, String> getReplacementMap() {
        return m_ReplacementMap;
    }

}
