package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * The DTO to store sets of {@link IConfigItem}.
 *
 */
public interface IConfigItemGroup extends IElementContentDisplayer {

  /**
   * The parent {@link IConfigItemGroup} in a hierarchy.
   *
   * @return the name of the parent group or {@code null}, but not {@link Optional}, if there is no parent
   */
  public String parentGroup();

  /**
   * short description to differentiate configuration items.
   *
   * @return a short description
   */
  public String description();
}
