package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Set;

/**
 * Configuration item that maps each IType to an editable name. getMapping is iterated over
 * getTypes, so it is only queried for types in that set.
 */
public interface IInputNameMapperConfig extends IConfigurationItem {

  /**
   * A {@link IType} is a unique interpretation of a {@link IRegister} and each
   * {@link IType} usually has a default mapping to a name. The given mapping
   * can be changed using {@link #getMapping(IType)}.
   *
   * @return A set of {@link IType} for whom a mapping can be changed.
   */
  public Set<IType> getTypes();

  /**
   * Gets the mapping name for the set {@link IType}.
   *
   * @param type The type for which the mapping is requested.
   * @return A {@link Element}{@code <String>} holding the mapping name for the
   * given {@link IType}.
   */
  @ElementIteratedBy(method = "getTypes")
  public Element<String> getMapping(IType type);
}
