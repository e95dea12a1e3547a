package de.telranix.pasw.project.customtrees.cookies;

import org.netbeans.api.project.Project;

/**************************************************************************//**
 * Service, welches die Moeglichkeit bietet, einen Projektbaum zu erstellen.
 ******************************************************************************/
public interface ICreateTreeService
{
  /**************************************************************************//**
   * Erstellt einen Projektbaum.
   *
   * @param prj  Projekt.
   *******************************************************************************/
  void createTree(Project prj);
}
