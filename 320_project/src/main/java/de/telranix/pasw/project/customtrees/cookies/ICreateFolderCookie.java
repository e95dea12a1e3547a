package de.telranix.pasw.project.customtrees.cookies;

import org.openide.nodes.Node;

/**************************************************************************//**
 * Cookie, welches auf einem Knoten eines Projektbaums
 * die Moeglichkeit bietet, einen neuen Ordner zu erstellen.
 ******************************************************************************/
public interface ICreateFolderCookie extends Node.Cookie
{
  /**************************************************************************//**
   * Erstellt einen Ordner eines Projektbaums.
   *******************************************************************************/
  void createFolder();
}
