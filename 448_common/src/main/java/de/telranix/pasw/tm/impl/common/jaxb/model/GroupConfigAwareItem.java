/*
 * Holds one repeating item together with its config and group info, so code handling the item can
 * reach both. The three references are final and set once in the constructor. None is checked or
 * copied, so null arguments stay null.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IRepeatingItem;

/**
 * Simple basic implementation of {@link IGroupConfigAwareItem}.
 */
public class GroupConfigAwareItem<A extends IBaseTimeManagementConfig, B extends IRepeatingItem> implements IGroupConfigAwareItem<A, B> {

  /**
   * Typed as IGroupInfo rather than as a type parameter, unlike the config and the item.
   */
  private final IGroupInfo m_GroupInfo;
  private final A m_TimeInstantConfig;
  private final B m_TimeInstantItem;

  /**
   * Construct a new {@link IGroupConfigAwareItem}.
   *
   * @param groupInfo The group info
   * @param timeInstantConfig The config
   * @param timeInstantItem The item
   */
  public GroupConfigAwareItem(IGroupInfo groupInfo, A timeInstantConfig, B timeInstantItem) {
    m_GroupInfo = groupInfo;
    m_TimeInstantConfig = timeInstantConfig;
    m_TimeInstantItem = timeInstantItem;
  }

  @Override
  public IGroupInfo getGroupInfo() {
    return m_GroupInfo;
  }

  @Override
  public A getConfig() {
    return m_TimeInstantConfig;
  }

  @Override
  public B getItem() {
    // Returns the item itself, not a copy, so changes to it show in every holder sharing it.
    return m_TimeInstantItem;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
            .add("groupInfo", getGroupInfo())
            .add("config", getConfig())
            .add("item", getItem())
            .toString();
  }
}
