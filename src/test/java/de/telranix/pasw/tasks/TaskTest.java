/*
 * Checks three things about Task: how progress is counted against a workload, how an indeterminate
 * task behaves, and the static registry that keeps one task per device. Each test builds fresh
 * Task objects. The registry test uses a new device proxy, so entries left by other tests in the
 * shared static map cannot match it.
 */
package de.telranix.pasw.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * Progress of the tasks shown in the task list and read by the device storage / upgrade jobs.
 */
public class TaskTest {

    /**
     * Builds an IDevice proxy whose equals is identity and whose hashCode is the identity hash, so
     * each call yields a distinct map key. Every other method returns null.
     */
    private static IDevice device() {
        return (IDevice) Proxy.newProxyInstance(IDevice.class.getClassLoader(), new Class<?>[]{IDevice.class},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null);
    }

    @Test
    public void progressCountsUpToTheWorkload() {
        Task task = new Task("t", null);
        task.setWorkload(3);
        // The expected count of 2 means progress() and progress(1) each add one: 0 becomes 1, then
        // 2 of 3, so the task is not yet finished.
        task.progress();
        task.progress(1);
        assertEquals(2, task.getWorkDone());
        assertFalse(task.isFinished());
        // finish() raises the work done to the full workload, here from 2 to 3.
        task.finish();
        assertEquals(3, task.getWorkDone());
        assertTrue(task.isFinished());
    }

    @Test
    public void indeterminateTaskRunsUntilFinished() {
        // Unlike the first test, this one is given a cancel runner, and it is expected to report
        // isCancelable as true.
        Task task = new Task("t", new DefaultCancelRunner());
        task.setToIndeterminate();
        assertFalse(task.isFinished());
        assertTrue(task.isCancelable());
        task.finish();
        assertTrue(task.isFinished());
    }

    @Test
    public void latestTaskOfADeviceIsKept() {
        IDevice dev = device();
        assertNull(Task.getTaskForDevice(dev));
        // The second task for the same device replaces the first in the registry that both
        // getTaskForDevice and getTasks read.
        new Task("read", null, dev, ETaskType.READ_STORAGE);
        Task upgrade = new Task("upgrade", null, dev, ETaskType.UPGRADE_FIRMWARE);
        assertSame(upgrade, Task.getTaskForDevice(dev));
        assertSame(upgrade, Task.getTasks().get(dev));
        assertEquals(ETaskType.UPGRADE_FIRMWARE, Task.getTaskForDevice(dev).getTaskType());
    }
}
