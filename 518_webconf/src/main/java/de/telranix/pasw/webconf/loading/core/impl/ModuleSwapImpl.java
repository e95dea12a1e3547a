/*
 * Lets a session swap one module of its device for another. The constructor loads the candidate
 * "from" and "to" lists through ModuleInfoLoader, and callers pick one entry of each through the
 * two selection elements. swap() then builds a ModuleExchangeEvent from both selections, checks it
 * against a freshly loaded list and hands it to ModuleSwapExecutor, which blocks until the device
 * answers or the wait times out. Observers follow progress and the final OK or ERROR result
 * through the PROGRESS element, which is fed both by the task listener here and by the executor.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.events.ModuleExchangeEvent;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.webconf.loading.core.IModuleSwap;
import de.telranix.pasw.webconf.session.DevConfSession;
import de.telranix.pasw.webconf.task.ITaskInfo;
import de.telranix.pasw.webconf.task.TaskInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModuleSwapImpl implements IModuleSwap {

    /**
     * The property change support.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * Holds all modules to be replaced.
     */
    private final List<IModuleSwap.IModuleName> m_ModulesFrom;
    /**
     * The selected module to be replaced.
     */
    private final Element<IModuleSwap.IModuleName> m_SelectedModuleFrom;
    /**
     * Holds all new modules.
     */
    private final List<IModuleSwap.IModuleName> m_ModulesTo;
    /**
     * The selected new module.
     */
    private final Element<IModuleSwap.IModuleName> m_SelectedModuleTo;
    /**
     * Element that reports the progress of the
     * {@link ModuleExchangeEvent}.
     */
    private final Element<ITaskInfo> m_swapProgress;
    /**
     * The session this feature is used in.
     */
    private final DevConfSession m_Session;

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * The module lists are fetched once here and handed out as these same list objects by
     * getModulesFrom and getModulesTo; swap() reads both selection elements, so callers must set
     * them before calling it.
     */
    ModuleSwapImpl(final DevConfSession session, final IConfiguration config) {
        m_Session = session;
        m_SelectedModuleFrom = new Element<>("MODULE_FROM");
        m_SelectedModuleTo = new Element<>("MODULE_TO");
        m_swapProgress = new Element<>("PROGRESS");
        IModuleSwapInfo moduleInfo = ModuleInfoLoader.retrieveModuleInfos(session.getDevice());
        m_ModulesFrom = moduleInfo.modulesFrom();
        m_ModulesTo = moduleInfo.modulesTo();
    }

    @Override
    public void swap() {
        // A new task is made on each call, so progress from an earlier swap never mixes with this
        // one.
        final Task task = new Task(Bundle.ModuleSwap_Progress(), null);

        // Registered before any task setter runs, so each change the task reports is republished
        // as a PROGRESS TaskInfo, including the executor's setWorkDone(1); the executor writes its
        // OK or ERROR value after that call, so the final result is the last value left in the
        // element.
        task.addPropertyChangeListener(pce -> {
            //Treat each property change as progress of the task
            TaskInfo build = TaskInfo.builder()
                    .workDone(task.getWorkDone())
                    .workLoad(task.getWorkload())
                    .name(task.getName())
                    .status(ITaskInfo.Status.PROGRESS)
                    .build();
            Logger.getLogger(ModuleSwapImpl.class.getName())
                    .log(Level.INFO, "Setting new task{0}", m_swapProgress.toString());
            m_swapProgress.setValue(build);
        });
        //Set the work load to -1 in order to create an indeterminate progress task
        task.setWorkload(-1);
        task.setWorkload(1);
        Logger.getLogger(ModuleSwapImpl.class.getName()).log(Level.INFO, task.getName());
        // An unset selection, or one whose extra columns hold no "deviceInfo", fails here, before
        // any event is built or posted.
        final DeviceInformation deviceInfoFrom = getDeviceInfoFromProps(m_SelectedModuleFrom);
        final DeviceInformation deviceInfoTo = getDeviceInfoFromProps(m_SelectedModuleTo);
        final DeviceInformation deviceInfo = m_Session.getDeviceInformation();
        final ModuleExchangeEvent moduleExchangeEvent = new ModuleExchangeEvent(deviceInfo.getDevice(),
                deviceInfoFrom.getDevice(), deviceInfoTo.getDevice());

        // The module infos are loaded again instead of reusing m_ModulesTo, so the permission
        // check runs against the list as it is at swap time, not at construction.
        IModuleSwapInfo moduleSwapInfo = ModuleInfoLoader.retrieveModuleInfos(deviceInfo.getDevice());

        // If this throws, the swap stops here: the executor is never created and no event is
        // posted to the device.
        checkPermission(moduleExchangeEvent, moduleSwapInfo);

        // The two-argument constructor applies the default timeout of 10000 ms; the call blocks
        // the current thread until the event's notification future completes or that time runs
        // out.
        final ModuleSwapExecutor executor = new ModuleSwapExecutor(task, m_swapProgress);
        executor.performModuleSwapAndWaitForCompletion(moduleExchangeEvent);
    }

    /**
     * The incoming module must appear in the "to" list, otherwise the swap is refused with an
     * IllegalArgumentException; the delete permission is required only when its "isConfigured"
     * column is true, and that column must hold a Boolean for the cast to succeed.
     */
    private void checkPermission(final ModuleExchangeEvent deviceEvent, final IModuleSwapInfo moduleInfo) {
        final IModuleSwap.IModuleName moduleToBeDeleted = getModuleToBeDeleted(deviceEvent, moduleInfo);
        if (moduleToBeDeleted == null) {
            throw new IllegalArgumentException(
                    "The new module chosen for the module swap cannot be found.");
        }
        if ((boolean) moduleToBeDeleted.getExtraColumns().get("isConfigured")) {
            de.telranix.pasw.webconf.loading.core.impl.Security
                    .checkDevicDeletePermission(deviceEvent.getNewModule()); // checks
            // the
            // permission
            // to
            // delete
            // the
            // new
            // module
        }
    }

    /**
     * Linear scan comparing each entry's device with the event's new module by equals; the first
     * match wins, and null means no match, which checkPermission turns into an exception.
     */
    private IModuleSwap.IModuleName getModuleToBeDeleted(final ModuleExchangeEvent deviceEvent,
            final IModuleSwapInfo moduleInfo) {
        for (final IModuleSwap.IModuleName moduleName : moduleInfo.modulesTo()) {
            if (((DeviceInformation) moduleName.getExtraColumns().get("deviceInfo"))
                    .getDevice()
                    .equals(deviceEvent.getNewModule())) {
                return moduleName;
            }
        }
        return null;
    }

    /**
     * Gets the device information of the selected module.
     *
     * @param configEle The configuration element.
     * @return The device information.
     */
    private DeviceInformation getDeviceInfoFromProps(
            final Element<IModuleSwap.IModuleName> configEle) {
        // Reads the value of the "deviceInfo" extra column of the current selection and casts it.
        return (DeviceInformation) configEle.getValue().getExtraColumns().get("deviceInfo");
    }

    @Override
    public String getSaveID() {
        return "ModuleSwap";
    }

    @Override
    public Element<ITaskInfo> getSwapProgress() {
        return m_swapProgress;
    }

    @Override
    public List<IModuleSwap.IModuleName> getModulesFrom() {
        return m_ModulesFrom;
    }

    @Override
    public Element<IModuleSwap.IModuleName> getModuleFrom() {
        return m_SelectedModuleFrom;
    }

    @Override
    public List<IModuleSwap.IModuleName> getModulesTo() {
        return m_ModulesTo;
    }

    @Override
    public Element<IModuleSwap.IModuleName> getModuleTo() {
        return m_SelectedModuleTo;
    }

    @Override
    public boolean getUserHasPermission() {
        // Security asks for the MID configuration UPDATE permission when the device's project has
        // an IIsMIDDevice entry, and the normal configuration UPDATE permission otherwise.
        return de.telranix.pasw.webconf.loading.core.impl.Security
                .isDevicWritePermitted(m_Session.getDevice());
    }

}
