package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * static helper class for config methods
 *
 */
public class Configuration {

    /**
     * Null until init() runs. Every other method needs init() to have run first.
     */
    private static File m_ConfigPath;
    public static final String VERSION = "1.0.0";

    public static File getConfigPath() {
        return m_ConfigPath;
    }

    /**
     * initialize the config path
     *
     * @param path
     */
    public static void init(String path) {

        Map<String, String> env = System.getenv();
        if (env.containsKey("APPDATA")) {
            // When APPDATA is set, files go under APPDATA\Janitza\path. Otherwise they go under
            // ~/.telranix/path.
            m_ConfigPath = new File(env.get("APPDATA") + "\\Telranix\\" + path);
        } else {
            m_ConfigPath = new File(System.getProperty("user.home") + "/.telranix/" + path);
        }
        // Creates missing parent directories as well. The result is not checked.
        m_ConfigPath.mkdirs();
    }

    /**
     * get a file related to path
     *
     * @param key
     * @return
     */
    public static File getConfigFile(String key) {
        return new File(m_ConfigPath, key);
    }

    /**
     * check if there are config files
     *
     * @return
     */
    public static boolean hasConfig() {
        // Counts subdirectories as config too. listFiles() returns null when the path is not a
        // readable directory.
        return m_ConfigPath.listFiles().length > 0;
    }

    /**
     * write config files
     *
     * @param key
     * @param content
     * @return
     */
    public static boolean writeConfig(String key, String content) {
        File config = new File(m_ConfigPath, key);

        // Overwrites the whole file using the platform default charset.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(config))) {
            bw.write(content);
            bw.flush();
        } catch (IOException ex) {
            Logger.getLogger("Configuration").log(Level.WARNING, "write error", ex);
            return false;
        }

        return true;
    }

    /**
     * append to config file
     *
     * @param key
     * @param content
     * @return
     */
    public static boolean appendConfig(String key, String content) {
        File config = new File(m_ConfigPath, key);

        try (BufferedWriter bw = new BufferedWriter(new FileWriter(config, true))) {
            // Each appended entry ends with CRLF.
            bw.write(content + "\r\n");
            bw.flush();
        } catch (IOException ex) {
            Logger.getLogger("Configuration").log(Level.WARNING, "write error", ex);
            return false;
        }

        return true;
    }

    /**
     * read a config file
     *
     * @param key
     * @return
     */
    public static String readConfig(String key) {

        File config = new File(m_ConfigPath, key);
        // A missing file reads as "", just like a read error.
        if (!config.exists()) {
            return "";
        }

        String read;
        StringBuilder content = new StringBuilder();

        try (BufferedReader br = new BufferedReader(new FileReader(config))) {
            while ((read = br.readLine()) != null) {
                // Line breaks are dropped: a file holding "a\r\nb" reads as "ab".
                content.append(read);
            }

        } catch (IOException ex) {
            Logger.getLogger("Configuration").log(Level.WARNING, "read error", ex);
            return "";
        }

        return content.toString();
    }

}
