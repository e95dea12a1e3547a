/*
 * Keeps strings and delimiter-joined string lists in a named plugin configuration from the
 * project's database, either per key or per key and device id. A list is one stored string, so
 * every add reads that string, appends to it and writes it back. Values containing either
 * delimiter are refused with a VerifyError before any read or write. Storage failures are logged
 * at INFO and swallowed, so loads then return an empty string or an empty list, and writes do
 * nothing.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project;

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
 * This class is designed to help using a Storage in a Projct.
 */
public class Storage {
	/**
	 * Resolved once in the constructor through the project lookup and then the database lookup;
	 * when it is null, every store is skipped and every load returns an empty result.
	 */
	private final IPluginConfiguration m_Conf;
	/**
	 * Joins list items inside one stored string; with the default, items a and b are stored as
	 * a§§§b.
	 */
	String m_ListDelimiter;
	/**
	 * Only checked for in values; nothing in this class joins with it.
	 */
	String m_MapDelimiter;
	
	protected Storage(Project p, String storagename) {
		IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
		IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
		IPluginConfiguration dsc = db.getPluginConfiguration(storagename);
		m_Conf = dsc;
		m_ListDelimiter = "§§§";
		m_MapDelimiter = "===";
	}

	// A value containing either delimiter is rejected before anything is written.
	private void checkNoDelimiter(String value) throws VerifyError {
		if (value.contains(m_MapDelimiter) || value.contains(m_ListDelimiter)) {
			throw new VerifyError("Delimiter chars in value");
		}
	}

	// The delimiter is plain text, not a pattern.
	private List<String> splitList(String stored) {
		return Arrays.asList(stored.split(Pattern.quote(m_ListDelimiter)));
	}

	/**
	 * Strings already stored are not rewritten, so a list joined with the old delimiter no longer
	 * splits into its items after this changes.
	 */
	public void setListDelimiter(String delimiter){
		m_ListDelimiter = delimiter;
	}
	
	public void setMapDelimiter(String delimiter){
		m_MapDelimiter = delimiter;
	}
	
