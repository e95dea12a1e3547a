/*
 * Hands out increasing integer value ids, kept in a value_id.max file under the devices path and
 * guarded by an exclusive file lock. Both methods lock, then read or write, and unlock in finally,
 * so the lock is released even when the write fails.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.jandb.helper.FileLockHelper;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;

/**
 * Deliver exclusive stable Ids via locking
 */
public abstract class ValueIdManager extends SimpleFileVisitor<Path> {

	/**
	 * The private constructor, together with abstract, leaves the static methods as the only way
	 * in.
	 */
	private ValueIdManager() {
	}

	/**
	 * Increments the stored value id and returns the new one.
	 *
	 * @param devicesPath
	 * @return
	 * @throws IOException
	 */
	public static int incrementAndGet(final Path devicesPath) throws IOException {
		FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(devicesPath.resolve("value_id.max"), FileLockHelper.OPTIONS.createFileIfNotExists);
		exclusiveInstance.lock();
		try{
			// A stored 41 gives 42, which is written back and returned; the long is narrowed to
			// int on return.
			final long nextId = exclusiveInstance.readVersion() + 1;
			exclusiveInstance.writeVersion(nextId);
			return (int) nextId;
		}
		finally {
			exclusiveInstance.unlock();
		}
	}

	public static void setLastValueId(final Path devicesPath, final int valueId) throws IOException {
		FileLockHelper exclusiveInstance = FileLockHelper.getExclusiveInstance(devicesPath.resolve("value_id.max"), FileLockHelper.OPTIONS.createFileIfNotExists);
		exclusiveInstance.lock();
		try{
			// Overwrites without comparing, so the next incrementAndGet returns valueId + 1.
			exclusiveInstance.writeVersion(valueId);
		}
		finally {
			exclusiveInstance.unlock();
		}
	}

}
