/*
 * Hands out OnlineDataFile readers that all share the one file service taken from the device when
 * this service is created.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IFileService;

public class OnlineDataFileService extends BaseService
 {
  private final IFileService m_FileService;

  public OnlineDataFileService(IDevice a_Device)
   {
    super(a_Device);
    this.m_FileService = a_Device.getService(IFileService.class);
   }

  @Override
  public void closeService()
   {
    // The shared file service is closed only once the base close leaves this service invalid;
    // readers created earlier keep a reference to it.
    super.closeService();
    if (!isValid())
      this.m_FileService.closeService();
   }

  /**
   * Each call returns a new reader for the given name, with no value types registered.
   */
  public OnlineDataFile createOnlineDataFile(final String a_FileName)
   {
    OnlineDataFile l_OnlineDataFile = new OnlineDataFile(this.m_FileService);

    l_OnlineDataFile.setName(a_FileName);

    return l_OnlineDataFile;
   }
 }
