/*
 * Shared model for time configurations: a start date, the owning group's ID and a list of
 * exception periods, read and written through getters and setters. With PROPERTY access, JAXB maps
 * the getter/setter pairs rather than the fields.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Common survey model for time configurations.
 *
 * @see IBaseTimeManagementConfig
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class BaseTimeManagementConfig extends StorableObject implements IBaseTimeManagementConfig {
  // region #variables
  private Date m_StartDate;
  private String m_GroupId;
  /**
   * Defaults to an empty list; the setter stores the given list and the getter returns it
   * directly, with no copy in either direction.
   */
  private List<ITimePeriodItem> m_ExceptionList = new ArrayList<>();
  // endregion

  // region #accessor

  public String getGroupId() {
    return m_GroupId;
  }

  public void setGroupId(String groupId) {
    this.m_GroupId = groupId;
  }

  @Override
  public Date getStartDate() {
    return this.m_StartDate;
  }

  public void setStartDate(Date startDatum) {
    this.m_StartDate = startDatum;
  }

  /**
   * The list is declared with an interface element type, so JAXB is told to create TimePeriodItem
   * objects for its entries when reading.
   */
  @Override
  @XmlElement(type = TimePeriodItem.class)
  public List<ITimePeriodItem> getExceptionList() {
    return this.m_ExceptionList;
  }

  public void setExceptionList(List<ITimePeriodItem> exceptionList) {
    this.m_ExceptionList = exceptionList;
  }


  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
            .add("groupId", getGroupId())
            .add("startDate", getStartDate())
            .add("exceptionList", getExceptionList())
            .toString();
  }
  // endregion
}
