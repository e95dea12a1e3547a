/*
 * Holds one path element and accepts it only when it names an existing directory whose
 * application-titled .conf file has a line matching the janitzadb type pattern. validate runs that
 * check on every call and marks the element with the bundle error message or clears it. load and
 * save persist the path as a plain string.
 */
package de.telranix.pasw.configurationitems.database;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.spi.database.IConfigurationItemJanDbConnection;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public class ConfigurationItemJanDbConnection extends AbstractConfigurationItem implements IConfigurationItemJanDbConnection {

    /**
     * Used with matches(), so the whole line must fit: "database.type=janitzadb" passes, but
     * leading spaces or text after "janitzadb" make the line fail.
     */
    private final static Pattern PATTERN_JANDB = Pattern.compile("database\\.type.+janitzadb");

    private static final String UNIQUE_NAME = "ConfigurationItemJanDbConnection";
    private final Element<String> m_Path;

    public ConfigurationItemJanDbConnection() {
        m_Path = new Element<>("PATH");
        this.putElementAndAddPCListener(m_Path);
    }

    @Override
    protected void buildSummary() {
        // do nothing
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    public boolean validate() {
        boolean erg = true;
        String path = m_Path.getValue();

        // The null or empty check short-circuits, so no file access happens for a blank path.
        if (Strings.isNullOrEmpty(path) || !isJanDbProject(path)) {
            erg = false;
            m_Path.setFailure(true, Bundle.RealmJanDbConnectionConfigurationItem_Error());
        } else {
            m_Path.resetFailure();
        }
        return erg;
    }


    /**
     * Folds both an unreadable config file and a malformed path string into false, logging a
     * warning instead of failing validation with an exception.
     */
    private boolean isJanDbProject(String path) {
        try {
            Path projectPath = Paths.get(path);
            // Only the directory's existence is checked here; a missing .conf file makes
            // Files.lines throw an IOException, which is caught above and yields false.
            return Files.exists(projectPath) && isJanDbConf(projectPath);
        } catch (IOException | InvalidPathException ex) {
            Logger.getLogger(ConfigurationItemJanDbConnection.class.getName()).log(Level.WARNING, "message", ex);
            return false;
        }
    }

    private boolean isJanDbConf(Path projectPath) throws IOException {
        // The file name is built from the application title at runtime, so a title T resolves to
        // projectPath/T.conf.
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // try-with-resources closes the line stream and its file handle even when a match ends the
        // search early.
        try (Stream<String> streamWithLines = Files.lines(projectPath.resolve(ans.getApplicationTitle() + ".conf"))) {
            // Mapping each match to true and then using findAny().orElse(false) returns true at
            // the first matching line and false when none matches.
            return streamWithLines
                    .filter(str -> PATTERN_JANDB.matcher(str).matches())
                    .map(str -> true)
                    .findAny().orElse(false);
        }
    }

    public Element<String> getPath() {
        return m_Path;
    }

    public void load(IConfigLoader loader) {
        final ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfString(m_Path);
    }

    public void save(IConfigSaver saver) {
        final ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfString(m_Path);
    }

    public String getDisplayName() {
        return Bundle.RealmConnectionConfigurationItem_Displayname();
    }

    public String getName() {
        return UNIQUE_NAME;
    }
}
