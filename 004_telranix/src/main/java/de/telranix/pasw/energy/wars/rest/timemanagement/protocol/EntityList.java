package de.telranix.pasw.energy.wars.rest.timemanagement.protocol;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.List;

/**
 * An entity list for pagination
 *
 * @param <A> a type value implementing basic time management configuration interface
 * @param <B> a group info
 */
public class EntityList<A extends IBaseTimeManagementConfig, B extends IGroupInfo> {
  /**
   * All counts are boxed and stored as given, so any of them may be null.
   */
  private final Integer m_Current;
  private final Integer m_RowCount;
  private final Integer m_Total;
  private final List<ManagerTransferConfig<A, B>> m_Rows;

  /**
   * EntityList constructor
   *
   * @param current  the current entity list page
   * @param rowCount the number of rows currently returned
   * @param total    the number of total rows
   * @param rows     the rows
   */
  public EntityList(final Integer current, final Integer rowCount, final Integer total, final List<ManagerTransferConfig<A, B>> rows) {
    m_Current = current;
    m_RowCount = rowCount;
    m_Total = total;
    m_Rows = rows;
  }

  public Integer getCurrent() {
    return m_Current;
  }

  public Integer getRowCount() {
    return m_RowCount;
  }

  public Integer getTotal() {
    return m_Total;
  }

  /**
   * Returns 2 when fewer rows were returned than exist in total, otherwise 0. For example, 10 of
   * 25 gives 2, and 25 of 25 gives 0. Unboxing throws NullPointerException if rowCount or total is
   * null.
   */
  public int getNavigation() {
    return m_RowCount < m_Total ? 2 : 0;
  }

  public List<ManagerTransferConfig<A, B>> getRows() {
    return m_Rows;
  }

  @Override
  public String toString() {
    return "EntityList{" +
        "m_Current=" + m_Current +
        ", m_RowCount=" + m_RowCount +
        ", m_Total=" + m_Total +
        ", m_Rows=" + m_Rows +
        '}';
  }
}
