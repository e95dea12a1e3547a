package de.telranix.pasw.gema.impl.app.impl.installfile;

public final class InstallTools {

  private static final String PATHSEPARATOR_IN_ZIPFILE = "/";
  /**
   * Zip entry names always use '/', whatever the host OS, so the prefix is "html/".
   */
  private static final String NAME_START_FILE_IN_HTML_FOLDER = String.format("html%s", PATHSEPARATOR_IN_ZIPFILE);

  private InstallTools() {}

  
  /**
   * Filter for all files in the html folder
   *
   * @param fileName String
   * @return true, if it matches the convention
   */
  public static boolean filterForFilesInHTMLFolder(String fileName) {
    return fileName.startsWith(NAME_START_FILE_IN_HTML_FOLDER);
  }

  
  /**
   * Strip the html folder filepath. Thus, we get the filepath relatively to the html folder.
   *
   * @param fileName String
   * @return filepath relative to the html folder
   */
  public static String getFilePathRelativeToHTMLFolder(String fileName) {
    // Only call this for names that passed filterForFilesInHTMLFolder. For example,
    // "html/css/a.css" gives "css/a.css".
    return fileName.substring(NAME_START_FILE_IN_HTML_FOLDER.length());
  }
}
