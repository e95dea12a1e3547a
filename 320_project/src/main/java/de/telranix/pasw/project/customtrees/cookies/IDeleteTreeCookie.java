package de.telranix.pasw.project.customtrees.cookies;

/**************************************************************************//**
 * Cookie, welches auf Projektbaeum die Moeglichkeit bietet, einen Projektbaum zu
 * loeschen.
 ******************************************************************************/
public interface IDeleteTreeCookie
{
  /**************************************************************************//**
   * Loescht einen Projektbaum.
   *******************************************************************************/
  void deleteTree();
}
