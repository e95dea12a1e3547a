/*
 * Watches directories for new or modified entries on one background thread and runs every
 * registered action after each batch of events. addDirectory registers a directory, and the first
 * successful registration creates the watch service and starts the thread, so all directories and
 * actions share this one singleton. The thread waits for a signalled key and collects the changed
 * names for the log. It then pauses briefly and runs the actions in the order they were added.
 */
package de.telranix.pasw.sharedplugins.impl.reload;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Exceptions;

/**
 * Class to get changes in directories: Instead of restarting the server we can change/add a plugin to a directory and the system will reload.
 */
public class DirectoryWatcher {

  private static final DirectoryWatcher SINGLETON = new DirectoryWatcher();
  /**
   * Copy-on-write, so addAction can add from any thread without locking while the watcher thread
   * iterates the list.
   */
  private final CopyOnWriteArrayList<Runnable> m_Actions = new CopyOnWriteArrayList<Runnable>();
  /**
   * Directories already registered, only touched inside the synchronized addDirectory; while it is
   * empty, neither the service nor the thread exists yet.
   */
  private final HashSet<File> m_WatchedDirectories = new HashSet<>();
  private WatchService m_WatchService;

  public static DirectoryWatcher getInstance() {
    return SINGLETON;
  }

  private DirectoryWatcher() {

  }

  synchronized void addDirectory(File f) throws IOException {
    // A missing directory is silently skipped and is not retried later.
    if (f.exists() == false) {
      return;
    }

    if (m_WatchedDirectories.contains(f) == false) {
      // On the first directory the service is created and the thread started before registering,
      // because register needs the service.
      if (m_WatchedDirectories.isEmpty()) {
        start();
      }
      Logger.getLogger(DirectoryWatcher.class.getName()).log(Level.INFO, "Watching directory " + f.getAbsolutePath());
      Path dir = f.toPath();
      // Only creations and modifications are reported, so deleting a file triggers no reload.
      dir.register(m_WatchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
      m_WatchedDirectories.add(f);
    }
  }

  void addAction(Runnable r) {
    m_Actions.add(r);
  }

  private void start() {
    try {
      m_WatchService = FileSystems.getDefault().newWatchService();
    } catch (IOException ex) {
      Logger.getLogger(DirectoryWatcher.class.getName()).log(Level.SEVERE, "Could not create Watcher", ex);
    }
    Thread t = new Thread(() -> {
      try {
        while (threadLoop()) {
        }
      } finally {
        Logger.getLogger(DirectoryWatcher.class.getName()).log(Level.INFO, "Watcher Thread ended");
      }
    });
    t.start();
    t.setName("WatcherSharedPlugin");

  }

  private boolean threadLoop() {
    boolean stillRunning = false;
    try {

      // Wait for the next event
      WatchKey m_WatchKey = m_WatchService.poll(1, TimeUnit.MINUTES);
      List<String> changedFiles = new ArrayList<>();
      if (m_WatchKey != null) { // Otherwise it's a timeout

        List<WatchEvent<?>> pollEvents = m_WatchKey.pollEvents();
        for (WatchEvent<?> event : pollEvents) {
// Get the kind of event (create or modify)
          WatchEvent.Kind<?> kind = event.kind();
          if (kind == StandardWatchEventKinds.OVERFLOW) {
//Maybe we should give an warning, that some events may have been lost.
            continue;
          }

          // Recover the filename
          WatchEvent<Path> ev = (WatchEvent<Path>) event;
          Path filename = ev.context();
          changedFiles.add(filename.toString());
        }
        try {
          // Waits 300 ms before running the actions; events arriving meanwhile stay on the key and
          // are returned by a later poll after reset, so they can cause another run.
          Thread.sleep(300);
        } catch (InterruptedException ex) {
          Exceptions.printStackTrace(ex);
        }
        Logger.getLogger(DirectoryWatcher.class.getName()).log(Level.SEVERE, "RELOAD of " + changedFiles.stream().collect(Collectors.joining(",")));
        // Actions run one after another on this thread; an exception escaping one skips the rest
        // and is caught below, which ends the loop.
        m_Actions.forEach(Runnable::run
        );

        // reset re-arms the key and returns false once the key is invalid, for example when the
        // directory is gone, which ends the thread loop; any caught exception also leaves
        // stillRunning false.
        stillRunning = m_WatchKey.reset();

      } else {
        stillRunning = true;
      }
    } catch (Exception ex) {
      Logger.getLogger(DirectoryWatcher.class.getName()).log(Level.SEVERE, "Watch event failed", ex);
    }
    return stillRunning;
  }

}
