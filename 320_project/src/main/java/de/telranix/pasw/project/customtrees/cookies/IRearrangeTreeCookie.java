package de.telranix.pasw.project.customtrees.cookies;

/**************************************************************************//**
 * Cookie, welches auf Projektbaeumen die Moeglichkeit bietet, einen
 * Projektbaum zu bearbeiten.
 ******************************************************************************/
public interface IRearrangeTreeCookie
{
  /**
   * Label that SortChildrenAction uses for the submenu entry, which calls rearrangeTree on this
   * cookie.
   */
  String getDisplayName();

  /**************************************************************************//**
   * Bearbeitet einen Projektbaum.
   *******************************************************************************/
  void rearrangeTree();
}
