/*
 * Walks the devices tree with a ValueIdFolderVisitor; one callback collects recording folder paths
 * and the other collects the hex id part of their names. If there are fewer distinct ids than
 * folders, every collected folder is renumbered 1, 2, 3 and so on in hex, in walk order, keeping
 * the second name part. The renumbering takes two passes, with a -TEMP suffix in between. A second
 * walk then finds the highest hex id and stores it through ValueIdManager.setLastValueId.
 * IOExceptions are logged and rethrown as StorageException.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.jandb.ValueIdFolderVisitor;
import de.telranix.pasw.database.jandb.ValueIdManager;
import de.telranix.pasw.database.jandb.values.ValueDir;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Upgrade15To16 extends AbstractUpgrade {

    /**
     * Added to every new name in the first renaming pass and removed in the second pass, so a new
     * name never meets an old name that has not yet been moved.
     */
    public static final String TEMP_POSTFIX = "-TEMP";
    private static final Logger LOGGER = Logger.getLogger(Upgrade15To16.class.getName());

    private final Path m_DbPath;

    public Upgrade15To16(Path dbPath) {
        super(16, dbPath.resolve("globals.entry"));
        m_DbPath = dbPath;
    }

    @Override
    protected void upgrade() throws StorageException {

        final Path devicesPath = m_DbPath.resolve("devices");

        final List<Path> recFolders = new LinkedList<>();
        final HashSet<String> valueIdSet = new HashSet<>();

        LOGGER.log(Level.INFO, () -> String.format("Starting check and fix valueIds ..."));

        try {
            Files.walkFileTree(devicesPath,
                    new ValueIdFolderVisitor(
                            dirPath -> {
                                recFolders.add(dirPath);
                            }, dirPath -> {
                                valueIdSet.add(ValueDir.getValueDirNameParts(dirPath)[0]);
                            }
                    ));

            // check whether valueId are unique or not, and resolve duplicates
            if (valueIdSet.size() == recFolders.size()) {
                LOGGER.log(Level.INFO, () -> String.format("valueIds are unique ..."));
            } else {

                LOGGER.log(Level.INFO, () -> String.format("valueIds are NOT unique ... trying to sanitize %d valueIds", recFolders.size()));

                // Starts at 1 and increments once per folder, so the eleventh folder gets id b.
                final AtomicInteger valueId = new AtomicInteger(1);

                final ArrayList<Path> tmpPaths = new ArrayList<>(recFolders.size());

                for (final Path recFolder : recFolders) {
                    final String[] valueDirNameParts = ValueDir.getValueDirNameParts(recFolder);
                    // Example: folder 1-b reached second becomes 2-b-TEMP; only the id part
                    // changes.
                    String newFileName = Integer.toHexString(valueId.getAndIncrement()) + "-" + valueDirNameParts[1] + TEMP_POSTFIX;
                    final Path tmpPath = recFolder.getParent().resolve(newFileName);
                    tmpPaths.add(tmpPath);
                    try {
                        // An atomic rename is tried first; a plain move is used only when the file
                        // system rejects atomic moves.
                        Files.move(recFolder, tmpPath, StandardCopyOption.ATOMIC_MOVE);
                    } catch (AtomicMoveNotSupportedException e) {
                        LOGGER.log(Level.FINE, e, () -> String.format("error moving atomic ..."));
                        Files.move(recFolder, tmpPath);
                    }
                }

                // Starts only after every folder carries its -TEMP name, so none of the final
                // names is still taken by an old folder.
                for (Path tmpPath : tmpPaths) {
                    final Path targetPath = tmpPath.resolveSibling(tmpPath.getFileName().toString().replace(TEMP_POSTFIX, ""));
                    try {
                        Files.move(tmpPath, targetPath, StandardCopyOption.ATOMIC_MOVE);
                    } catch (AtomicMoveNotSupportedException e) {
                        LOGGER.log(Level.FINE, e, () -> String.format("error moving atomic ..."));
                        Files.move(tmpPath, targetPath);
                    }
                }
            }

            // check for max valueId, initialize with at least 1
            final AtomicInteger maxId = new AtomicInteger(1);

            try {
                Files.walkFileTree(devicesPath,
                        new ValueIdFolderVisitor(dirPath -> {
                            // The id is parsed as hex, so 1f counts as 31; a first part that is
                            // not hex throws NumberFormatException, which no catch here handles.
                            maxId.accumulateAndGet(
                                    Integer.parseInt(ValueDir.getValueDirNameParts(dirPath)[0], 16),
                                    (x, y) -> Math.max(x, y)
                            );
                        }));
                ValueIdManager.setLastValueId(devicesPath, maxId.get());
            } catch (IOException e) {
                // This StorageException is not an IOException, so the outer handler neither
                // catches it nor logs it at SEVERE.
                throw new StorageException("error finding max valueId", e);
            }

        } catch (IOException e) {
            // An IOException from the walk or the renames is logged and escapes as
            // StorageException, as a failure in the max-id pass does.
            LOGGER.log(Level.SEVERE, e, () -> String.format("Error sanitizing valueIds !!!"));
            throw new StorageException("error sanitizing valueIds", e);
        }

        // Reached only when both walks and all renames finished without an exception.
        LOGGER.log(Level.INFO, () -> String.format("finished"));
    }

    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    public String getDescription() {
        return Bundle.Upgrade15To16_Description();
    }

}
