package de.telranix.pasw.device.impl.base.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Optional;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * helper class for accessing GridVis Portable (runtime) configuration file data
 */
public class PropertiesFetcher {
	private static final Logger LOGGER = Logger.getLogger(PropertiesFetcher.class.getName());
	/**
	 * Resolved once at class load. If the system property is unset, the parent counts as absent
	 * and the name is taken relative to the working directory.
	 */
	private static final File GRIDVIS_PORTABLE_CONF = new File(
																													System.getProperty("pasw.arg.catcher.userdir"),
																													"gridvis-portable.conf");
	
	/**
	 * read an int-valued property from the given properties file
	 * if anything goes wrong reading the file, or
	 * the property is not an int-value: use the given
	 * default value
	 */
	public static Integer getNumberForProperty(final File confFile,
			final Object propertyName,
			final Integer defaultValue)
	{
		// The file is read again on every call. A missing key and an unparsable value both give
		// defaultValue, because a null from tryParseInt empties the Optional.
		return Optional.ofNullable(loadConfigFileAsProperties(confFile).get(propertyName))
			.map(Object::toString)
			.map(PropertiesFetcher::tryParseInt)
			.orElse(defaultValue);
	}
	
	/**
	 * read an int-valued property from the default GridVis configuration file
	 * if anything goes wrong reading the file, or the property is not an int-value: use the given default value
	 * 
	 * @return the fetched property value
	 */
	public static Integer getNumberForProperty(final Object propertyName,
			final Integer defaultValue)
	{
		return getNumberForProperty(GRIDVIS_PORTABLE_CONF, propertyName, defaultValue);
	}

	/**
	 * convert filed input to properties
	 */
	private static Properties loadConfigFileAsProperties(final File configFile) {
		final Properties ret = new Properties();
		// A missing or unreadable file leaves the Properties empty, so each lookup then returns
		// its default.
		try (final FileInputStream fis = new FileInputStream(configFile)) {
			ret.load(fis);
		}
		catch (final IOException ex) {
			LOGGER.log(Level.FINE, ex, () -> "Didn't find a configuration file: %s. OK for gridvis-portable".formatted(configFile.getAbsolutePath()));
		}
		
		if(configFile.exists()) {
			LOGGER.log(Level.FINE, "Found a GridVis Portable Configuration file: " + configFile.getAbsolutePath());
		}
		return ret;
	}
	
	/**
	 * parse input into int, {@code null} if it is not a number
	 */
	private static Integer tryParseInt(final String str) {
		try {
			// Quotes are stripped first, so "42" and '42' both parse to 42. Anything else parseInt
			// rejects, such as surrounding blanks, gives null and a warning.
			return Integer.parseInt(str.replace("\"", "").replace("'", ""));
		} catch(final Exception e) {
			LOGGER.log(Level.WARNING, "Could not parse int", e);
			return null;
		}
	}
}
