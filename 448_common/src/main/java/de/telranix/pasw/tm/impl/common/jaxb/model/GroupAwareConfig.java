/*
 * Pairs a single config with the info of the group it belongs to, both filled through setters;
 * unlike ConfigGroup it carries one config, not a list.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

/**
 * Model combining a config of a group with the appertaining group info.
 *
 * @see IGroupAwareConfig
 */
public class GroupAwareConfig<A extends IBaseTimeManagementConfig, B extends IGroupInfo> implements IGroupAwareConfig<A, B> {


  // region #variables
  private B m_GroupInfo;
  /**
   * Both fields stay null until their setters are called; toString then prints null for them.
   */
  private A m_Config;

  // endregion

  // region #accessor

  public void setGroupInfo(B groupInfo) {
    // Any group info is accepted; nothing here checks that it matches the config.
    this.m_GroupInfo = groupInfo;
  }


  @Override
  public B getGroupInfo() {
    return m_GroupInfo;
  }

  public void setConfig(A config) {
    this.m_Config = config;
  }

  @Override
  public A getConfig() {
    return m_Config;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
            .add("groupInfo", getGroupInfo())
            .add("config", getConfig())
            .toString();
  }
  // endregion
}
