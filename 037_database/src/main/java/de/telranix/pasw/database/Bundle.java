/*
 * Supplies localized texts for this package. Each static method passes a fixed key and
 * Bundle.class to NbBundle.getMessage, which looks the key up in this package's Bundle properties
 * for the current locale. Method names mirror their keys, with underscores where the keys have
 * dots; for example, EDatabaseInstance_MySQL reads the key EDatabaseInstance.MySQL.
 */
package de.telranix.pasw.database;

class Bundle
{
    /**
     * If a key is missing from the properties file, NbBundle throws MissingResourceException
     * instead of returning null.
     */
    static String EScatteredData_DisplayName_Events()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EScatteredData.DisplayName.Events");
    }

    static String EScatteredData_DisplayName_Flags()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EScatteredData.DisplayName.Flags");
    }

    static String EScatteredData_DisplayName_Sequences()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EScatteredData.DisplayName.Sequences");
    }

    static String EScatteredData_DisplayName_Transients()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EScatteredData.DisplayName.Transients");
    }

    private void Bundle()
    {
    }

    static String DevInfoNull()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DevInfoNull");
    }

    static String Database_DeviceMarkedAsDeleted()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Database.DeviceMarkedAsDeleted");
    }

    static String Device_Device()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Device");
    }

    /**
     * Renaming a key here needs the same change in the resource file, or the lookup fails at
     * runtime.
     */
    static String EDatabaseInstance_JanDB()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EDatabaseInstance.JanDB");
    }

    static String EDatabaseInstance_MSSQLServer()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EDatabaseInstance.MSSQLServer");
    }

    static String EDatabaseInstance_MySQL()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EDatabaseInstance.MySQL");
    }

    static String EDatabaseInstance_MSAzureSQL()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EDatabaseInstance.MSAzureSQL");
    }

}
