package de.telranix.pasw.energy.wars.rest.timemanagement.protocol;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.Date;
import java.util.List;

/**
 * Wrapper for TransferConfig with manager data
 *
 * @param <A> the config type
 * @param <B> a group info
 */
public class ManagerTransferConfig<A extends IBaseTimeManagementConfig, B extends IGroupInfo> extends TransferConfig<A, B> {
  private final Date m_NextExecution;
  /**
   * Defaults to true. Only setSubElement or the copy constructor changes it.
   */
  private boolean m_IsSubElement = true;
  /**
   * A raw list with no fixed element type. It stays null until setPreviewData is called.
   */
  private List m_PreviewData;

  /**
   * ManagerTransferConfig constructor
   *
   * @param groupAwareConfig the group aware config
   * @param permissions      the permissions
   * @param nextExecution    the date of the next execution
   */
  public ManagerTransferConfig(final IGroupAwareConfig<A, B> groupAwareConfig, final String permissions, final Date nextExecution) {
    super(groupAwareConfig, permissions);
    m_NextExecution = nextExecution;
  }

  /**
   * Copies the next execution date and the sub-element flag. Preview data is not taken over, so
   * the copy starts with null preview data.
   */
  public ManagerTransferConfig(final ManagerTransferConfig<A, B> managerTransferConfig) {
    super(managerTransferConfig);
    m_NextExecution = managerTransferConfig.getNextExecution();
    m_IsSubElement = managerTransferConfig.isSubElement();
  }

  public Date getNextExecution() {
    return m_NextExecution;
  }

  public boolean isSubElement() {
    return m_IsSubElement;
  }

  public void setSubElement(boolean subElement) {
    m_IsSubElement = subElement;
  }

  public void setPreviewData(final List previewData) {
    m_PreviewData = previewData;
  }

  public List getPreviewData() {
    return m_PreviewData;
  }
}
