package de.telranix.pasw.device.jasic.filepath;

/**
 * a helper class to deal with file and path names:
 * check certain format features
 *
 */
public final class FilePathHelper {

    /**
     * The device always uses "/", whatever the separator of the host file system is.
     */
    private static final String PATHSEPARATOR_DEVICE = "/";

    private FilePathHelper() {
        //no other object
    }

    /**
     * adds a leading path separator (if none exists)
     *
     * @param path the string to add the pathsep
     * @return the new string
     */
    public static String addLeadingPathSeparator(String path) {
        return (path.startsWith(PATHSEPARATOR_DEVICE)
                ? path : String.format("%s%s", PATHSEPARATOR_DEVICE, path));
    }

    /**
     * removes a trailing path separator (if one exists)
     *
     * @param path the string to remove the pathsep
     * @return the new string
     */
    public static String removeTrailingPathSeparator(String path) {
        final String result;
        // The length check keeps the root "/" intact. Only one separator is removed, so "a//"
        // becomes "a/".
        if (path.length() > 1 && path.endsWith(PATHSEPARATOR_DEVICE)) {
            result = path.substring(0, path.length() - 1);
        } else {
            result = path;
        }
        return result;
    }

    /**
     * removes a leading path separator (if one exists)
     *
     * @param path the string to remove the pathsep
     * @return the new string
     */
    public static String removeLeadingPathSeparator(String path) {
        // replaceFirst takes a regex, but "/" has no special meaning there, so exactly one leading
        // separator is removed.
        return (path.startsWith(PATHSEPARATOR_DEVICE)
                ? path.replaceFirst(PATHSEPARATOR_DEVICE, "")
                : path);
    }

    /**
     * adds trailing path separator (if none exists)
     *
     * @param path the string to add the pathsep
     * @return the new string
     */
    public static String addTrailingPathSeparator(String path) {
        return (path.endsWith(PATHSEPARATOR_DEVICE) ? path
                : String.format("%s%s", path, PATHSEPARATOR_DEVICE));
    }

    /**
     * creates a complete correct folder name (without slash at end), consisting of
     * (short hand) directory name and existing parent directory name
     *
     * @param parentDir the name (full, i.e. including paths) of the parent directory,
     * where the new file will reside
     * @param dirName the (relative, i.e. unique in directory 'parentDir')
     * name of the folder to be created
     * @return full name of the new folder, including 'parentDir' name
     */
    public static String createCompleteDirName(String parentDir, String dirName) {
        // Example: ("/data", "/sub/") becomes "/data/" + "sub/", and the trailing separator is
        // then dropped, giving "/data/sub".
        return removeTrailingPathSeparator(String.format("%s%s", addTrailingPathSeparator(parentDir),
                removeLeadingPathSeparator(dirName)));
    }

    /**
     * creates a full path name out of directory name and filename
     *
     * @param dirName the name of the direcotry (can end with a slash or not)
     * @param fileName then name of the file (no slash)
     * @return combined full name
     */
    public static String buildFilePathName(String dirName, String fileName) {
        // An empty dirName yields the bare fileName without a leading separator: ("", "a.txt")
        // gives "a.txt" and ("/x", "a.txt") gives "/x/a.txt".
        final String slashDir = (dirName.isEmpty() ? "" : addTrailingPathSeparator(dirName));
        return String.format("%s%s", slashDir, fileName);
    }

    /**
     * gets the path separator used by the device
     *
     * @return same as giving the PATHSEPARATOR_DEVICE variable
     */
    public static String getDevicePathseparator() {
        return PATHSEPARATOR_DEVICE;
    }

}
