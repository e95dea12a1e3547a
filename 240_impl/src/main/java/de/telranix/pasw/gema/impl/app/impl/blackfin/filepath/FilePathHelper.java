/*
 * Static string helpers that add or strip the device separator "/" at either end of a path and
 * join directory and file names with exactly one separator between them.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.filepath;

public final class FilePathHelper
{

   /**
    * Path separator used by device.
    */
   private static final String PATHSEPARATOR_DEVICE = "/";

   private FilePathHelper()
   {
   }

   public static String getPathSeparator()
   {
      return PATHSEPARATOR_DEVICE;
   }

   public static String addLeadingPathSeparator(String path)
   {
      return path.startsWith(PATHSEPARATOR_DEVICE) ? path : String.format("%s%s", PATHSEPARATOR_DEVICE,
            path);
   }

   public static String removeTrailingPathSeparator(String path)
   {
      // The length guard keeps the root "/" intact, and only one trailing separator is removed, so
      // "a//" becomes "a/".
      return (path.length() > 1 && path.endsWith(PATHSEPARATOR_DEVICE)) ? path.substring(0,
            path.length() - 1) : path;
   }

   public static String removeLeadingPathSeparator(String path)
   {
      // The "/" pattern has no regex meaning, and only the first occurrence goes, so "//a" becomes
      // "/a".
      return path.startsWith(PATHSEPARATOR_DEVICE) ? path.replaceFirst(PATHSEPARATOR_DEVICE,
            "") : path;
   }

   public static String addTrailingPathSeparator(String path)
   {
      return (path.endsWith(PATHSEPARATOR_DEVICE)) ? path
            : String.format("%s%s", path, PATHSEPARATOR_DEVICE);
   }

   public static String createCompleteDirName(String parentDir, String dirName)
   {
      // For example, ("/html", "/app/") becomes "/html/" plus "app/", and the trailing separator
      // is then trimmed to give "/html/app".
      return removeTrailingPathSeparator(String.format("%s%s",
            addTrailingPathSeparator(parentDir),
            removeLeadingPathSeparator(dirName)));
   }

   public static String buildFilePathName(String dirName, String fileName)
   {
      // An empty directory becomes the root, so ("", "a.txt") gives "/a.txt".
      String slashDir = dirName.isEmpty() ? addTrailingPathSeparator("")
            : addTrailingPathSeparator(dirName);
      return String.format("%s%s", slashDir, removeLeadingPathSeparator(fileName));
   }
}
