/*
 * Imports one ProData device from a device list file and replaces the device's Modbus and value
 * services with proxies that serve a prepared memory. A proxy value storage set on the device's
 * entry records every store call. An AutoSyncJob then runs directly on a hand-built Quartz
 * context, and the test checks that it reports no error and stores one value record scaled by 10
 * and one flag at the read-out time.
 */
package de.telranix.pasw.application.device;

import de.telranix.pasw.application.device.csv.CSV;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.autosync.jobs.AutoSyncJob;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.core.measure.api.IFlag;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.TriggerBuilder;
import org.quartz.impl.JobExecutionContextImpl;
import org.quartz.spi.OperableTrigger;
import org.quartz.spi.TriggerFiredBundle;

import static org.junit.Assert.assertEquals;

/**
 * A time plan's read-out of a ProData device (the stand-alone's older device model) stores the
 * device memory's values and flags in the project's value storage.
 */
public class CoreStorageValuesTest {

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Test
    public void autoSyncStoresTheReadOutInTheProjectsStorage() throws Exception {
        // Points the user configuration at the temporary folder, which the rule creates fresh for
        // the test and deletes afterwards.
        Global.setUserConfigurationDir(m_Folder.newFolder("config").getAbsolutePath());
        // Registers the ProData plugin before the import; without it the Prodata type in the
        // file's line would be unknown.
        new de.telranix.pasw.device.prodata.PluginFactory().managePlugin(PluginManager.getPluginManager());
        final Project project = ProjectTool.loadProject("CoreStorageProject");
        // Unhooks the project from its device list so it does not react to the imported entry; the
        // test works with the entry itself.
        project.getDeviceList().removeListDataListener(project);
        final File in = m_Folder.newFile("in.csv");
        Files.write(in.toPath(), Arrays.asList("Name;Description;Type;ConnectionType;Connection;SerialNumber;Timeplan",
                "PD1;;Prodata;ModbusTCP;127.0.0.1|5191|5000|1|TCP|ModTCP|3;;"), StandardCharsets.UTF_8);
        CSV.importDevices(project, in, false);
        final DeviceInformation info = project.getDeviceList().get(0);

        // device memory: timebase 900 s and scale 10 of analogue input 2, then one read-out block
        // with a temperature record (avg, min, max) and a "clock not set" flag, then an empty one
        final long time = System.currentTimeMillis() / 1000 / 900 * 900;
        // The fields add up to the buffer's 24 bytes, and the leading 22 equals the bytes that
        // follow it; time is rounded down to a multiple of 900, so 2000 s would become 1800 s.
        final ByteBuffer block = ByteBuffer.allocate(24).putShort((short) 22)
                .putShort((short) 0x3401).putInt((int) time).putShort((short) 0x0038).putShort((short) 235).putShort((short) 220).putShort((short) 251)
                .putShort((short) 2).putInt((int) time).putShort((short) 0x0100);
        // This is a modifiable copy because each block read removes the head: the first read gets
        // the record block and the second gets the two zero bytes, while a third would find the
        // list empty.
        final List<ByteBuffer> blocks = new ArrayList<>(Arrays.asList(block, ByteBuffer.allocate(2)));
        CoreDevice.of(info).injectService(IModbusService.class, (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IModbusService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("readData")) {
                        final ByteBuffer data = (ByteBuffer) args[1];
                        final short address = (Short) args[0];
                        final ByteBuffer answer = address == 0x2000 ? ByteBuffer.allocate(100).putShort(98, (short) 900)
                                : address == 0x14C0 ? ByteBuffer.allocate(200).putFloat(160, 10f)
                                : address == 0x240F ? blocks.remove(0) : ByteBuffer.allocate(4);
                        // Copies at most data.limit() bytes from the start of the answer without
                        // moving data's position, so a short request gets the answer's prefix and
                        // other addresses read zeros.
                        data.put(0, answer.array(), 0, Math.min(answer.capacity(), data.limit()));
                    }
                    // a service the device hands out is valid and opens
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        CoreDevice.of(info).injectService(IDeviceValueService.class, (IDeviceValueService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IDeviceValueService.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null));

        final List<Object[]> stored = new ArrayList<>();
        // Keeps the arguments of every method whose name starts with store; long-returning methods
        // get 0L because a proxy that returns null for a primitive return type throws.
        info.setStorageValues((de.telranix.pasw.device.core.storage.api.storage.IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {de.telranix.pasw.device.core.storage.api.storage.IStorageValues.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("store")) {
                        stored.add(args);
                    }
                    return method.getReturnType() == long.class ? 0L : null;
                }));

        // Runs the job synchronously without a scheduler, wrapping a job detail that carries the
        // device and a trigger that carries the error container into a fired bundle.
        final JobDetail job = JobBuilder.newJob(AutoSyncJob.class).usingJobData(new org.quartz.JobDataMap()).build();
        job.getJobDataMap().put(AutoSyncJob.AUTO_SYNC_JOB_DEVICE, info);
        final OperableTrigger trigger = (OperableTrigger) TriggerBuilder.newTrigger().build();
        final AutoSyncJob.ErrorContainer error = new AutoSyncJob.ErrorContainer();
        trigger.getJobDataMap().put(AutoSyncJob.AUTO_SYNC_JOB_ERROR, error);
        new AutoSyncJob().execute(new JobExecutionContextImpl(null, new TriggerFiredBundle(job, trigger, null, false, new Date(), null, null, null), null));

        assertEquals(null, error.Error);
        assertEquals(2, stored.size());
        // The first store call's leading arguments are two times in nanoseconds one timebase
        // apart, ending at the read-out time, and the timebase 900; for time 1800 s they are
        // 900e9, 1800e9 and 900.
        assertEquals(Arrays.asList((time - 900) * 1_000_000_000L, time * 1_000_000_000L, 900), Arrays.asList(stored.get(0)).subList(0, 3));
        final ValueDouble value = ((List<ValueDouble>) stored.get(0)[3]).get(0);
        assertEquals("Temperature Temp_Extern1", value.getValueType().getValue() + " " + value.getValueType().getType());
        // The raw 235, 220 and 251 divided by the scale 10 give the stored 23.5, 22 and 25.1.
        assertEquals(Arrays.asList(23.5f, 22f, 25.1f), Arrays.asList(value.getAvg(), value.getMin(), value.getMax()));
        assertEquals(time * 1_000_000_000L, ((IFlag) stored.get(1)[0]).getStartTime());
        assertEquals(EnumSet.of(FlagType.ClockNotSet), ((IFlag) stored.get(1)[0]).getFlags());
    }
}