	//Speichere einen Value(String) für ein Gerät im Variablenspeicher
	public void storeValue(String key, long devid, String value) throws VerifyError {
		checkNoDelimiter(value);
		if (m_Conf != null) {
			try {
				Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
				m_Conf.writeConfiguration(key, (int) devid, value);
			} catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
	}

	//Speichere einen Value(String) ohne Gerät im Variablenspeicher
	public void storeValue(String key, String value) throws VerifyError {
		checkNoDelimiter(value);
		if (m_Conf != null) {
			try {
				Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
				m_Conf.writeConfiguration(key, value);
			} catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
	}

	//Lade einen Value für ein Gerät aus dem Variablenspeicher
	public String loadValue(String key, long devid) {
		if (m_Conf != null) {
			try {
				Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
				return m_Conf.getConfiguration(key, (int) devid);
			} catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
		return "";
	}

	//Lade einen String ohne Gerät zu verwenden
	public String loadValue(String key) {
		if (m_Conf != null) {
			try {
				Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
				return m_Conf.getConfiguration(key);
			} catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
		return "";
	}

	/**
	 * No uniqueness check, so repeated calls store duplicates.
	 */
	public void addValueToList(String key, String value) {
		addValueToList(key, value, false);
	}

	public void addValueToList(String key, long devid, String value) {
		addValueToList(key, devid, value, false);
	}

	/**
	 * Splitting drops trailing empty items, so a stored "a§§§" loads as [a]; an absent or empty
	 * value gives a new mutable list.
	 */
	public List<String> loadValueList(String key) {
		if (m_Conf != null) {
			try {
				Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
				String val = m_Conf.getConfiguration(key);
				if (val == null || val.isEmpty()) {
					return new ArrayList<String>();
				}
				// This list is fixed-size, unlike the ArrayList fallback.
				return splitList(val);
			} catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
		return new ArrayList<String>();
	}

	public List<String> loadValueList(String key, long devid) {
		if (m_Conf != null) {
			try {
				Logger.getLogger(Storage.class.getName()).log(Level.FINER, key);
				String val = m_Conf.getConfiguration(key, (int) devid);
				if (val == null || val.isEmpty()) {
					return new ArrayList<String>();
				}
				return splitList(val);
			} catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
		return new ArrayList<String>();
	}

	/**
	 * With stored "a", adding "b" writes "a§§§b"; a missing entry starts a new list holding value
	 * alone. With unique set, an equal item already in the list makes the call return without
	 * writing.
	 */
	public void addValueToList(String key, String value, boolean unique) throws VerifyError {
		checkNoDelimiter(value);
		if (m_Conf != null) {
			try {
				Logger.getLogger(Storage.class.getName()).log(Level.FINER,key);
				String c = m_Conf.getConfiguration(key);
				if (c == null) {
					c = "";
				}
				else {
					if (unique) {
						// Uniqueness compares whole items, so "ab" is still added when "abc" is
						// already stored.
						if (splitList(c).contains(value)) {
							return;
						}
					}
				}
				if (!c.isEmpty()) {
					c = c.concat(m_ListDelimiter);
				}
				m_Conf.writeConfiguration(key, c.concat(value));
			}
			catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
	}

	/**
	 * Same append as the keyless overload, applied to the entry for the given device.
	 */
	public void addValueToList(String key, long devid, String value, boolean unique) throws VerifyError {
		checkNoDelimiter(value);
		if (m_Conf != null) {
			try {
				Logger.getLogger(Storage.class.getName()).log(Level.FINER,key);
				String c = m_Conf.getConfiguration(key, (int) devid);
				if (c == null) {
					c = "";
				}
				else {
					if (unique) {
						if (splitList(c).contains(value)) {
							return;
						}
					}
				}
				if (!c.isEmpty()) {
					c = c.concat(m_ListDelimiter);
				}
				m_Conf.writeConfiguration(key,(int) devid, c.concat(value));
			}
			catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
	}

	/**
	 * The cast requires value to be a String or null, and only its first occurrence is removed.
	 */
	public void removeFromList(String key, long devid, Object value) throws VerifyError {
		if (m_Conf != null) {
			try {
				m_Conf.getConfiguration(key, (int) devid);
				// Copied because splitList returns a fixed-size list whose remove would throw
				// UnsupportedOperationException.
				List<String> loadValueList = new ArrayList<>(loadValueList(key, devid));
				// Cleared first because addList appends to whatever is stored; without this the
				// remaining items would be added after the old list.
				m_Conf.writeConfiguration(key, (int) devid, "");
				loadValueList.remove((String) value);
				List<Object> objList = new ArrayList<>();
				for (String s : loadValueList) {
					objList.add(s);
				}
				addList(key, devid, objList);
			} catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
	}

	/**
	 * Every item is checked before anything is written, so one bad item leaves the stored list
	 * unchanged. String.valueOf turns a null item into "null".
	 */
	public void addList(String key, long devid, List<Object> value) throws VerifyError {
		for (Object o : value) {
			checkNoDelimiter(String.valueOf(o));
		}
		if (m_Conf != null) {
			try {
				String c = "";
				for (Object o : value) {
					Logger.getLogger(Storage.class.getName()).log(Level.FINER,key);
					if (c.isEmpty()) {
					c = String.valueOf(o);
					}
					else {
						c = c.concat(m_ListDelimiter).concat(String.valueOf(o));
					}
				}
				String d = m_Conf.getConfiguration(key, (int) devid);
				if (d != null && !d.isEmpty()) {
					// New items go after the existing ones: stored "a" plus [b, c] gives
					// "a§§§b§§§c". An empty list writes the stored value back unchanged.
					c = c.isEmpty() ? d : d.concat(m_ListDelimiter).concat(c);
				}
				m_Conf.writeConfiguration(key, (int) devid, c);
			}
			catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
	}

	public void addList(String key, List<Object> value) throws VerifyError {
		for (Object o : value) {
			checkNoDelimiter(String.valueOf(o));
		}
		if (m_Conf != null) {
			try {
				String c = m_Conf.getConfiguration(key);
				for (Object o : value) {
					Logger.getLogger(Storage.class.getName()).log(Level.FINER,key);
					if (c == null) {
						c = "";
					}
					if (c.isEmpty()) {
						c = String.valueOf(o);
					}
					else {
						c = c.concat(m_ListDelimiter).concat(String.valueOf(o));
					}
				}
				m_Conf.writeConfiguration(key, c);
			}
			catch (StorageException ex) {
				Logger.getLogger(Storage.class.getName()).log(Level.INFO, "StorageException", ex);
			}
		}
	}
}
