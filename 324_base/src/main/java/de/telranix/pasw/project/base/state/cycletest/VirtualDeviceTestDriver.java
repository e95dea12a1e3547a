/*
 * Checks a project's devices while the project is in the LoadingSubsystems state, with HELPER
 * recording which projects were already checked. checkDevices compiles each device's program
 * through ProgramService and collects dependency edges from IDeviceSyncAdditionalDevicesHint,
 * which CycleDetector then searches for cycles. The outcome is a VirtDevicesReport. If the report
 * has any findings, checkVirtualDevices turns them into a message from Bundle and returns Failed
 * with an IAckCycleStateAction; otherwise it returns OK.
 */
package de.telranix.pasw.project.base.state.cycletest;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtualcommon.exceptions.CompileFailed;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Registered under the same IProject/state lookup path as ConfigLoadDriver.
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class VirtualDeviceTestDriver implements IStateDriver
{

    /**
     * Keyed by project. A true value means the project has already been checked, so driveState
     * skips the check. The field is static, so it is shared by all instances of this driver.
     */
    private static final One2OneInstanceHelper<Project, Boolean> HELPER = new One2OneInstanceHelper<>();

    @Override
    public ProjectState getSourceState()
    {
        return DatabaseProjectState.LoadingSubsystems;
    }

    @Override
    public StateDriverResponse driveState(IProject project)
    {
        // Both null (no entry) and false fall through to the check.
        final Boolean alreadyWarned = HELPER.get(project);
        if (alreadyWarned != null && alreadyWarned)
        {
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
        return checkVirtualDevices(project);
    }

    private StateDriverResponse checkVirtualDevices(IProject project)
    {
        // Marking comes before the device check, so once HELPER yields true for this project,
        // later calls return OK whether this check passes or fails.
        markProjectAsWarned(project);
        final VirtDevicesReport report = checkDevices(project);
        StateDriverResponse result;
        if (report.isValid())
        {
            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
        else
        {
            // Each part stays empty when its category has no findings, so the combined message
            // carries only the sections that apply.
            String cylceText = "";
            String devsWithRemInputs = "";
            String defectDevs = "";
            if (!report.getDetecteCycles().isEmpty())
            {
                final StringBuilder sb = getHtmlListOfCycles(report.getDetecteCycles());
                cylceText = Bundle.ActionAckCycleInVirtual_ErrTextCycles(sb.toString());
            }
            if (!report.getDevWithDeletedInputs().isEmpty())
            {
                // The device manager is looked up only when a device list has to be rendered.
                final IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
                devsWithRemInputs = Bundle.ActionAckCycleInVirtual_ErrTextDel(getHtmlListOfDevices(devMan, report.getDevWithDeletedInputs()));
            }
            if (!report.getUncompilableDev().isEmpty())
            {
                final IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
                defectDevs = Bundle.ActionAckCycleInVirtual_ErrTextDefects(getHtmlListOfDevices(devMan, report.getUncompilableDev()));
            }
            // The attached action only returns true, so it lets the user confirm the message
            // without changing any of the findings.
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed)
                    .addAction(new IStateAction[]{new IAckCycleStateAction()})
                    .setMessage(Bundle.ActionAckCycleInVirtual_ErrText(devsWithRemInputs, cylceText, defectDevs))
                    .build();
        }
        return result;
    }

    private void markProjectAsWarned(IProject project)
    {
        // The callable supplies true for this project, and driveState reads that value back
        // through HELPER.get(project).
        HELPER.get(project, new Callable<Boolean>()
        {

            @Override
            public Boolean call() throws Exception
            {
                return true;
            }

        });
    }

    /**
     * Checks every device in one pass. dev2Req maps a device id to the ids of the devices it lists
     * as additional devices, and HashMultimap keeps each pair only once.
     */
    VirtDevicesReport checkDevices(final IProject project)
    {
        final Set<Integer> devWithDeletedInputs = new HashSet<>();
        final Set<Integer> uncompileableDevs = new HashSet<>();
        final HashMultimap<Integer, Integer> dev2Req = HashMultimap.create();
        final IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
        for (DeviceInformation deviceInformation : devMan.getDevices())
        {
            final IDevice dev = deviceInformation.getDevice();
            // Devices without an IDevice get no compile or dependency check and are only logged,
            // so they add no findings of their own.
            if (dev != null)
            {
                ProgramService progService = dev.getService(ProgramService.class);
                if (progService != null)
                {
                    try
                    {
                        // The service is closed after a successful compile and after a
                        // CompileFailed, which marks the device as uncompilable.
                        progService.compile();
                    }
                    catch (CompileFailed e)
                    {
                        uncompileableDevs.add(deviceInformation.getDeviceId());
                    }
                    progService.closeService();
                }
                final IDeviceSyncAdditionalDevicesHint service = dev.getService(IDeviceSyncAdditionalDevicesHint.class);
                if (service != null)
                {
                    final Collection<DeviceInformation> addDevices = service.getAdditionalDevices();
                    // Null entries are dropped. For example, [A, null, B] keeps 2 of 3 entries;
                    // the sizes differ, so this device goes into devWithDeletedInputs, and only A
                    // and B become edges.
                    ArrayList<DeviceInformation> onlyExistingDepDevices = Lists.newArrayList(Iterables.filter(addDevices, Predicates.notNull()));
                    if (addDevices.size() != onlyExistingDepDevices.size())
                    {
                        devWithDeletedInputs.add(deviceInformation.getDeviceId());
                    }
                    // Guava's transform gives a lazy view, and putAll consumes it right away,
                    // before the service is closed.
                    final Iterable<Integer> depDevIds = Iterables.transform(onlyExistingDepDevices, new DevInfoToIdFunction());
                    dev2Req.putAll(deviceInformation.getDeviceId(), depDevIds);
                    service.closeService();
                }
            }
            else
            {
                Logger.getLogger(VirtualDeviceTestDriver.class.getName()).log(Level.WARNING, "Cylce check dismissed device '{0}' because it has no IDevice.", deviceInformation);
            }
        }
        // The lazy transform to DetectedCycle runs when newArrayList copies it, and each id is
        // looked up in devMan at that point.
        final Collection<HashSet<Integer>> foundCycles = CycleDetector.findCycles(dev2Req);
        Iterable<DetectedCycle> detectedCycles = Iterables.transform(foundCycles, new IntegerCyclesToDevInfoCyclesFunction(devMan));
        return new VirtDevicesReport(Lists.newArrayList(detectedCycles), devWithDeletedInputs, uncompileableDevs);
    }

    /**
     * Builds one line per cycle: device names joined by '-', each line followed by '<br>'. For
     * example, a cycle of devices named P and Q gives 'P-Q<br>'. Names follow the id set's
     * iteration order, which need not be the order around the cycle.
     */
    private StringBuilder getHtmlListOfCycles(Collection<DetectedCycle> cycles)
    {
        final StringBuilder sb = new StringBuilder();
        for (DetectedCycle detectedCycle : cycles)
        {
            final Iterable<String> cycleWithDevNames = Iterables.transform(detectedCycle.getCycleDevices(), new DevInfoToName());
            final String lineWithDevNames = Joiner.on("-").join(cycleWithDevNames);
            sb.append(lineWithDevNames).append("<br>");
        }
        return sb;
    }

    /**
     * Unlike the cycle list, names are separated by '<br>' with nothing after the last one, e.g.
     * 'A<br>B'. Each id is resolved through the device manager while the join walks the lazy
     * views.
     */
    private String getHtmlListOfDevices(IDBDeviceManager man, Set<Integer> devsWithDelDevices)
    {
        final Iterable<DeviceInformation> devs = Iterables.transform(devsWithDelDevices, new Integer2DevInfoFunction(man));
        final Iterable<String> cycleWithDevNames = Iterables.transform(devs, new DevInfoToName());
        return Joiner.on("<br>").join(cycleWithDevNames);
    }

    private static class DevInfoToIdFunction implements Function<DeviceInformation, Integer>
    {
        @Override
        public Integer apply(final DeviceInformation input)
        {
            return input.getDeviceId();
        }
    }

    private static class DevInfoToName implements Function<DeviceInformation, String>
    {
        @Override
        public String apply(final DeviceInformation input)
        {
            return input.getName();
        }
    }

    /**
     * Resolves an id with IDBDeviceManager.getDevice; it is used both for the plain device lists
     * and for cycle members.
     */
    private static class Integer2DevInfoFunction implements Function<Integer, DeviceInformation>
    {
        private final IDBDeviceManager devMan;

        public Integer2DevInfoFunction(IDBDeviceManager devMan)
        {
            this.devMan = devMan;
        }

        @Override
        public DeviceInformation apply(Integer input)
        {
            return devMan.getDevice(input);
        }

    }

    /**
     * Turns one id set from CycleDetector into a DetectedCycle; the list copy fixes the set's
     * iteration order at that moment.
     */
    private static class IntegerCyclesToDevInfoCyclesFunction implements Function<Set<Integer>, DetectedCycle>
    {
        private final IDBDeviceManager m_DevMan;

        public IntegerCyclesToDevInfoCyclesFunction(IDBDeviceManager devMan)
        {
            this.m_DevMan = devMan;
        }

        @Override
        public DetectedCycle apply(final Set<Integer> input)
        {
            final Iterable<DeviceInformation> devices = Iterables.transform(input, new Integer2DevInfoFunction(m_DevMan));
            return new DetectedCycle(Lists.newArrayList(devices));
        }
    }
}
