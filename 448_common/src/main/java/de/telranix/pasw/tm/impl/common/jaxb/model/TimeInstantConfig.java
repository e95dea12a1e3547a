/*
 * Root XML element for a time-instant config: the base config's start date, group ID and
 * exceptions plus a list of time-instant items. It is one of the two classes JaxbMappingXml builds
 * its JAXB context from.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * ITimeInstantConfig.
 * For documentation
 *
 * @see ITimeInstantConfig
 */
@XmlRootElement
public class TimeInstantConfig extends BaseTimeManagementConfig implements ITimeInstantConfig {

  // region #variables
  private List<ITimeInstantItem> m_ItemList = new ArrayList<>();
  // endregion

  // region #accessor

  @Override
  @XmlElement(type = TimeInstantItem.class)
  public List<ITimeInstantItem> getItemList() {
    // The annotation above makes JAXB create TimeInstantItem objects for this interface-typed
    // list; the live list is returned, and setItemList replaces it.
    return m_ItemList;
  }

  @Override
  public void setItemList(List<ITimeInstantItem> itemList) {
    this.m_ItemList = itemList;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
            .add("super", super.toString())
            .add("itemList", getItemList())
            .toString();
  }
  // endregion

}
