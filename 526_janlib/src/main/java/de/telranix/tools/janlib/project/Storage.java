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
import java.util.regex.Pattern;

import org.netbeans.api.project.Project;

/**
 * Key/value store kept in the project database's plugin configuration under storagename. Lists are
 * saved as one string joined by m_ListDelimiter. If the configuration is null, every method does
 * nothing and loads return "" or an empty list. StorageExceptions are logged and never reach the
 * caller.
 */
public class Storage {
    
    String m_ListDelimiter;
    String m_MapDelimiter;
    private final IPluginConfiguration m_Conf;
    
    protected Storage(Project proj, String storagename) {
        IDatabaseManager dbMgr = proj.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pluginConfiguration = db.getPluginConfiguration(storagename);
        m_Conf = pluginConfiguration;
        // Values containing either delimiter are rejected with VerifyError, so changing a
        // delimiter after data was written changes how the old strings split.
        m_ListDelimiter = "§§§"; // This string should not occur in values
        m_MapDelimiter = "==="; // This string should not occur in keys
    }
    
    /**
     * Sets a new string delimiter between the contents of list values.
     * Use this method to set any string that is guaranteed to NOT occur in a value string
     * @param delimiter the new delimiter string
     */
    public void setListDelimiter(String delimiter)
    {
        m_ListDelimiter = delimiter;
    }
    
    /**
     * Sets a new string delimiter between the key and the value of a map entry.
     * Use this method to set any string that is guaranteed to NOT occur in a key string
     * @param delimiter the new delimiter string
     */
    public void setMapDelimiter(String delimiter) {
        m_MapDelimiter = delimiter;
    }
    
    private void verifyNoDelimiter(String value) throws VerifyError {
        if(value.contains(m_MapDelimiter) || value.contains(m_ListDelimiter)) {
            throw new VerifyError("Delimiter chars in value");
        }
    }

    // The delimiter is plain text, not a pattern.
    private List<String> splitList(String stored) {
        return Arrays.asList(stored.split(Pattern.quote(m_ListDelimiter)));
    }
    
