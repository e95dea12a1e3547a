/*
 * Keeps string values per key, optionally per device id, in one named plugin configuration of the
 * project database, and builds lists on top of it by joining elements with a list delimiter. Every
 * write first refuses values containing the list or map delimiter with a VerifyError, then goes
 * through m_Conf. A null configuration makes calls do nothing or return empty results, and
 * StorageException is logged at INFO and swallowed. Lists are stored as one joined string and
 * split again on load, so reads and writes need the same delimiter.
 */
package de.telranix.tools.janlib.project;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

/**
 * Storage stores values in the plugin configuration of the project database
 */
public class Storage {

    /**
     * Wird zum Trennen der Listenelemente benutzt, standard=§§§
     */
    String m_ListDelimiter;
     /**
     * Wird zum Trennen der Map-Elemente benutzt, standard====
     */
    String m_MapDelimiter;

    /**
     * Set once in the constructor from the database; every method checks it for null before use.
     */
    private final IPluginConfiguration m_Conf;

    protected Storage(Project proj, String storagename) {
        IDatabaseManager dbMgr = proj.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        // A null lookup is retried once after a five-second sleep; if it is still null, or the
        // sleep is interrupted, db is dereferenced below and the constructor throws
        // NullPointerException.
        if (db == null) {
            Logger.getLogger(Storage.class.getName()).log(Level.SEVERE, "db==null - trying it again later...");
            try {
                Thread.sleep(5000);
                db = dbMgr.getLookup().lookup(IDatabase.class);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        IPluginConfiguration pluginConfiguration = db.getPluginConfiguration(storagename);
        m_Conf = pluginConfiguration;
        m_ListDelimiter = "§§§";
        m_MapDelimiter = "===";
    }

    /**
     * Values already stored keep the old delimiter, so a list written before a change is split on
     * the new one when loaded; loadValueList passes the delimiter to String.split as a regular
     * expression, while the write checks match it literally.
     */
    public void setListDelimiter(String delimiter) {
        m_ListDelimiter = delimiter;
    }

    /**
     * The map delimiter is only used to refuse values; no method in this class joins or splits on
     * it.
     */
    public void setMapDelimiter(String delimiter) {
        m_MapDelimiter = delimiter;
    }

    public void storeValue(String key, long devid, String value) throws VerifyError {
        String map_delimiter = m_MapDelimiter;
        String list_delimiter = m_ListDelimiter;
        // A value holding either delimiter would split into extra list elements, so it is refused
        // with VerifyError, an Error rather than an exception; a null value fails on contains with
        // NullPointerException.
        if (!value.contains(map_delimiter) && !value.contains(list_delimiter)) {
            IPluginConfiguration pluginConfiguration = m_Conf;
            if (pluginConfiguration != null) {
                try {
                    Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                    // devid is narrowed to int, so ids beyond the int range wrap, e.g. 4294967297
                    // is written as device 1.
                    pluginConfiguration.writeConfiguration(key, (int) devid, value);
                } catch (StorageException ex) {
                    // Failures are only logged; the caller gets no signal that nothing was
                    // written.
                    Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
                }
            }
        } else {
            throw new VerifyError("Delimiter chars in value");
        }
    }

    /**
     * Same rules as the per-device overload, but the value is stored under the key alone.
     */
    public void storeValue(String key, String value) throws VerifyError {
        String map_delimiter = m_MapDelimiter;
        String list_delimiter = m_ListDelimiter;
        if (!value.contains(map_delimiter) && !value.contains(list_delimiter)) {
            IPluginConfiguration pluginConfiguration = m_Conf;
            if (pluginConfiguration != null) {
                try {
                    Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                    pluginConfiguration.writeConfiguration(key, value);
                } catch (StorageException ex) {
                    Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
                }
            }
        } else {
            throw new VerifyError("Delimiter chars in value");
        }
    }

    public String loadValue(String key, long devid) {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if (pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                return pluginConfiguration.getConfiguration(key, (int) devid);
            } catch (StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
        // An empty string is returned both when there is no configuration and when the read fails.
        return "";
    }

    public String loadValue(String key) {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if (pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                return pluginConfiguration.getConfiguration(key);
            } catch (StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
        return "";
    }

    /**
     * The shorter forms append without the unique check, so a repeated value is stored again.
     */
    public void addValueToList(String key, String value) {
        addValueToList(key, value, false);
    }

    public void addValueToList(String key, long devid, String value) {
        addValueToList(key, devid, value, false);
    }

    public List<String> loadValueList(String key) {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if (pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                String val = pluginConfiguration.getConfiguration(key);
                // With no stored value, "".split gives one empty element, so the result is [""]
                // rather than an empty list.
                if (val == null) {
                    val = "";
                }
                // split drops trailing empty strings, e.g. "a§§§b§§§" loads as [a, b]; the list
                // from Arrays.asList is fixed size, while the failure path returns a growable
                // ArrayList.
                return Arrays.asList(val.split(m_ListDelimiter));
            } catch (StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
        return new ArrayList<>();
    }

    public List<String> loadValueList(String key, long devid) {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if (pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                String val = pluginConfiguration.getConfiguration(key, (int) devid);
                if (val == null) {
                    val = "";
                }
                return Arrays.asList(val.split(m_ListDelimiter));
            } catch (StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
        return new ArrayList<>();
    }

    public void addValueToList(String key, String value, boolean unique) throws VerifyError {
        if (!value.contains(m_MapDelimiter) && !value.contains(m_ListDelimiter)) {
            IPluginConfiguration pluginConfiguration = m_Conf;
            if (pluginConfiguration != null) {
                try {
                    Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                    String current = pluginConfiguration.getConfiguration(key);
                    // With nothing stored, the unique test is skipped since there is nothing to
                    // duplicate.
                    if (current == null) {
                        current = "";
                    } else if (unique) {
                        // Uniqueness is a substring test on the whole joined string, so with "ab"
                        // stored, adding "a" is skipped.
                        if (current.contains(value)) {
                            return;
                        }
                    }

                    // The delimiter goes only between elements: stored "x" plus "y" becomes
                    // "x§§§y", while an empty store just becomes "y".
                    if (!current.isEmpty()) {
                        current = current.concat(m_ListDelimiter);
                    }
                    pluginConfiguration.writeConfiguration(key, current.concat(value));
                } catch (StorageException ex) {
                    Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
                }
            }
        } else {
            throw new VerifyError("Delimiter chars in value");
        }
    }

    public void addValueToList(String key, long devid, String value, boolean unique) throws VerifyError {
        IPluginConfiguration pluginConfiguration = m_Conf;
        // Unlike the keyless overload, the value is checked before m_Conf, but both refuse
        // delimiters with VerifyError and do nothing on a null configuration.
        if (value.contains(m_MapDelimiter) || value.contains(m_ListDelimiter)) {
            throw new VerifyError("Delimiter chars in value");
        } else if (pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                String current = pluginConfiguration.getConfiguration(key, (int) devid);
                if (current == null) {
                    current = "";
                } else if (unique) {
                    if (current.contains(value)) {
                        return;
                    }
                }

                if (!current.isEmpty()) {
                    current = current.concat(m_ListDelimiter);
                }
                pluginConfiguration.writeConfiguration(key, (int) devid, current.concat(value));
            } catch (StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }

    public void addList(String key, long devid, List<Object> value) throws VerifyError {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if (containsDelimiter(value)) {
            throw new VerifyError("Delimiter chars in value");
        } else if (pluginConfiguration != null) {
            try {
                // The stored value is read once and each item is appended in list order via
                // String.valueOf, e.g. stored "a" plus [1, 2] writes "a§§§1§§§2"; an empty list
                // writes back what was read.
                String current = pluginConfiguration.getConfiguration(key, (int) devid);
                for (Object item : value) {
                    Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                    if (current == null) {
                        current = "";
                    }
                    if (!current.isEmpty()) {
                        current = current.concat(m_ListDelimiter);
                    }
                    current = current.concat(String.valueOf(item));
                }
                pluginConfiguration.writeConfiguration(key, (int) devid, current);
            } catch (StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }

    public void addList(String key, List<Object> value) throws VerifyError {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if (containsDelimiter(value)) {
            throw new VerifyError("Delimiter chars in value");
        } else if (pluginConfiguration != null) {
            try {
                String current = pluginConfiguration.getConfiguration(key);
                for (Object item : value) {
                    Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                    if (current == null) {
                        current = "";
                    }
                    if (!current.isEmpty()) {
                        current = current.concat(m_ListDelimiter);
                    }
                    current = current.concat(String.valueOf(item));
                }
                pluginConfiguration.writeConfiguration(key, current);
            } catch (StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }

    /**
     * Items are checked as String.valueOf renders them, so a null item is tested as "null",
     * matching what addList stores.
     */
    private boolean containsDelimiter(List<Object> value) {
        for (Object item : value) {
            String text = String.valueOf(item);
            if (text.contains(m_MapDelimiter) || text.contains(m_ListDelimiter)) {
                return true;
            }
        }
        return false;
    }
}
