/*
 * Deletes files ending in .der, .pem, .pfx or .key from one directory, logging any file it cannot
 * remove instead of throwing.
 */
package de.telranix.pasw.opcua.impl.rest.util.cert;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CertUtil {
	public static final Logger LOGGER = Logger.getLogger(CertUtil.class.getName());

	public static void clearOldKeyPair(File userKeyDirPFX) {
		File[] files = userKeyDirPFX.listFiles((dir, name) -> name.endsWith(".der") | name.endsWith(".pem")
				| name.endsWith(".pfx") | name.endsWith(".key"));
		// listFiles returns null when the path is not a readable directory, and then nothing is
		// deleted.
		if (files != null) {
			for (File file : files) {
				try {
					Files.deleteIfExists(file.toPath());
				} catch (IOException e) {
					// Failures are only logged, so the remaining files are still tried.
					LOGGER.log(Level.WARNING, e, () -> "File %s could not be removed".formatted(file.getAbsolutePath()));
				}
			}
		}
	}

}
