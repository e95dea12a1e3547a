/*
 * Turns a filled data buffer into results for one task and subtask: processData only delegates to
 * processDataSpec, so each subclass supplies all the work.
 */
package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbstractDataProcessor {

	public void processData(ByteBuffer buffer, Task task, Task subTask) throws StorageException, IOException {
		processDataSpec(buffer, task, subTask);
	}

	protected abstract void processDataSpec(ByteBuffer buffer, Task task, Task subTask) throws StorageException, IOException;
}
