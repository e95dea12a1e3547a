/*
 * Keeps configuration values in one java.util.Properties table that serves as both loader and
 * saver. The value methods read and change that table in memory, and the load and save methods
 * move it to and from a file or string in properties format. Loading merges into the current
 * entries rather than replacing them, so keys missing from the source keep their old values.
 */
package de.telranix.pasw.configuration.io;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;
import java.util.Set;

public class PropertiesFileConfigIO implements IConfigLoader, IConfigSaver {

	private final Properties m_Properties = new Properties();

	@Override
	public Set<String> getKeys() {

		return m_Properties.stringPropertyNames();
	}

	@Override
	public String getValue(String key, String defaultValue) {

		return m_Properties.getProperty(key, defaultValue);
	}

	@Override
	public String getValue(String key) {

		return getValue(key, null);
	}

	@Override
	public void putValue(String key, String value) {

		// A null value removes the key instead, because Properties is a Hashtable and throws a
		// NullPointerException on a null value.
		if (value == null) {
			clearValue(key);
		} else {
			m_Properties.put(key, value);
		}
	}

	@Override
	public void clearValue(String key) {

		m_Properties.remove(key);
	}

	public void loadFromFile(File file) throws FileNotFoundException, IOException {

		//open Filestream for reading
		try (InputStream inputStream = new FileInputStream(file)) {
			//load the properties 
			m_Properties.load(inputStream);
		}
	}

	public void saveToFile(File file) throws FileNotFoundException, IOException {

		try (OutputStream outputStream = new FileOutputStream(file)) {
			m_Properties.store(outputStream, "IConfiguration-Properties");
		}
	}

	public void loadFromString(String text) throws IOException {
		try (StringReader reader = new StringReader(text)) {
			m_Properties.load(reader);
		}
	}

	public String saveToString(String comment) throws IOException {
		try (StringWriter writer = new StringWriter()) {
			// store writes the comment, then a date line, then the entries; toString captures all
			// of them once store has returned.
			m_Properties.store(writer, comment);
			return writer.toString();
		}
	}
}
