/*
 * Describes a project stored in the older format as a name, the directory it was found in and the
 * key/value settings read from its .prj file. getProjects scans one directory for such files and
 * loads each into an instance. The getters then read settings by the public key constants.
 * getUserConfigurationDirOld gives the directory where the older layout kept user configuration.
 */
package de.telranix.pasw.project.ui.migration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.openide.util.Exceptions;

/**
 * This class represents an old project.
 */
public class OldProject
{
  // ----- KEYS OF PROPERTIES -----
  // -------------------------------------------------------------------------
  /** Description of this project */
  public static final String PROJECT_DESC      = "project.description";
  /** Database type */
  public static final String DB_TYPE           = "database.type";
  /** Database host */
  public static final String DB_HOST           = "database.host";
  /** Database port */
  public static final String DB_PORT           = "database.port";
  /** Database name */
  public static final String DB_DATABASE       = "database.database";
  /** Database user */
  public static final String DB_USER           = "database.user";
  /** Database password */
  public static final String DB_PASSWORD       = "database.password";

  /**
   * The scanned directory, not the .prj file itself; every project found in one scan shares the
   * same value.
   */
  private final String     m_ProjectDir;
  private final String     m_ProjectName;
  /**
   * Kept as passed and handed out as is by getProperties, so changes made by callers are seen by
   * every getter.
   */
  private final Properties m_Properties;

  public OldProject(String projectDir, String projectName, Properties properties)
  {
    m_ProjectDir = projectDir;
    m_ProjectName = projectName;
    m_Properties = properties;
  }

  public String getProjectDir()
  {
    return m_ProjectDir;
  }

  public String getProjectName()
  {
    return m_ProjectName;
  }

  public String getProjectDescription()
  {
    // A missing key gives an empty string here and in getDatabaseType, while getDatabase returns
    // null.
    return m_Properties.getProperty(PROJECT_DESC, "");
  }

  public String getDatabaseType()
  {
    return m_Properties.getProperty(DB_TYPE, "");
  }

  public String getDatabase()
  {
    return m_Properties.getProperty(DB_DATABASE);
  }

  public Properties getProperties()
  {
    return m_Properties;
  }

  /**
   * Returns an empty list when the directory does not exist or cannot be listed. Each name drops
   * its last four characters, so "Plant.PRJ" becomes "Plant". A file that cannot be opened or read
   * is logged and skipped, so one bad file does not stop the others.
   */
  public static List<OldProject> getProjects(String projectDir)
  {
    List<OldProject> resultList = new ArrayList<>();

    String[] result = new String[0];
    File configDir = new File(projectDir);
    if (configDir.exists())
    {
      result = configDir.list(new ProjectFilenameFilter());
      if (result == null)
      {
        result = new String[0];
      }
    }
    for (int i = 0; i < result.length; i++)
    {
      File configFile = new File(configDir, result[i]);
      String tmp = result[i].substring(0, result[i].length() - 4);
      result[i] = tmp;

      FileInputStream fis = null;
      try
      {
        fis = new FileInputStream(configFile);
        try
        {
          Properties properties = new Properties();
          properties.load(fis);
          resultList.add(new OldProject(projectDir, result[i], properties));
        }
        finally
        {
          try
          {
            // Closes the stream whether or not loading succeeded. A failure here is only logged,
            // and a project already added stays in the list.
            fis.close();
          }
          catch (IOException ex)
          {
            Exceptions.printStackTrace(ex);
          }
        }
      }
      catch (IOException ex)
      {
        Exceptions.printStackTrace(ex);
      }
    }
    return resultList;
  }

  /**
   * @return the user configuration path
   */
  public static String getUserConfigurationDirOld()
  {
    // When APPDATA is set, the result is APPDATA/Telranix/GridVis. Otherwise it is
    // <user.home>/.GridVis.
    String result = System.getenv("APPDATA");
    if (result == null)
    {
      // for unix and macos
      result = System.getProperty("user.home");
      result = new File(result, ".GridVis").getAbsolutePath();
    }
    else
    {
      result = new File(result, "Telranix").getAbsolutePath();
      result = new File(result, "GridVis").getAbsolutePath();
    }
    return result;
  }

  // ###############################
  // ----- private classes -----
  // -------------------------------------------------------------------------

  private static class ProjectFilenameFilter implements FilenameFilter
  {

    @Override
    public boolean accept(File dir, String name)
    {
      // The match ignores case, so ".prj", ".PRJ" and ".Prj" all pass.
      return name.toUpperCase(Locale.getDefault()).endsWith(".PRJ");
    }
  }

}
