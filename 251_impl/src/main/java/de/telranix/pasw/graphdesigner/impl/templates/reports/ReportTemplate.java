/*
 * Locates the folder that holds report templates, inside the platform cache directory, and hands
 * it out as a File to subclasses and as a Path to other classes in the package.
 */
package de.telranix.pasw.graphdesigner.impl.templates.reports;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.openide.modules.Places;

public class ReportTemplate
{
  private static final File CACHE_FOLDER = Places.getCacheDirectory();
  private static final String REPORT_TEMPLATES_FOLDER_NAME = "reporttemplates";
  /**
   * Resolves to <cache dir>/graphdesignertemplates/reporttemplates and is fixed once, when the
   * class loads.
   */
  private static final File TEMPLATES_BASE_FOLDER = new File(new File(CACHE_FOLDER.getAbsolutePath(), "graphdesignertemplates"), REPORT_TEMPLATES_FOLDER_NAME);

  protected File getTemplatesBaseFolder()
  {
    return TEMPLATES_BASE_FOLDER;
  }
    
  protected static Path getTemplatesBasePath()
  {
    return Paths.get(TEMPLATES_BASE_FOLDER.getAbsolutePath());
  }
  
}
