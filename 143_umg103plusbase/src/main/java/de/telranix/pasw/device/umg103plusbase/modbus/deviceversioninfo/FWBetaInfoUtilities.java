package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;

import java.util.Map;

/**
 * Keys of the firmware beta release texts (see {@link BetaReleaseInfoReader}) and the releases
 * that carry such texts.
 */
public final class FWBetaInfoUtilities {

    private static final String KEY_APP = "app";
    private static final String KEY_CORE = "core";
    private static final String KEY_EXTENSION = "extension";
    private static final String KEY_MODULE = "module";

    /**
     * Lowest release (in hundredths) of an extension module that carries a beta release text.
     */
    private static final int MODULE_FW_RELEASE_MIN = 100;

    private FWBetaInfoUtilities() {
    }

    /**
     * @param fwRelease the firmware release of the device, in hundredths
     * @return true if the firmware (3.00 and later) carries beta release texts
     */
    public static boolean canBaseContainFWBetaInfos(int fwRelease) {
        return VersionConstants.hasFeaturesSWT(fwRelease);
    }

    /**
     * @param moduleFWRelease the firmware release of the extension module, in hundredths
     * @return true if the module firmware carries a beta release text
     */
    public static boolean canModuleContainFWBetaInfos(int moduleFWRelease) {
        return moduleFWRelease >= MODULE_FW_RELEASE_MIN;
    }

    public static void addInfoForApp(Map<String, String> infos, String info) {
        infos.put(KEY_APP, info);
    }

    public static void addInfoForCore(Map<String, String> infos, String info) {
        infos.put(KEY_CORE, info);
    }

    public static void addInfoForExtension(Map<String, String> infos, String info) {
        infos.put(KEY_EXTENSION, info);
    }

    public static void addInfoForModule(Map<String, String> infos, String info) {
        infos.put(KEY_MODULE, info);
    }

    /**
     * @return the text, null if there is none
     */
    public static String extractInfoForApp(Map<String, String> infos) {
        return infos.get(KEY_APP);
    }

    public static String extractInfoForCore(Map<String, String> infos) {
        return infos.get(KEY_CORE);
    }

    public static String extractInfoForExtension(Map<String, String> infos) {
        return infos.get(KEY_EXTENSION);
    }

    public static String extractInfoForModule(Map<String, String> infos) {
        return infos.get(KEY_MODULE);
    }
}
