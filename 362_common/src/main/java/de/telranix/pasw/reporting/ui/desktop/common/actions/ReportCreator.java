/*
 * Creates a new report file inside the folder held by m_DataObject. createReport prepares a
 * configuration for the chosen creator and shows its wizard. On Finish, create picks a name that
 * no child of the folder uses. A SwingWorker then creates the file, writes the configuration into
 * its ReportDataObject, and runs the report if the configuration asks for it. Instances come only
 * from oneInstancePerProject, because the constructor is private.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.filesystems.project.common.BaseFileSystem;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportCreator;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.reporting.project.impl.dataobjects.ReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.ExecuteReportRunnable;
import de.telranix.pasw.tools.One2MapInstanceHelper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ReportCreator implements IReportCreator
{

  private static final String PREFIX_NEW_REPORT = "newDataExport_";
  private final Project m_Project;
  private final MultiDataObject m_DataObject;

  private ReportCreator(
           Project p, MultiDataObject dObj)
  {
    this.m_Project = p;
    this.m_DataObject = dObj;
  }

  /**
   * one instance per project see {@link One2MapInstanceHelper}
   *
   * @param project
   * @param dObj
   * @return
   */
  public static ReportCreator oneInstancePerProject(Project project, MultiDataObject dObj)
  {
    // The supplier builds a creator bound to this project and data object, and HELPER decides when
    // it is used.
    return HELPER.get(project, dObj, () -> new ReportCreator(project, dObj));
  }

  @Override
  public void createReport(
              IReportCreatorServiceProvider selectedCreator)
  {
    // The fixed lookup carries the project and the selected creator into the new configuration.
    Lookup fixed = Lookups.fixed(m_Project, selectedCreator);
    IReport report = selectedCreator.createReport();
    IReportConfiguration reportConfig = new XMLReportConfiguration(m_Project.getLookup().lookup(IDBDeviceManager.class), fixed);
    // Immediate execution is switched on here, so executeReport runs the report as soon as the
    // file exists.
    reportConfig.setExecuteImmediately(true);
    // Names already used by existing reports are passed to the configuration as forbidden names.
    reportConfig.setForbiddenNames(ReportDataObject.getUsedNames(m_DataObject));
    report.setInitialConfiguration(reportConfig);

    // A file is created only when the wizard reports Finish.
    if (report.showWizard())
    {
      create(report, PREFIX_NEW_REPORT);
    }
  }

  private void create(IReport report, 
                      String prefix)
  {
    Set<String> usedNames = new HashSet<>();

    //Eindeutige Namen finden
    int index = 1;
    // Collects the base names of all children of the folder and tracks the next free number after
    // the prefix. With children newDataExport_3 and newDataExport_7, index ends at 8. With no
    // matching child, it stays 1.
    for (FileObject fileObject : m_DataObject.getPrimaryFile().getChildren())
    {
      if (fulfillsCondition(fileObject))
      {
        String name = fileObject.getName();
        usedNames.add(name);

        if (name.startsWith(prefix))
        {
          String numberAsString = name.substring(prefix.length(), name.length());
          try
          {
            int index2 = Integer.parseInt(numberAsString);
            index = Math.max(index, index2 + 1);
          } catch (NumberFormatException e)
          {
            //nix - dann ist das die Seite nicht
          }
        }
      }
    }

    //Report erzeugen
    String pagename = prefix + index;

    AtomicReference<String> erg = new AtomicReference<>();

    String name = report.getConfiguration().getDataExportName();
    // If the export name chosen in the wizard matches an existing child, the generated name such
    // as newDataExport_8 is used instead.
    if (usedNames.contains(name))
    {
      name = pagename;
    }
    erg.set(name);
    processDialogInput(erg, report);
  }

  private void processDialogInput(AtomicReference<String> erg, IReport report)
  {
    new SwingWorker<Void, Void>()
    {
      @Override
      protected Void doInBackground() throws Exception
      {
        FileObject primaryFile = m_DataObject.getPrimaryFile();
        FileSystem fileSystem = primaryFile.getFileSystem();
        // Only a BaseFileSystem escapes the name. On any other file system the raw name is used,
        // and executeReport looks the file up by the same string.
        String escapedName = fileSystem instanceof BaseFileSystem  ? ((BaseFileSystem) fileSystem).escapeName(erg.get()) : erg.get();

        // If writing the configuration throws an IOException, the error is logged and the report
        // still executes.
        createDataObject(fileSystem, primaryFile, escapedName, d -> {
          try
          {
            d.setConfiguration(report.getConfiguration());
          } catch (IOException ex)
          {
            Logger.getLogger(ReportCreator.class.getName()).log(Level.WARNING, "Failed to create", ex);
          }
        });
        
        // This runs after creation on the same background thread, so the file already exists when
        // executeReport looks it up.
        executeReport(report, primaryFile, escapedName);
        return null;
      }

      @Override
      protected void done()
      {
        try
        {
          super.done();
          get();
        } catch (InterruptedException | ExecutionException ex)
        {
          Logger.getLogger(ReportCreator.class.getName()).log(Level.WARNING, "Failed to create", ex);
        }
      }
    
    
    }.execute();
    
  }

  private boolean fulfillsCondition(FileObject fObj)
  {
    return true;
  }

  private void executeReport(
             IReport report, 
             FileObject primaryFile, 
             String escapedName) 
          throws IOException
  {
    IReportConfiguration cfg = report.getConfiguration();
    if (cfg.getExecuteImmediately())
    {
      // The new file is found by the escaped name plus the report extension, matching how it was
      // created.
      FileObject fo = primaryFile.getFileObject(escapedName, ReportDataObject.getExtension());
      ReportDataObject reportDO = (ReportDataObject) DataObject.find(fo);

      // run() is called directly, so execution happens on the worker thread, not on a separate
      // task.
      new ExecuteReportRunnable(
         reportDO, 
         PreviewMode.GridVisOptionSetForMenu)
        .run();
    }

  }

  private void createDataObject(
         FileSystem fileSystem, 
         FileObject primaryFile, 
         String escapedName,
         Consumer<ReportDataObject> consumer
         ) throws IOException
  {
    // The property defaults to "true". Boolean.valueOf gives true only for "true", ignoring case,
    // so any other value selects the legacy path.
    Boolean toggle = Boolean.valueOf(System.getProperty("pasw-create-dataobject-find-fix", "true"));
    if (toggle)
    {
      createRobust(fileSystem, primaryFile, escapedName, consumer);
    } 
    else
    {
      createLegacy(fileSystem, primaryFile, escapedName, consumer);
    }

  }

  private void createLegacy(
          FileSystem fileSystem, 
          FileObject primaryFile, 
          String escapedName,
          Consumer<ReportDataObject> consumer
         ) throws IOException
  {
    // The data object is looked up and configured inside the same atomic action that creates the
    // file.
    fileSystem.runAtomicAction(() -> {
      FileObject fo = primaryFile.createData(escapedName, ReportDataObject.getExtension());
      ReportDataObject reportDO = (ReportDataObject) DataObject.find(fo);
      consumer.accept(reportDO);
    });
  }

  private void createRobust(
          FileSystem fileSystem, 
          FileObject primaryFile, 
          String escapedName,
          Consumer<ReportDataObject> consumer) 
          throws IOException
  {
    // create the file atomically, then look it up again by its path
    AtomicReference<String> path = new AtomicReference<>();
    fileSystem.runAtomicAction(() -> {
      FileObject fo = primaryFile.createData(escapedName, ReportDataObject.getExtension());
      path.set(fo.getPath());
    });

    // The file object is found again from the root through the path recorded inside the atomic
    // action, and the data object is looked up only after that action has completed.
    FileObject readFo = fileSystem.getRoot().getFileObject(path.get());
    DataObject dataObject = DataObject.find(readFo);
    // The actual data object type is logged before the cast to ReportDataObject.
    if (!(dataObject instanceof ReportDataObject))
    {
      Logger.getLogger(ReportCreator.class.
              getName()).log(Level.WARNING, "Unexpected DataObject Type - expected ReportDataObject, but obtained {0}", new Object[]
              {
                dataObject
              });
    }
    ReportDataObject dO = (ReportDataObject) dataObject;
    consumer.accept(dO);
  }

  /**
   * A shared static helper whose type parameters map a project and data object to a ReportCreator.
   * It backs oneInstancePerProject.
   */
  private static final One2MapInstanceHelper <Project, MultiDataObject, ReportCreator> HELPER = new One2MapInstanceHelper();

}
