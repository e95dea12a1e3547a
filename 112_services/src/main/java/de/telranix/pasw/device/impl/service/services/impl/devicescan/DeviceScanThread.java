/*
 * Coordinates a scan of every address in a subnet on its own thread, handing per-address tasks
 * from a factory to one executor shared by all instances and collecting their results. run submits
 * tasks in batches no larger than the pool size, keeps at most ten times that many futures
 * outstanding, and drains finished ones, blocking on the oldest when none is done. Other threads
 * read progress and results or call stopScan while it runs, and the stop flag, the
 * finished-address count and the device list are touched only through the read/write lock helpers.
 * Once stopped, run cancels outstanding tasks and returns without recording their results.
 */
package de.telranix.pasw.device.impl.service.services.impl.devicescan;

import de.telranix.pasw.device.core.api.devicescan.EScanSpeed;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.output.IScannedDeviceInfo;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.task.AbstractDeviceScanTask;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.task.IDeviceScanTaskFactory;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.JsonBuilderFactory;
import javax.json.JsonObjectBuilder;

import org.apache.commons.net.util.SubnetUtils;

/**
 * This thread can be used to scan a subnet for devices by submitting a scan task for each address of the subnet
 * and collecting the results.
 * <br><br>
 * Calling {@link #stopScan() } explicitly or returning from {@link #run() } sets this object into a terminal state and cannot be reused
 */
