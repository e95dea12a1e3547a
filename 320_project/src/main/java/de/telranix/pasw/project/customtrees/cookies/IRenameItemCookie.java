/*
 * Node cookie whose rename is triggered by RenameItemAction on tree nodes.
 */
package de.telranix.pasw.project.customtrees.cookies;

import org.openide.nodes.Node;

public interface IRenameItemCookie extends Node.Cookie
{
  void rename();
}
