/*
 * Root XML element of a time-period configuration. It holds the settings of
 * BaseTimeManagementConfig plus a list of period entries, which JAXB fills as TimePeriodItem
 * objects.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TimePeriodConfig extends BaseTimeManagementConfig implements ITimePeriodConfig {
    /**
     * A new config starts with an empty ArrayList rather than null.
     */
    private List<ITimePeriodItem> m_ItemList = new ArrayList<>();

    @XmlElement(type = TimePeriodItem.class)
    @Override
    public List<ITimePeriodItem> getItemList() {
        // Returns the live list, so changes made through it alter this config.
        return m_ItemList;
    }

    @Override
    public void setItemList(List<ITimePeriodItem> itemList) {
        // Stores the given reference as is; passing null makes getItemList return null.
        m_ItemList = itemList;
    }

    @Override
    public String toString() {
        //@formatter:off
        return MoreObjects.toStringHelper(this)
                .add("super", super.toString())
                .add("itemList", getItemList())
                .toString();
        //@formatter:on
    }
}
