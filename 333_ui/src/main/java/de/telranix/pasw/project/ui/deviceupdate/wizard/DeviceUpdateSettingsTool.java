package de.telranix.pasw.project.ui.deviceupdate.wizard;

import java.io.File;
import java.util.List;

import org.openide.WizardDescriptor;

/**
 * This class provides some methods to share information between the different panels of this wizard. 
 * Information is handles as wizard state properties (see {@link WizardDescriptor#getProperty(java.lang.String) 
 * WizardDescriptor}).
 */
public final class DeviceUpdateSettingsTool {

    /**
     * Every panel of the wizard shares data through these keys, so each must stay unique. Renaming
     * one leaves values stored under the old key unread.
     */
    private static final String PROPNAME_UPDATEFILE = "DeviceUpdate.UpdateFile";
    private static final String PROPNAME_UPDATEFILE_NAME = "DeviceUpdate.UpdateFile.FileName";
    private static final String PROPNAME_UPDATEFILE_PATH = "DeviceUpdate.UpdateFile.Path";
    private static final String PROPNAME_UPDATEFILE_DEVICETYPE = "DeviceUpdate.UpdateFileType";
    private static final String PROPNAME_UPDATEFILE_FIRMWAREVERSION = "DeviceUpdate.UpdateFileFirmwareVersion";
    private static final String PROPNAME_UPDATE_DEVICELIST = "DeviceUpdate.DeviceList";
    private static final String PROPNAME_UPDATE_DEVICES_SELECTED = "DeviceUpdate.SelectedDevices";

    /**
     * This class holds only static helpers and is never instantiated.
     */
    private DeviceUpdateSettingsTool() {
    }
    
    /**
     * stores the path of the selected update file as setting
     * @param settings
     * @param updateFilePath
     */
    public static void putUpdateFilePath( WizardDescriptor settings, String updateFilePath ) {
        settings.putProperty(PROPNAME_UPDATEFILE_PATH, updateFilePath);
	}

    /**
     * @param settings
     * @return the path of the selected update file
     */
    public static String getUpdateFilePath( WizardDescriptor settings ) {
        // Returns null until a path has been stored. If a non-String value is under this key, the
        // cast throws ClassCastException.
        return (String) settings.getProperty(PROPNAME_UPDATEFILE_PATH);
    }
    
    /**
     * stores the absolute file path as value
     * @param settings
     * @param absFilePath
     */
    public static void putUpdateFileAbsPath( WizardDescriptor settings, String absFilePath ) {
        // The absolute path is stored under the file name key, and getUpdateFileAbsPath reads that
        // same key.
        settings.putProperty(PROPNAME_UPDATEFILE_NAME, absFilePath);
    }
    
    /**
     * @param settings
     * @return the absolute file path
     */
    public static String getUpdateFileAbsPath( WizardDescriptor settings ) {
        return (String) settings.getProperty(PROPNAME_UPDATEFILE_NAME);
    }    
    
    /**
     * returns the wizard property which contains the update file
     * @param settings
     * @return the update file
     */
    public static File getUpdateFile(WizardDescriptor settings) {
    	// Returns null until a file has been stored with putUpdateFile.
    	return (File) settings.getProperty(PROPNAME_UPDATEFILE);
    }
    
    /**
     * stores the file as setting
     * @param settings
     * @param file
     */
    public static void putUpdateFile(WizardDescriptor settings, File file) {
    	settings.putProperty(PROPNAME_UPDATEFILE, file);
    }    
    
    /**
     * stores the given firmware version as setting
     * @param settings
     * @param firmwareVersion
     */
    public static void putUpdateFileFirmwareVersion(WizardDescriptor settings, String firmwareVersion) {
    	settings.putProperty(PROPNAME_UPDATEFILE_FIRMWAREVERSION, firmwareVersion);
    }
    /**
     * @param settings
     * @return type of the device
     */
    public static String getUpdateFileDeviceType( WizardDescriptor settings ) {
        return (String) settings.getProperty(PROPNAME_UPDATEFILE_DEVICETYPE);
    }

    /**
     * @param settings
     * @return firmware version of the selected update file
     */
    public static String getUpdateFileFirmwareVersion( WizardDescriptor settings ) {
        return (String) settings.getProperty(PROPNAME_UPDATEFILE_FIRMWAREVERSION);
    }

    /**
     * stores the given type of the selected update file
     * @param settings
     * @param deviceType
     */
    public static void putUpdateFileDeviceType( WizardDescriptor settings, String deviceType ) {
        settings.putProperty(PROPNAME_UPDATEFILE_DEVICETYPE, deviceType);
    }

    /**
     * stores a list of all managed devices as settings 
     * @param settings
     * @param devList
     */
    public static void putListDevices( WizardDescriptor settings, List<DeviceInformationHolder> devList ) {
        // Both device lists are read back with an unchecked cast, so element types are only
        // checked when elements are used.
        settings.putProperty(PROPNAME_UPDATE_DEVICELIST, devList);
    }

    /**
     * @param settings
     * @return a list of all managed devices
     */
    public static List<DeviceInformationHolder> getListDevices( WizardDescriptor settings ) {
        //noinspection unchecked
        return (List<DeviceInformationHolder>) settings.getProperty(PROPNAME_UPDATE_DEVICELIST);
    }

    /**
     * stores the list of selected devices as settings
     * @param settings
     * @param devList
     */
    public static void putListSelectedDevices( WizardDescriptor settings, List<DeviceInformationHolder> devList ) {
        settings.putProperty(PROPNAME_UPDATE_DEVICES_SELECTED, devList);
    }

    /**
     * @param settings
     * @return a list of all selected devices
     */
    public static List<DeviceInformationHolder> getListSelectedDevices( WizardDescriptor settings ) {
        //noinspection unchecked
        return (List<DeviceInformationHolder>) settings.getProperty(PROPNAME_UPDATE_DEVICES_SELECTED);
    }

    /**
     * stores the given string as "WizardPanel_errorMessage" in it's settings which results in an
     * error message matching to the given string getting shown in the wizard
     * @param settings
     * @param errMsg
     */
    public static void putErrorMessage( WizardDescriptor settings, String errMsg ) {
        // WizardDescriptor shows the value of this property as the error line of the current
        // panel.
        settings.putProperty("WizardPanel_errorMessage", errMsg);
    }

    /**
     * Puts null under the error key so the wizard removes the message. Without this call the last
     * error stays visible after the input is valid again.
     */
    public static void clearErrorMessage( WizardDescriptor settings ) {
        settings.putProperty("WizardPanel_errorMessage", null);
    }
}
