/*
 * Deletes one project-tree element off the Swing event thread. doInBackground fetches the
 * project's ICustomTreeFileSystem from the project lookup and has it delete the data object's
 * primary file relative to the given child folder. SwingWorker then runs done on the event thread,
 * and done calls get() so that a failure or interruption during the deletion reaches handleError,
 * which logs it at SEVERE level together with the display name.
 */
package de.telranix.pasw.project.customtrees;

import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**************************************************************************//**
 * SwingWorker, der Elemente innerhalb eines Projektbaums loescht.
 ******************************************************************************/
public class DeleteItemWorker extends SwingWorker<Void, Void>
{
  private final Project m_Project;
  private final DataObject m_DObj;
  private final FileObject m_ChildFolderFO;
  private final String m_Name;

  /**************************************************************************//**
   * Konstruktor.
   *
   * @param project     das Netbeansprojekt.
   * @param dobj        das zu loeschende Objekt.
   * @param name        der Anzeigename des zu loeschenden Objekts.
   * @param childFolderFO  infoobjekt 
   *******************************************************************************/
  public DeleteItemWorker(final Project project,
      final DataObject dobj,
      final String name,
      final FileObject childFolderFO)
  {
    m_Project = project;
    m_DObj = dobj;
    m_ChildFolderFO = childFolderFO;
    m_Name = name;
  }

  @Override
  protected Void doInBackground() throws IOException
  {
    final ICustomTreeFileSystem filesystem = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
    // An IOException thrown here is not lost: SwingWorker wraps it in the ExecutionException that
    // done receives from get().
    filesystem.deleteObject(m_DObj.getPrimaryFile(), m_ChildFolderFO);

    return null;
  }

  protected String getName()
  {
    return m_Name;
  }

  @Override
  protected void done()
  {
    super.done();

    try
    {
      get();
    }
    catch (InterruptedException ex)
    {
      handleError(ex);
    }
    catch (ExecutionException ex)
    {
      handleError(ex);
    }
  }

  /**
   * Subclasses may override this to react differently. The default puts the display name into the
   * log message, for example "error deleting item [Folder A]".
   */
  protected void handleError(final Throwable ex)
  {
    Logger.getLogger(DeleteItemWorker.class.getName()).log(
        Level.SEVERE,
        String.format("error deleting item [%s]", m_Name),
        ex);
  }
}
