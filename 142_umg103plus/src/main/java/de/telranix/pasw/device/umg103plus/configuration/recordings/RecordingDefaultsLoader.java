/*
 * Loads default values for a recording configuration from a text resource stored beside this
 * class. The text is first rejoined so that a line ending in a semicolon or comma continues on the
 * next line. The result is parsed as properties and passed to a RecordSettingsLoader, which uses
 * an ElementDefaultSetter and the "Device_Recording" key. A missing resource only logs a warning.
 * A read or parse error clears every recording's default.
 */
package de.telranix.pasw.device.umg103plus.configuration.recordings;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.umg103plus.configuration.loader.ElementDefaultSetter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.IOUtils;

public final class RecordingDefaultsLoader {

  private static final String FILENAME = "UMG103_RecordConfig.txt";

  private RecordingDefaultsLoader() {
  }

  public static void loadRecordingDefault(final IRecordingConfiguration recConf) {
    InputStream resourceAsStream = RecordingDefaultsLoader.class.getResourceAsStream(FILENAME);
    if (resourceAsStream == null) {
      Logger.getLogger(RecordingDefaultsLoader.class.getName()).log(Level.WARNING, "Resource file for default settings not found");
    } else {
      loadIntern(resourceAsStream, recConf);
    }
  }

  private static void loadIntern(final InputStream resourceAsStream, final IRecordingConfiguration recConf) {
    try {
      // The two passes chain, so "a;\r\nb,\nc" becomes "a;b,c" and a value spread over several
      // lines is parsed as one property line.
      final String resString = new NewLineRemover(IOUtils.toString(resourceAsStream, StandardCharsets.UTF_8.name()))
              .removeNewLine(";").removeNewLine(",").getText();
      final ByteArrayInputStream resStream = new ByteArrayInputStream(resString.getBytes(StandardCharsets.UTF_8));
      final PropertiesConfiguration config = new PropertiesConfiguration();
      // Set before load, so this delimiter setting already applies while the values are read.
      config.setListDelimiter((char) 0);
      config.load(resStream);
      final ConfigReader confReader = new ConfigReader(config);
      final RecordSettingsLoader loader = new RecordSettingsLoader(new ElementDefaultSetter());
      loader.loadConfig(recConf, confReader, "Device_Recording");
    } catch (IOException | ConfigurationException ex) {
      Logger.getLogger(RecordingDefaultsLoader.class.getName()).log(Level.SEVERE, "error loading default settings from resource file", ex);
      // Clears the default for every index below getAvailableRecordingCount, so no defaults from a
      // partial load remain.
      for (int i = 0; i < recConf.getAvailableRecordingCount(); i++) {
        recConf.getRecording(i).setDefaultValue(null);
      }
    } finally {
      // Runs on success and on failure alike; closeQuietly ignores errors raised while closing.
      IOUtils.closeQuietly(resourceAsStream);
    }
  }

  /**
   * Immutable; each removeNewLine returns a new instance, so the calls can be chained.
   */
  private static class NewLineRemover {

    private final String m_Text;

    private NewLineRemover(final String text) {
      m_Text = text;
    }

    private NewLineRemover removeNewLine(final String separator) {
      // Matches the separator, quoted so it is taken literally, followed by any run of CR or LF
      // characters.
      final Pattern replacePattern = Pattern.compile(String.format("%s[\\r\\n]*", Pattern.quote(separator)), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
      return new NewLineRemover(replacePattern.matcher(m_Text).replaceAll(separator));
    }

    private String getText() {
      return m_Text;
    }
  }
}
