package de.telranix.pasw.project.customtrees.cookies;

import org.netbeans.api.project.Project;
import org.openide.loaders.DataObject;

/**************************************************************************//**
 * Service, welches die Moeglichkeit bietet, einen Projektbaum zu loeschen.
 ******************************************************************************/
public interface IDeleteTreeService
{
  /**************************************************************************//**
   * Loescht einen Projektbaum.
   *
   * @param prj  Projekt.
   * @param dobj zu loeschender Projektbaum.
   *******************************************************************************/
  void deleteTree(Project prj, DataObject dobj);
}
