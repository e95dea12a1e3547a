package de.telranix.pasw.project.customtrees.cookies;

import org.openide.nodes.Node;

/**************************************************************************//**
 * Cookie, welches auf dem Folder-Knoten
 * die Moeglichkeit bietet, einen Projektbaum zu erstellen.
 ******************************************************************************/
public interface ICreateNewCustomTreeCookie extends Node.Cookie
{
  /**************************************************************************//**
   * Erstellt einen Projektbaum auf Knoten-Ebene
   *******************************************************************************/
  void createNewTree();
}
