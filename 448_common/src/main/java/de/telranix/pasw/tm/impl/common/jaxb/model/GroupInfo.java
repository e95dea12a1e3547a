package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

/**
 * Config grouping information.
 */
public class GroupInfo extends AbstractGroupInfo {

  /**
   * Private, so copyOf is the only way in. The result is always a GroupInfo, whatever the source's
   * concrete type.
   */
  private GroupInfo(IGroupInfo groupInfo) {
    setActive(groupInfo.isActive());
    setTimeZoneId(groupInfo.getTimeZoneId());
    setColor(groupInfo.getColor());
    setName(groupInfo.getName());
    setTags(groupInfo.getTags());
    setId(groupInfo.getId());
  }

  /**
   * Returns a new group info holding the values of the {@code groupInfo} parameter.
   * The tag list is shared with the given group info.
   *
   * @param groupInfo source group info
   *
   * @return a new instance, never {@code null}
   */
  public static IGroupInfo copyOf(IGroupInfo groupInfo) {
    return new GroupInfo(groupInfo);
  }

  @Override
  public String toString() {
    // Adds no fields of its own, so only the parent's text appears.
    return MoreObjects.toStringHelper(this)
            .add("super", super.toString())
            .toString();
  }
}
