/*
 * Checks a proposed name against the names already in use.
 */
package de.telranix.pasw.project.customtrees.cookies;

import java.util.List;

public interface INameValidator
{
  public boolean validateName(String name, List<String> existingNames);
}
