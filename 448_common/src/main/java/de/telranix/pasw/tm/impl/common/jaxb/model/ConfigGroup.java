/*
 * Bundles one group's info with the list of configs in that group; the group's ID is not stored
 * here but read from and written to the group info.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract basis for grouping all configs of a group.
 */
public abstract class ConfigGroup<A extends IBaseTimeManagementConfig, B extends IGroupInfo> implements IConfigGroup<A, B> {

  /**
   * Starts empty; setConfigs keeps the given list itself rather than a copy.
   */
  private List<A> m_Configs = new ArrayList<>();
  private B m_GroupInfo;

  // region #accessor
  @Override
  public String getId() {
    // Delegates to the group info, so setGroupInfo must come before getId, setId or toString; with
    // no group info these throw NullPointerException.
    return m_GroupInfo.getId();
  }

  public void setId(String id) {
    m_GroupInfo.setId(id);
  }

  @Override
  public B getGroupInfo() {
    return this.m_GroupInfo;
  }

  public void setGroupInfo(B groupInfo) {
    this.m_GroupInfo = groupInfo;
  }

  @Override
  public List<A> getConfigs() {
    return m_Configs;
  }

  public void setConfigs(List<A> configs) {
    this.m_Configs = configs;
  }


  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
            .add("id", getId())
            .add("groupInfo", getGroupInfo())
            .add("configs", getConfigs())
            .toString();
  }
  //endregion

}
