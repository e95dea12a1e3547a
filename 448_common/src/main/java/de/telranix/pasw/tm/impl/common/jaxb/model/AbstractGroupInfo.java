/*
 * Holds the mutable fields of a group's info (name, time zone ID, tags, active flag and color)
 * behind plain getters and setters, on top of StorableObject. No setter checks its value.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract basis config grouping information.
 */
abstract class AbstractGroupInfo extends StorableObject implements IGroupInfo {
  // region #variables

  private boolean m_Active;

  private String m_Color;

  private String m_GroupName;

  private String m_TimeZoneId;

  /**
   * Starts as an empty list, so getTags returns a list until setTags(null) is called; setTags
   * keeps the caller's list itself and getTags hands out that same list, so edits by either side
   * show here.
   */
  private List<String> m_Tags = new ArrayList<>();
  // endregion

  // region #accessor
  @Override
  public String getName() {
    return this.m_GroupName;
  }

  public void setName(String groupName) {
    this.m_GroupName = groupName;
  }

  @Override
  public String getTimeZoneId() {
    return m_TimeZoneId;
  }

  public void setTimeZoneId(String timeZoneId) {
    this.m_TimeZoneId = timeZoneId;
  }

  @Override
  public List<String> getTags() {
    return m_Tags;
  }

  public void setTags(List<String> tags) {
    this.m_Tags = tags;
  }

  @Override
  public boolean isActive() {
    return this.m_Active;
  }

  public void setActive(boolean active) {
    this.m_Active = active;
  }

  @Override
  public String getColor() {
    return this.m_Color;
  }

  public void setColor(String color) {
    this.m_Color = color;
  }

  @Override
  public String toString() {
    // Includes super.toString() so the inherited StorableObject state is printed as well.
    return MoreObjects.toStringHelper(this)
            .add("super", super.toString())
            .add("name", getName())
            .add("timeZoneId", getTimeZoneId())
            .add("tags", getTags())
            .add("active", isActive())
            .add("color", getColor())
            .toString();
  }
  // endregion
}
