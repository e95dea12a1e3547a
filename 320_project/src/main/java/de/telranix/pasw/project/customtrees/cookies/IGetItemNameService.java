/*
 * Returns an item name, given the old name, the existing names and a validator.
 */
package de.telranix.pasw.project.customtrees.cookies;

import java.util.List;

public interface IGetItemNameService
{
  public String getItemName(String oldName, List<String> existingNames, INameValidator validator);
}