public class DeviceScanThread extends Thread {
  private static final Logger LOGGER = Logger.getLogger(DeviceScanThread.class.getName());
  /**
   * Read once at class initialisation; a non-numeric value makes parseInt throw, and a value below
   * 1 is rejected by the ThreadPoolExecutor constructor, so either way the class fails to load.
   */
  private static final int THREADS_AVAILABLE = Integer.parseInt(System.getProperty("pasw-feature-device-scan-num-threads", "10"));
  /**
   * Caps how many futures one coordinator keeps outstanding, not the executor queue; with the
   * default of 10 threads that is 100 futures, reached as ten batches of 10.
   */
  private static final int TASK_QUEUE_CAPACITY = THREADS_AVAILABLE * 10;
  private static final long THREADS_KEEP_ALIVE_TIME_S = 10l;
  /**
   * Shared by every coordinator instance, so concurrent scans compete for the same threads. Core
   * and maximum size are equal, so the pool never grows beyond THREADS_AVAILABLE, and the
   * unbounded queue means submit does not reject tasks while the pool is running.
   */
  private static final ThreadPoolExecutor DEVICE_SCAN_EXECUTOR = new ThreadPoolExecutor(THREADS_AVAILABLE, THREADS_AVAILABLE,
          THREADS_KEEP_ALIVE_TIME_S, TimeUnit.SECONDS,
          new LinkedBlockingQueue<>(), new NamedThreadFactory("device_scan")) {
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
      super.afterExecute(r, t);
      // Forwards each finished task and its throwable to the shared helper after the standard hook
      // has run.
      ExecutorTools.afterExecute(r, t);
    }
  };

  static {
    // Lets even core threads expire after the 10 second keep-alive, so an idle pool shrinks to
    // zero threads between scans.
    DEVICE_SCAN_EXECUTOR.allowCoreThreadTimeOut(true);
  }

  private static final String DEVICE_SCAN_THREAD_NAME = "device_scan_coordinator";
  /**
   * Gives each instance a distinct thread name, e.g. device_scan_coordinator-0 for the first and
   * -1 for the second.
   */
  private static final AtomicInteger DEVICE_SCAN_THREAD_COUNTER = new AtomicInteger();

  private final SubnetUtils.SubnetInfo subnetInfo;
  private final EScanSpeed scanSpeed;
  private final int devRequestTimeout;
  private final IDeviceScanTaskFactory<?> taskFactory;
  /**
   * Locks access to all mutable instance state (the stop flag, the scanned address counter and the scanned devices list)
   */
  private final ReadWriteLock scanThreadLock;
  private boolean stoppedExternally;
  /**
   * Counts completed futures, including those that failed or produced no device; run ends normally
   * once it equals the number of addresses.
   */
  private int numScannedAddresses;
  private final List<IScannedDeviceInfo> scannedDevices;

  public DeviceScanThread(SubnetUtils.SubnetInfo parsedNetmask, EScanSpeed scanSpeed, int devRequestTimeout,
          IDeviceScanTaskFactory<?> taskFactory) {
    this.subnetInfo = parsedNetmask;
    this.scanSpeed = scanSpeed;
    this.devRequestTimeout = devRequestTimeout;
    this.taskFactory = taskFactory;
    this.scanThreadLock = new ReentrantReadWriteLock();
    this.scannedDevices = new ArrayList<>();
    this.setName(DEVICE_SCAN_THREAD_NAME + "-" + DEVICE_SCAN_THREAD_COUNTER.getAndIncrement());
  }

  @Override
  public void run() {
    String[] allAddresses = subnetInfo.getAllAddresses();

    List<Future<IScannedDeviceInfo>> queuedFutures = new ArrayList<>();
    int nextIndex = 0;

    // The loop ends normally only when every address has a completed future; an empty address
    // array skips it entirely. After a stop, it ends through the break instead.
    while (readThreadSafely(() -> numScannedAddresses) < allAddresses.length) {
      if (!Boolean.TRUE.equals(readThreadSafely((() -> stoppedExternally)))) {
        // Submits another batch while there is room and addresses remain; otherwise it drains
        // results, which also covers the tail where every address is already submitted.
        if (queuedFutures.size() < TASK_QUEUE_CAPACITY && nextIndex < allAddresses.length) {
          AbstractDeviceScanTask[] tasks = createMoreTasks(allAddresses, nextIndex);
          // Advances by the actual batch size, e.g. for 254 addresses and 10 threads the 26th
          // batch holds only 4 tasks, bringing nextIndex to 254.
          nextIndex += tasks.length;

          queuedFutures.addAll(Arrays.stream(tasks)
                  .map(DEVICE_SCAN_EXECUTOR::submit)
                  .toList());
        } else {
          // May block until the oldest outstanding task finishes, so a stop request is noticed
          // only after that wait returns.
          processFutures(queuedFutures);
        }
      } else {
        // remove already completed futures, abort remaining ones and then bail out entirely
        queuedFutures.removeIf(Future::isDone);

        if (queuedFutures.isEmpty()) {
          LOGGER.fine("Stopped externally and all queued futures done, stopping coordinator.");
          break;
        } else {
          LOGGER.fine(() -> "Stopped externally, but %d futures are still queued and will be aborted".formatted(queuedFutures.size()));
          // Cancelled futures count as done, so the next iteration removes them, finds the list
          // empty and breaks.
          abortFutures(queuedFutures);
        }
      }
    }

    // The guard avoids formatting the message when FINE is disabled, since this call takes a plain
    // string rather than a supplier.
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Shutting down device scan coordinator. nextIndex is %d, allAddresses.length is %d.".formatted(nextIndex, allAddresses.length));
    }
  }

  /**
   * Build and return more tasks from available addresses indices starting at the given index.
   * Limited to at most {@link #THREADS_AVAILABLE} instances (or less if there are no more addresses to scan)
   */
  private AbstractDeviceScanTask[] createMoreTasks(String[] allAddresses, int nextAddressIndex) {
    // The batch size is the smaller of the pool size and the addresses left, e.g. 10 threads with
    // 4 addresses left gives 4 tasks.
    int numTasks = Math.min(THREADS_AVAILABLE, allAddresses.length - nextAddressIndex);
    AbstractDeviceScanTask[] tasks = new AbstractDeviceScanTask[numTasks];
    Arrays.setAll(tasks, (int i) -> {
      String ipAddrString = allAddresses[nextAddressIndex+i];
      try {
        return taskFactory.createTask(InetAddress.getByName(ipAddrString), scanSpeed, devRequestTimeout);
      } catch (UnknownHostException e) {
        LOGGER.log(Level.WARNING, e, () -> "Got an unknown host despite us looking up a literal IP address "
                + "(failing IP string is '%s').".formatted(ipAddrString));
      }
      // Reached only when the literal address string fails to resolve; that array slot is then
      // left null.
      return null;
    });
    return tasks;
  }

  /**
   * Remove all completed futures from the given list (waiting for at least one to complete) and record their results
   */
  private void processFutures(List<Future<IScannedDeviceInfo>> queuedFutures) {
    // wait for at least one future
    List<Future<IScannedDeviceInfo>> completedFutures = queuedFutures.stream()
            .filter(Future::isDone)
            .toList();
    // When nothing is finished yet, the method waits on the first future in the list, which is the
    // oldest submitted, so each call removes at least one future unless the wait is interrupted.
    if (completedFutures.isEmpty()) {
      queuedFutures.stream()
              .findFirst()
              .ifPresent(f -> {
                try {
                  f.get();
                } catch (InterruptedException e) {
                  LOGGER.log(Level.WARNING, "Got interrupted while resolving a future.", e);
                  Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                  LOGGER.log(Level.WARNING, "Encountered an unexpected exception while resolving a future.", e);
                }
              });
      // Re-collects the finished futures after the wait, picking up any others that completed in
      // the meantime.
      completedFutures = queuedFutures.stream()
              .filter(Future::isDone)
              .toList();
    }

    // Removes the finished futures before their results are read, so each future is counted
    // exactly once.
    queuedFutures.removeAll(completedFutures);
    List<IScannedDeviceInfo> newScannedDevs = completedFutures.stream().map(f -> {
      try {
        // A failed task is logged and becomes null, which the filter below discards, so it still
        // advances the address count without adding a device.
        return f.get(0l, TimeUnit.NANOSECONDS); // wait for a maximum of 0ns for completion (they should all be completed at this point)
      } catch (TimeoutException e) {
        LOGGER.log(Level.SEVERE, "Timed out while resolving a completed future.", e);
      } catch (InterruptedException e) {
        LOGGER.log(Level.WARNING, "Got interrupted while resolving a future.", e);
        Thread.currentThread().interrupt();
      } catch (ExecutionException e) {
        LOGGER.log(Level.WARNING, "Encountered an unexpected exception while resolving a future.", e);
      }
      return null;
    })
            .filter(Objects::nonNull)
            .toList();

    int numCompleted = completedFutures.size();
    // The list and the counter are updated under one write lock, so readers never see the count
    // ahead of or behind the device list.
    writeThreadSafely(() -> {
      scannedDevices.addAll(newScannedDevs);
      numScannedAddresses += numCompleted;
      return null;
    });

    LOGGER.fine(() -> "Adding %d new devices".formatted(newScannedDevs.size()));
  }

  private void abortFutures(List<Future<IScannedDeviceInfo>> queuedFutures) {
    // Cancels with interruption, so running tasks are interrupted as well. cancel returns false
    // for futures that completed in the meantime, which explains a count below the list size.
    long successfullyCancelledCount = queuedFutures.stream()
            .map(f -> f.cancel(true))
            .filter(r -> r)
            .count();

    if (successfullyCancelledCount == queuedFutures.size()) {
      LOGGER.fine(() -> "Aborted all %d remaining queued futures. ".formatted(queuedFutures.size()));
    } else {
      LOGGER.warning(() -> "Aborted only %d out of %d remaining queued futures".formatted(successfullyCancelledCount, queuedFutures.size()));
    }
  }

  /**
   * Initiate a shutdown of this instance. Remaining queued and running scan tasks will be cancelled
   */
  public void stopScan() {
    // Only sets the flag; run notices it at the top of its next loop iteration, so this call does
    // not wait for the scan to wind down.
    writeThreadSafely(()-> {
      stoppedExternally = true;
      return true; // unused
    });
  }

  public int getNumTotalAddresses() {
    return subnetInfo.getAddressCount();
  }

  public int getNumAddressesScanned() {
    return readThreadSafely(() -> numScannedAddresses);
  }

  public List<IScannedDeviceInfo> getScannedDevices() {
    // return copy of list to protect inner immutability
    List<IScannedDeviceInfo> newScannedDevs = readThreadSafely(() -> scannedDevices.stream().toList());
    LOGGER.fine(() -> "Returning %d total scanned devices".formatted(newScannedDevs.size()));
    return newScannedDevs;
  }

  private <T> T readThreadSafely(Supplier<T> reader) {
    // Several readers may hold the lock at once, but they exclude a writer; unlocking in finally
    // releases it even if the supplier throws.
    this.scanThreadLock.readLock().lock();
    try {
      return reader.get();
    } finally {
      this.scanThreadLock.readLock().unlock();
    }
  }

  private <T> T writeThreadSafely(Supplier<T> writer) {
    // Exclusive with all readers and other writers, so the supplier's changes appear to readers
    // all at once.
    this.scanThreadLock.writeLock().lock();
    try {
      return writer.get();
    } finally {
      this.scanThreadLock.writeLock().unlock();
    }
  }

  public void dumpInfoAsJson(JsonObjectBuilder objectBuilder, JsonBuilderFactory builderFactory) {
    // The read lock makes the stop flag, the address count and the device-list size one consistent
    // snapshot. The executor figures are read first and reflect every coordinator sharing the
    // pool.
    readThreadSafely(() -> {
      String toStringSnapshot = DEVICE_SCAN_EXECUTOR.toString();
      int activeThreadCount = DEVICE_SCAN_EXECUTOR.getActiveCount();
      // For the unbounded queue this is the remaining room, not the configured size; the current
      // queue length appears later as queueSize.
      int queueCapacity = DEVICE_SCAN_EXECUTOR.getQueue().remainingCapacity();
      int poolSize = DEVICE_SCAN_EXECUTOR.getPoolSize();
      int largestPoolSize = DEVICE_SCAN_EXECUTOR.getLargestPoolSize();
      long completedTaskCount = DEVICE_SCAN_EXECUTOR.getCompletedTaskCount();
      boolean isShutdown = DEVICE_SCAN_EXECUTOR.isShutdown();
      boolean isTerminating = DEVICE_SCAN_EXECUTOR.isTerminating();
      boolean isTerminated = DEVICE_SCAN_EXECUTOR.isTerminated();
      long submittedTaskCount = DEVICE_SCAN_EXECUTOR.getTaskCount();

      // our data
      objectBuilder.add("subnet", subnetInfo.toString());
      JsonObjectBuilder scanSpeedBuilder = builderFactory.createObjectBuilder();
      scanSpeedBuilder.add("name", scanSpeed.toString());
      scanSpeedBuilder.add("delay", scanSpeed.getDelay());
      objectBuilder.add("scanSpeed", scanSpeedBuilder);
      objectBuilder.add("devRequestTimeout", devRequestTimeout);
      objectBuilder.add("stoppedExternally", stoppedExternally);
      objectBuilder.add("numScannedAddresses", numScannedAddresses);
      objectBuilder.add("numScannedDevices", scannedDevices.size());
      JsonObjectBuilder schedulingInfoBuilder = builderFactory.createObjectBuilder();
      schedulingInfoBuilder.add("toStringSnapshot", toStringSnapshot);
      JsonObjectBuilder totalStatsBuilder = builderFactory.createObjectBuilder();
      totalStatsBuilder.add("numTasksSubmitted", submittedTaskCount);
      totalStatsBuilder.add("numTasksCompleted", completedTaskCount);
      schedulingInfoBuilder.add("totalStats", totalStatsBuilder);
      JsonObjectBuilder currentStatsBuilder = builderFactory.createObjectBuilder();
      currentStatsBuilder.add("numActiveThreads", activeThreadCount);
      currentStatsBuilder.add("numPoolThreads", poolSize);
      currentStatsBuilder.add("largestNumPoolThreads", largestPoolSize);
      currentStatsBuilder.add("queueCapacity", queueCapacity);
      currentStatsBuilder.add("isShutdown", isShutdown);
      currentStatsBuilder.add("isTerminating", isTerminating);
      currentStatsBuilder.add("isTerminated", isTerminated);
      schedulingInfoBuilder.add("currentStats", currentStatsBuilder);
      objectBuilder.add("schedulingInfoSnapshot", schedulingInfoBuilder);

      // executor (properties are only set indirectly in this class, can be treated as constant)
      JsonObjectBuilder poolPropsBuilder = builderFactory.createObjectBuilder();
      poolPropsBuilder.add("corePoolSize", DEVICE_SCAN_EXECUTOR.getCorePoolSize());
      poolPropsBuilder.add("maximumPoolSize", DEVICE_SCAN_EXECUTOR.getMaximumPoolSize());
      poolPropsBuilder.add("allowsCoreThreadTimeout", DEVICE_SCAN_EXECUTOR.allowsCoreThreadTimeOut());
      // With the fixed keep-alive this is 10000.
      poolPropsBuilder.add("keepAliveTimeMs", DEVICE_SCAN_EXECUTOR.getKeepAliveTime(TimeUnit.MILLISECONDS));
      poolPropsBuilder.add("queueSize", DEVICE_SCAN_EXECUTOR.getQueue().size());
      objectBuilder.add("staticPoolProperties", poolPropsBuilder);

      // our thread itself
      JsonObjectBuilder threadInfoBuilder = builderFactory.createObjectBuilder();
      threadInfoBuilder.add("name", this.getName());
      threadInfoBuilder.add("priority", this.getPriority());
      // getThreadGroup returns null once the thread has terminated, so a placeholder is written
      // instead.
      threadInfoBuilder.add("groupName", Optional.ofNullable(this.getThreadGroup())
              .map(ThreadGroup::getName)
              .orElse("<null>"));
      threadInfoBuilder.add("id", this.getId());
      threadInfoBuilder.add("state", this.getState().toString());
      threadInfoBuilder.add("isInterrupted", this.isInterrupted());
      threadInfoBuilder.add("isAlive", this.isAlive());
      threadInfoBuilder.add("isDaemon", this.isDaemon());
      objectBuilder.add("threadInfo", threadInfoBuilder);

      return null; // unused
    });
  }

}
