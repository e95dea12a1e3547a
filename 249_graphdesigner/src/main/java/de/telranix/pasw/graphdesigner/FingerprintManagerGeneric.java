package de.telranix.pasw.graphdesigner;

import de.telranix.pasw.graphdesigner.spi.IConfigToDbSaver;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.UUID;

/**
 * Common fingerprint handling for the GraphDesigner items.
 *
 */
public class FingerprintManagerGeneric {

    /**
     * Writes a new random fingerprint for the given project and namespace.
     *
     * @return the new fingerprint
     */
    public static String upgradeFingerprintToMarkOwnChanges(IConfigToDbSaver saver,
            IProject project,
            String fpNameSpace) throws IOException {
        // A fresh random UUID on every call, so each save stores a value that differs from the
        // previous fingerprint.
        String fingerprint = UUID.randomUUID().toString();
        saver.writeFingerprintFsEntry(project, fpNameSpace, ConstantsPool.CONFIG_INSTANCE_FINGERPRINT, fingerprint);
        return fingerprint;
    }
}
