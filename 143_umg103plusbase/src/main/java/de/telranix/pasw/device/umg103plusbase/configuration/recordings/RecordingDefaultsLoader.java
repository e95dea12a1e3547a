/*
 * Loads default recording settings from a properties text resource that sits next to the class,
 * and stores them as default values in a recording configuration. The text is read as UTF-8, and
 * lines ending in ';' or ',' are joined to the following line. The result is parsed without list
 * splitting and passed to RecordSettingsLoader, whose factory creates any missing default
 * recordings. If the resource is missing, only a warning is logged; if reading or parsing fails,
 * every available recording gets placeholder defaults instead.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;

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

/**
 * Hilfsklasse um die Recordings mit Default-Einstellungen zu laden
 *
 *
 */
public final class RecordingDefaultsLoader {
    /**
     * Resolved by getResourceAsStream relative to this class's package.
     */
    private static final String FILENAME = "UMG103_RecordConfig.txt";
    
    private RecordingDefaultsLoader() {
    }
    
    /**
     *  Lädt Defaultwerte aus Resourcen um einen Defaultwert für die Recordingsettings zu erzeugen
     */
    public static void loadRecordingDefault(IRecordingConfiguration recConf, String saveId) {
        InputStream resourceAsStream = RecordingDefaultsLoader.class.getResourceAsStream(FILENAME);
        if (resourceAsStream == null) {
            Logger.getLogger(RecordingDefaultsLoader.class.getName()).log(Level.WARNING, "Resource file for default settings not found");
        }
        else {
            try {
                loadIntern(resourceAsStream, recConf, saveId);
            }
            finally {
                // Closed here however loadIntern ends, since loadIntern catches only IO and
                // configuration errors.
                IOUtils.closeQuietly(resourceAsStream);
            }
        }
    }
    
    
    private static void loadIntern(InputStream resourceAsStream, IRecordingConfiguration recConf, String saveId) {
        try {
            String resString = IOUtils.toString(resourceAsStream, StandardCharsets.UTF_8.name());

            //Zeilenumbrüche nach Listentrennzeichen entfernen
            resString = new NewLineRemover(resString)
                    .removeNewLine(";")
                    .removeNewLine(",")
                    .getText();
                    
            // After joining, a value such as "x;\r\ny" reads as "x;y", so a list continued on the
            // next line stays inside one property.
            InputStream resStream = new ByteArrayInputStream(resString.getBytes(StandardCharsets.UTF_8));
            
            PropertiesConfiguration config = new PropertiesConfiguration();
            config.setListDelimiter('\0'); //Listen nicht aufsplitten
            config.load(resStream);          
            ConfigReader confReader = new ConfigReader(config);         
            // The factory lets the settings loader obtain or create the default recording for each
            // record number it meets.
            RecordSettingsLoader loader = new RecordSettingsLoader(recNr -> getOrCreateDefaultRecord(recNr, recConf));           
            loader.loadConfig(recConf, confReader, saveId);
        }
        catch (IOException | ConfigurationException ex) {
            //Eintrag ließ sich nicht lesen -> Platzhalterwerte setzen
            Logger.getLogger(RecordingDefaultsLoader.class.getName()).log(Level.SEVERE, "error loading default settings from resource file", ex);

            // Fallback: indices from 0 up to the available count each get placeholder defaults,
            // and recordings are created where none exist yet.
            for (int i = 0; i < recConf.getAvailableRecordingCount(); i++) {
                IRecording defaultSettings = getOrCreateDefaultRecord(i, recConf);
                ((Recording)defaultSettings).setDefaults();
                defaultSettings.initWithDefaults();
            }
        }
    }
    
    /**
     * Returns the stored default recording for recNr, or creates one, runs setDefaults and then
     * initWithDefaults, and stores it as the default so later calls reuse it; the cast requires
     * the configuration to create Recording instances.
     */
    private static IRecording getOrCreateDefaultRecord(int recNr, IRecordingConfiguration recConf) {
        IRecording record = recConf.getRecording(recNr).getDefaultValue();
        if (record == null) {
            //Neue Recordingeinstellungen erzeugen und Platzhalterwerte setzen
            record = recConf.createNewRecording(recNr);
            //Platzhalterwerte setzen            
            ((Recording)record).setDefaults();
            //Werte speichern
            record.initWithDefaults();
            recConf.getRecording(recNr).setDefaultValue(record);
        }
        return record;
    }
    
    private static class NewLineRemover {
        private final String m_Text;

        private NewLineRemover(String text) {
            m_Text = text;
        }
        
        private NewLineRemover removeNewLine(String separator) {
            // Matches the quoted separator followed by any run of CR and LF characters and
            // replaces the match with the separator alone; each call returns a new instance, so
            // calls can be chained.
            final Pattern replacePattern = Pattern.compile(String.format("%s[\\r\\n]*",Pattern.quote(separator)), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);            
            return new NewLineRemover(replacePattern.matcher(m_Text).replaceAll(separator));
        }
        
        private String getText() {
            return m_Text;
        }
    }
    
}
