/*
 * Holds a single path to a project directory and accepts it only if that directory exists and
 * holds a configuration file with a line matching the janitzadb pattern. validate rejects a null
 * or empty path, or one for which isJanDbProject fails. That check needs the directory to exist
 * and isJanDbConf to find a matching line in a file named after the application title. Any path or
 * IO error is logged and counts as invalid. load and save store the path as a plain string.
 */
package de.telranix.pasw.securitycommon.configitems;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.security.spi.configitems.IRealmJanDbConnectionConfiguration;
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

public class RealmJanDbConnectionConfigurationItem extends AbstractConfigurationItem implements IRealmJanDbConnectionConfiguration {

	/**
	 * Used with matches, so the whole line must fit: it starts with database.type, has at least
	 * one character before janitzadb, and ends there; database.type=janitzadb matches, while the
	 * same line with a trailing space does not.
	 */
	private static final Pattern PATTERN_JANDB = Pattern.compile("database\\.type.+janitzadb");
	private static final String UNIQUE_NAME = "RealmJanDbConnectionConfigurationItem";

	private final Element<String> m_Path = new Element<>("PATH");

	public RealmJanDbConnectionConfigurationItem() {
		putElementAndAddPCListener(m_Path);
	}

	@Override
	protected void buildSummary() {
	}

	@Override
	public boolean hasSummary() {
		return false;
	}

	@Override
	public boolean validate() {
		boolean erg = true;
		String path = m_Path.getValue();
		// The null-or-empty test comes first, so Paths.get is never given a null or empty string.
		if (Strings.isNullOrEmpty(path) || !isJanDbProject(path)) {
			erg = false;
			m_Path.setFailure(true, Bundle.RealmJanDbConnectionConfigurationItem_Error());
		} else {
			m_Path.resetFailure();
		}
		return erg;
	}

	private boolean isJanDbProject(String path) {
		try {
			Path projectPath = Paths.get(path);
			// Eine Jandb Konfiguration
			return Files.exists(projectPath) && isJanDbConf(projectPath);
		} catch (IOException | InvalidPathException ex) {
			// InvalidPathException comes from Paths.get on a malformed string and IOException from
			// reading the conf file; both are logged at WARNING and become false, so validate
			// shows the same message as for a missing project.
			Logger.getLogger(RealmJanDbConnectionConfigurationItem.class.getName()).log(Level.WARNING, "message", ex);
			return false;
		}
	}

	private boolean isJanDbConf(Path projectPath) throws IOException {
		final IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
		// The file is resolved inside the project directory as the application title plus .conf,
		// and try-with-resources closes the stream that Files.lines keeps open on the file.
		// findAny stops reading at the first matching line, and an empty stream yields false.
		try (Stream<String> stream = Files.lines(projectPath.resolve(ans.getApplicationTitle() + ".conf"))) {
			return stream.filter(str -> PATTERN_JANDB.matcher(str).matches())
					.map(str -> true)
					.findAny()
					.orElse(false);
		}
	}

	@Override
	public Element<String> getPath() {
		return m_Path;
	}

	@Override
	public void load(final IConfigLoader loader) {
		ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
		configLoadHelper.loadValueOfString(m_Path);
	}

	@Override
	public void save(final IConfigSaver saver) {
		ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
		configSaveHelper.saveValueOfString(m_Path);
	}

	@Override
	public String getDisplayName() {
		return Bundle.SecWizard_Connection_Displayname();
	}

	@Override
	public String getName() {
		return UNIQUE_NAME;
	}

}
