package de.telranix.pasw.pasw.logback.tools;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Watches a directory and hands the name of each created or changed file to a consumer.
 */
public class FileWatch {

    /**
     * Blocks the calling thread until it is interrupted or the directory can no longer be watched.
     */
    public static void watchDirectoryPath(Path dir, Consumer<Path> onChange) {
        try (WatchService watchService = FileSystems.getDefault().newWatchService()) {
            dir.register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
            while (true) {
                WatchKey key = watchService.take();
                for (WatchEvent<?> event : key.pollEvents()) {
                    if (event.kind() != StandardWatchEventKinds.OVERFLOW) {
                        onChange.accept((Path) event.context());
                    }
                }
                if (!key.reset()) {
                    return;
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(FileWatch.class.getName()).log(Level.WARNING, "Could not watch " + dir, ex);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    private FileWatch() {
    }
}
