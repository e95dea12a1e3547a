package de.telranix.pasw.project.jasic;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Reads the device's JASIC program names and lists those whose slot is not held by an app. The
 * list is built once, in the constructor.
 */
public class SingleJasicFileLocator {

  /**
   * System property that, when set to true, displays all jasic slots
   * even if no free slot is available
   */
  private static final String PROPERTY_DISPLAY_ALL_JASIC_SLOTS = "pasw-feature-display-all-jasic-slots";

  private final List<JasicInfo> m_JasicInfos = new ArrayList<>();

  public SingleJasicFileLocator(DeviceInformation devInfo) throws IOException, AppManagerException {
    // The nested try/finally blocks release both services even when a fetch throws. The app
    // manager is closed first, in reverse order of acquisition.
    final IDevice device = devInfo.getDevice();
    IBasicService basicService = device.getService(IBasicService.class);
    try {
      IAppManagerService appMgrService = device.getService(IAppManagerService.class);
      try {
        List<JasicInfo> jasics = fetchJasicInfos(appMgrService, basicService);
        this.m_JasicInfos.addAll(jasics);
      } finally {
        // The app manager service may be null; getUsedSlots then treats every slot as unused by
        // apps.
        if (appMgrService != null)
          appMgrService.closeService();
      }
    } finally {
      if (basicService != null) {
        basicService.closeService();
      }
    }
  }

  private List<JasicInfo> fetchJasicInfos(IAppManagerService appMgrService, IBasicService basicService)
      throws AppManagerException, IOException {
    ArrayList<JasicInfo> jasics = new ArrayList<>();
    // Then get a list of the maintained apps. This is necessary to know
    // which slots are already being used for apps and cannot be used as
    // new JASIC programms
    List<Integer> slotsMaintainedByApps = getUsedSlots(appMgrService);
    // This Boolean variable may be set to true using the system property.
    // If true, will always display all jasic slots in the
    // jasicWizard(even if space is not available)
    boolean displayAllSlots = shouldDisplayAllSlots();
    // When apps already hold every slot, the list stays empty unless the system property forces
    // all slots to show.
    if (displayAllSlots || freeSlotsAvailable(basicService, slotsMaintainedByApps)) {
      int prgCounter = 0;
      // Iterate the jasic programs which are currently on the device
      // and wrap each program in a free slot (or every program, if all
      // slots are displayed) into a JasicInfo instance
      for (String appName : basicService.getProgramms()) {
        // prgCounter is the absolute slot index and advances for every program, including slots
        // that are skipped.
        if (displayAllSlots || isSlotFree(slotsMaintainedByApps, prgCounter)) {
          // slotPosition counts only listed entries, so it stays dense from 0. For example, if an
          // app holds slot 1 of slots 0 to 3, the entries are (0,0), (2,1) and (3,2).
          int slotPosition = jasics.size();
          JasicInfo jasicWrapper = buildJasicWrapper(prgCounter, slotPosition, appName);
          jasics.add(jasicWrapper);
        }
        prgCounter++;
      }
    }
    return jasics;
  }

  private static ImmutableJasicInfo buildJasicWrapper(int prgCounter, int slotPosition, String appName) {
    return ImmutableJasicInfo.builder().slotNr(prgCounter).slotPosition(slotPosition).name(Optional.ofNullable(appName))
        .build();
  }

  /**
   * Checks if there is at least one free slot available
   *
   * @param basicService
   *          the {@link IBasicService} used to get the max number of
   *          available slots
   * @param slotsMaintainedByApps
   *          the list of slots maintained by user applications
   * @return true if there is at least one slot available, false otherwise
   */
  private boolean freeSlotsAvailable(IBasicService basicService, List<Integer> slotsMaintainedByApps) {
    // Compares counts only. For example, a maximum of 8 with 3 used slots gives true, whichever
    // indices are used.
    return basicService.getMaxProgrammsCount() > slotsMaintainedByApps.size();
  }

  /**
   * Returns a {@link List} of Integers containing the indices of all used
   * slots. This list may be used to check, for each slot, if it is free or if it
   * is being used by a user application.
   *
   * @param appMgrService
   *          the application manager service, used to fetch the slot numbers
   *          maintained by user applications.
   * @return A {@link List} of Integers containing the indices of all used slots.
   *         If <tt>appMgrService</tt> is <tt>null</tt>, than an empty list is
   *         returned.
   * @throws AppManagerException
   *           if a low level exception was thrown by appMgrService.
   */
  private List<Integer> getUsedSlots(IAppManagerService appMgrService) throws AppManagerException {
    return appMgrService == null ? Collections.emptyList() : appMgrService.getUsedSlotsIncludingStandalone();
  }

  /**
   * Check if the {@link #PROPERTY_DISPLAY_ALL_JASIC_SLOTS} system property is
   * set or not. Default value if not set is <tt>false</tt>.
   *
   * @return The value set for the system property
   *         {@link #PROPERTY_DISPLAY_ALL_JASIC_SLOTS}. Default value if not set is
   *         <tt>false</tt>.
   */
  private boolean shouldDisplayAllSlots() {
    String property = System.getProperty(SingleJasicFileLocator.PROPERTY_DISPLAY_ALL_JASIC_SLOTS, "false");
    // Only "true", ignoring case, enables the option; any other value means false.
    boolean doDisplayAll = Boolean.valueOf(property);
    return doDisplayAll;
  }

  public List<JasicInfo> getJasicInfos() {
    return this.m_JasicInfos;
  }

  /**
   * Checks if the slot for the current index is free or not. The check is made
   * using the slots maintained by user applications and the current slot.
   *
   * @param slotsAlreadyInUse
   *          The slots which are maintained by user applications.
   * @param slot
   *          The slot which will be checked.
   * @return <tt>true</tt> if the slot is a free JASIC slot, <tt>false</tt>
   *         otherwise
   */
  private boolean isSlotFree(List<Integer> slotsAlreadyInUse, int slot) throws AppManagerException {
    return !slotsAlreadyInUse.contains(slot);
  }
}
