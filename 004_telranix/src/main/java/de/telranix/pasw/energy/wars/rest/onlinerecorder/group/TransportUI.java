package de.telranix.pasw.energy.wars.rest.onlinerecorder.group;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.DeviceRow;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.TMHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.jobs.ResetHelper;
import de.telranix.pasw.scheduling.onlinerecording.jobs.jaxb.GroupItemJaxb;
import de.telranix.pasw.tm.core.api.TimeManagementException;

import java.util.Optional;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

/**
 * this class is used as an intermediary for the UI of the Online-Recording-Group-Dialog.
 * It should be used for better seperation of logic and the UI.
 */
public class TransportUI {
  private final GroupManager m_GroupManager;
  private final IProject m_Project;
  /**
   * Threshold given to devices that have no saved group configuration.
   */
  private static final int DEFAULT_THRESHOLD = 50;

  public TransportUI(final GroupManager gm, final IProject proj) {
    m_GroupManager = gm;
    m_Project = proj;
  }

  public DeviceRow createDeviceRow(final int deviceId, final String displayName, final int size) throws StorageException, JAXBException,
          TimeManagementException, XMLStreamException {
    // The default item is built even for saved devices and then replaced by the loaded one.
    GroupItemJaxb item = loadDefaultGroupItem(deviceId);
    if (m_GroupManager.isSaved(deviceId)) {
      item = load(deviceId);
    } else {
      // Store the information for device directly.
      m_GroupManager.save(item);
    }
    return new DeviceRow(deviceId, displayName, size, item.getThreshold(), item.getTMGroupId(),item.getTMGroupName());
  }

  /**
   * Load the configuration for the device with the given device id.
   *
   * @param devId the id of the device from which you want to load the information.
   * @return the group item jaxb which belongs to the device
   * @throws StorageException if there is a problem with {@link IPluginConfiguration} which is used for storage.
   * @throws JAXBException if there is a problem with the unmarshalling of the data.
   */
  public GroupItemJaxb load(final int devId) throws StorageException, JAXBException, TimeManagementException, XMLStreamException {
    final Optional<GroupItemJaxb> optItem = m_GroupManager.loadConfig(devId);
    GroupItemJaxb item = optItem.orElseGet(() -> loadDefaultGroupItem(devId));
    String name = TMHelper.getDefaultTmGrpName();
    // Unless the item has a time point, the stored name is overwritten with the default name and
    // the stored id is kept.
    if (ResetHelper.hasTimePoint(item)) {
      name = TMHelper.loadDetailsById(m_Project, item.getTMGroupId()).getGroupName();
    }
    item.setTMGroupName(name);
    return item;
  }

  /**
   * The default daily is found, or not.
   * @return true if default daily is found, of not.
   */
   public boolean isDefaultTMFound() {
        // A non-null name for the id counts as found.
        return TMHelper.getTmNameForId(m_Project, "DEFAULT_TI_DAILY") != null;
   }

  /**
   * Load the configuration for the device with the given device id used for the initial set.
   *
   * If the 'default_ti_daily' is not found; Default will also be empty_name, empty_id.
   *
   * But this happens only, if recorder is not already saved.
   *
   * @param devId the id of the device from which you want to load the information.
   * @return the group item jaxb which belongs to the device
   * @throws StorageException if there is a problem with {@link IPluginConfiguration} which is used for storage.
   * @throws JAXBException if there is a problem with the unmarshalling of the data.
   */
  public GroupItemJaxb loadInit(final int devId) throws StorageException, JAXBException, XMLStreamException {
    final Optional<GroupItemJaxb> optItem = m_GroupManager.loadConfig(devId);
    GroupItemJaxb item = optItem.orElseGet(() -> loadDefaultGroupItem(devId));
    // Only a missing name triggers replacement; an existing name is kept even if its id is stale.
    // A default item whose daily group cannot be resolved also has a null name, so it falls to the
    // else branch.
    if (item.getTMGroupName() == null) {
      if (isDefaultTMFound()) {
        item.setTMGroupId("DEFAULT_TI_DAILY");
        item.setTMGroupName(TMHelper.getTmNameForId(m_Project, "DEFAULT_TI_DAILY"));
      } else {
        item.setTMGroupId(TMHelper.getDefaultTmGrpId());
        item.setTMGroupName(TMHelper.getDefaultTmGrpName());
      }
    }

    return item;
  }

  private GroupItemJaxb loadDefaultGroupItem(final int deviceId) {
    final String uuidOfDaily = "DEFAULT_TI_DAILY";
    // The name is null when no group with this id resolves; loadInit relies on that null.
    return m_GroupManager.createGroupItemJaxb(deviceId, DEFAULT_THRESHOLD, uuidOfDaily, TMHelper.getTmNameForId(m_Project, uuidOfDaily));
  }
}
