/*
 * Called by DeleteItemAction to delete the selected tree item.
 */
package de.telranix.pasw.project.customtrees.cookies;

public interface IDeleteItemFromTreeCookie
{
  void deleteItem();
}
