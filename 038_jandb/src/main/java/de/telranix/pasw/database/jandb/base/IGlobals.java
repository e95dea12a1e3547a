/*
 * String constants for lock file names and extensions, directory names and entry file names, kept
 * in one interface so that all code uses the same spellings.
 */
package de.telranix.pasw.database.jandb.base;

public interface IGlobals
{

    public static final String DIR_LOCK_FILENAME = "dir.lock";

    public static final String FILE_LOCK_EXT = ".lock";

    public static final String ENTITY_LOCK_EXT = ".entity.lock";

    public static final String DEVICES_DIR = "devices";

    public static final String PLUGINS_DIR = "plugins";

    public static final String ALARM_MANAGEMENT_DIR = "alarm_management";

    public static final String PLUGINS_ENTRY_FILENAME = "keys.entry";

    public static final String GLOBALS_FILENAME = "globals.entry";

}
