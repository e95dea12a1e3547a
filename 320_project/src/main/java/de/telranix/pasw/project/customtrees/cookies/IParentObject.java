package de.telranix.pasw.project.customtrees.cookies;

import org.openide.filesystems.FileObject;

/**************************************************************************//**
 * Interface fuer Elemente auf Projektbaeumen, die einen Ordner mit
 * Kindelementen liefern.
 ******************************************************************************/
public interface IParentObject
{
  /**
   * Returns the folder whose contents are this element's children in the project tree.
   */
  public FileObject getChildFolder();
}
