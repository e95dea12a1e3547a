/*
 * Derives every device path the installer uses from one root, "/html": apps go under
 * "/html/app/<dir>", and the registry file is "/html/conf/appList.xml". All values are built from
 * static constants joined with "/".
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.files;

import de.telranix.pasw.gema.impl.app.impl.blackfin.filepath.FilePathHelper;

/**
 * Central factory for all device directory/path information.
 */
public final class FilePathFactory
{

   /**
    * The static fields are not compile-time constants, so they are initialized in textual order.
    * This field must stay above the ones that use it, or they would read null and yield text such
    * as "nullhtml".
    */
   private static final String PATHSEPARATOR_DEVICE = FilePathHelper.getPathSeparator();

   private static final String BASE_DIR_INSTALL = String.format("%shtml", PATHSEPARATOR_DEVICE);

   private static final String BASE_DIR_APP_RELATIVE = String.format("%sapp", PATHSEPARATOR_DEVICE);
   /**
    * This joins "/html" and "/app" into "/html/app", which depends on both being declared above
    * it.
    */
   private static final String BASE_DIR_APP_INSTALL = String.format("%s%s", BASE_DIR_INSTALL,
         BASE_DIR_APP_RELATIVE);

   private static final String BASE_DIR_APP_CONFIG_RELATIVE = "/conf";
   private static final String BASE_DIR_APP_CONFIG = String.format(
         "%s%s",
         BASE_DIR_INSTALL,
         BASE_DIR_APP_CONFIG_RELATIVE);

   private static final String APP_REGISTRY_DIR = BASE_DIR_APP_CONFIG;
   private static final String APP_REGISTRY_FILE = "appList.xml";

   private FilePathFactory()
   {
   }

   /**
    * Absolute path of the root directory for installation.
    */
   public static String getRootDirForInstall()
   {
      return BASE_DIR_INSTALL;
   }

   public static String getPathFileInRootDir(String fileName)
   {
      // For example, "egg.js" gives "/html/egg.js".
      return String.format("%s%s%s",
            BASE_DIR_INSTALL,
            PATHSEPARATOR_DEVICE,
            fileName);
   }

   public static String getRootDirForAppInstallRelative()
   {
      return BASE_DIR_APP_RELATIVE;
   }

   public static String getRootDirForAppInstall()
   {
      return BASE_DIR_APP_INSTALL;
   }

   public static String getDirForAppRelative(String appDirName)
   {
      // The relative form is the directory name itself, unchanged.
      return appDirName;
   }

   public static String getDirForApp(String appDirName)
   {
      // For example, "demo" gives "/html/app/demo".
      return String.format("%s/%s", BASE_DIR_APP_INSTALL, appDirName);
   }

   public static String getDirForHomePageRelative(String appId, String htmlFile)
   {
      // For example, ("id", "index.html") gives "/app/id/index.html", since a leading "/" is added
      // to the html file only when it is missing.
      return String.format("%s/%s%s", BASE_DIR_APP_RELATIVE, appId,
            FilePathHelper.addLeadingPathSeparator(htmlFile));
   }

   public static String getAppRegistryDir()
   {
      return APP_REGISTRY_DIR;
   }

   public static String getAppRegistryFile()
   {
      return APP_REGISTRY_FILE;
   }

   public static String getFullPathAppRegistryFile()
   {
      return String.format("%s%s%s", getAppRegistryDir(), PATHSEPARATOR_DEVICE,
            getAppRegistryFile());
   }

   public static String getFullPathEggJsFile()
   {
      return getPathFileInRootDir("egg.js");
   }
}