    /**
     * Store key/value pair for a given deviceId. This is useful if you have a variation of a key for each device
     * @param key the key of the pair. This must be unique for each value for the same deviceId, otherwise you will overwrite the value of another call
     * @param devid the unique ID identifying a device
     * @param value the value you stored. This string must not contain any delimiter of lists or maps
     */
    public void storeValue(String key, long devid, String value) throws VerifyError {
        // A value containing the list delimiter would split into several elements when read back
        // as a list.
        verifyNoDelimiter(value);
        IPluginConfiguration pluginConfiguration = m_Conf;
        if(pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                pluginConfiguration.writeConfiguration(key, (int)devid, value);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }
    
    /**
     * Store key/value pair. This is useful if you have unique keys that are not bound to a device
     * @param key the key of the pair. This must be unique for each call, otherwise the value will be overwritten
     * @param value the value you stored. This string must not contain any delimiter of lists or maps
     */
    public void storeValue(String key, String value) throws VerifyError {
        verifyNoDelimiter(value);
        IPluginConfiguration pluginConfiguration = m_Conf;
        if(pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                pluginConfiguration.writeConfiguration(key, value);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }
    
    /**
     * Receive a key/value pair
     * @param key the key identifying the value
     * @param devid the device ID used as device specific key extension. You only receive a result if this id is set for the given key, does not fall back to device independent storage!
     * @return the Value associated with the given key
     */
    public String loadValue(String key, long devid) {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if(pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                return pluginConfiguration.getConfiguration(key, (int)devid);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
        return "";
    }
    
    public String loadValue(String key) {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if(pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                return pluginConfiguration.getConfiguration(key);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
        return "";
    }
    
    /**
     * Add a value to a list of values. The list can be retrieved with one of the loadValueList functions.
     * This method allows duplicates of the same values in the list
     * @param key the List Key.
     * @param value the value that is added the list
     */
    public void addValueToList(String key, String value) {
        addValueToList(key, value, false);
    }

    /**
     * Add a value to a list of values. The list can be retrieved with one of the loadValueList functions.
     * This method allows duplicates of the same values in the list
     * @param key the List Key.
     * @param devid the device ID for storage and retrieval of the list
     * @param value the value that is added the list
     */
    public void addValueToList(String key, long devid, String value) {
        addValueToList(key, devid, value, false);
    }
    
    /**
     * Load a list of values 
     * @param key the List Key.
     * @return the list of values, possibly empty
     */
    public List<String> loadValueList(String key)
    {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if(pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                String val = pluginConfiguration.getConfiguration(key);
                if (val == null || val.isEmpty())
                    return new ArrayList<String>();
                return splitList(val);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
        return new ArrayList<String>();
    }
    
    /**
     * Load a list of values 
     * @param key the List Key.
     * @param devid the device ID for storage and retrieval of the list
     * @return the list of values, possibly empty
     */
    public List<String> loadValueList(String key, long devid)
    {
        IPluginConfiguration pluginConfiguration = m_Conf;
        if(pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                String val = pluginConfiguration.getConfiguration(key, (int)devid);
                if (val == null || val.isEmpty())
                    return new ArrayList<String>();
                return splitList(val);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
        return new ArrayList<String>();
    }
    
    /**
     * Read-modify-write with no locking: two callers adding to the same key at once can lose one
     * of the values. The delimiter is added only between elements, e.g. "" plus x gives "x", and
     * "x" plus y gives "x§§§y".
     */
    public void addValueToList(String key, String value, boolean unique)  throws VerifyError {
        verifyNoDelimiter(value);
        IPluginConfiguration pluginConfiguration = m_Conf;
        if(pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                String c = pluginConfiguration.getConfiguration(key);
                if(c == null)
                    c = "";
                else if (unique && splitList(c).contains(value))
                    return;
                if(!c.isEmpty())
                    c = c.concat(m_ListDelimiter);
                pluginConfiguration.writeConfiguration(key, c.concat(value));
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }
    
    /**
     * Same as the device-independent version, but the entry is stored per devid, narrowed to int.
     */
    public void addValueToList(String key, long devid, String value, boolean unique)  throws VerifyError {
        IPluginConfiguration pluginConfiguration = m_Conf;        
        verifyNoDelimiter(value);
                
        if(pluginConfiguration != null) {
            try {
                Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                String c = pluginConfiguration.getConfiguration(key, (int)devid);
                if(c == null)
                    c = "";
                else if (unique && splitList(c).contains(value))
                    return;
                if(!c.isEmpty())
                    c = c.concat(m_ListDelimiter);
                pluginConfiguration.writeConfiguration(key, (int)devid,  c.concat(value));
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }
    
    /**
     * value must be a String or the cast throws ClassCastException. Only the first equal element
     * is removed; an element that is absent leaves the contents unchanged, though the entry is
     * still rewritten.
     */
    public void removeFromList(String key, long devid, Object value) throws VerifyError {
        IPluginConfiguration pluginConfiguration = m_Conf;        
        if(pluginConfiguration != null) {
            try {
                pluginConfiguration.getConfiguration(key, (int)devid);
                // A mutable copy is needed because loadValueList returns a fixed-size list, on
                // which remove throws.
                List<String> loadValueList = new ArrayList<>(loadValueList(key, devid));
                loadValueList.remove((String)value);
                // The entry is cleared first because addList appends to what is already stored;
                // without this the old list would be written twice.
                pluginConfiguration.writeConfiguration(key, (int)devid, "");
                List<Object> objList = new ArrayList<>();
                for(String s : loadValueList) {
                    objList.add(s);
                }
                addList(key, devid, objList);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }

    /**
     * Elements are written with String.valueOf, so a null element is stored as the text "null".
     * New elements are appended after any existing entry, e.g. stored "a" plus [b, c] gives
     * "a§§§b§§§c".
     */
    public void addList(String key, long devid, List<Object> value) throws VerifyError {
        IPluginConfiguration pluginConfiguration = m_Conf;        
        for(Object o : value) {
            verifyNoDelimiter(String.valueOf(o));
        }
                
        if(pluginConfiguration != null) {
            try {
                String c = "";
                
                for(Object o : value) {
                    Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
                    
                    if(c.isEmpty())
                        c = String.valueOf(o);
                    else
                        c = c.concat(m_ListDelimiter).concat(String.valueOf(o));
                }
                String d = pluginConfiguration.getConfiguration(key, (int)devid);
                if(d != null && !d.isEmpty())
                    c = d.concat(m_ListDelimiter).concat(c);
                pluginConfiguration.writeConfiguration(key, (int)devid,  c);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }
    
    /**
     * Appends to the existing device-independent entry. An empty value list rewrites the stored
     * string unchanged, or writes null if the key has no entry.
     */
    public void addList(String key, List<Object> value) throws VerifyError {
        IPluginConfiguration pluginConfiguration = m_Conf;        
        for(Object o : value) {
            verifyNoDelimiter(String.valueOf(o));
        }
                
        if(pluginConfiguration != null) {
            try {
                String c = pluginConfiguration.getConfiguration(key);
                
                for(Object o : value) {
                    Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);

                    if(c == null)
                        c = "";
                    if(c.isEmpty())
                        c = String.valueOf(o);
                    else
                        c = c.concat(m_ListDelimiter).concat(String.valueOf(o));
                }

                pluginConfiguration.writeConfiguration(key, c);
            } catch(de.telranix.pasw.device.core.api.storage.StorageException ex) {
                Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
            }
        }
    }
}
