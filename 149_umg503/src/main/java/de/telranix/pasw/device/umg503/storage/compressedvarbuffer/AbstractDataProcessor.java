package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
* Datenaufbereiter für die Pufferdaten.
* Eigene Datenaufbereiter können von diesem Template erben.
*/
public abstract class AbstractDataProcessor {

	/** Verarbeitet die Daten. Standard-Routine - darf nicht überlagert werden! */
	public void processData(final ByteBuffer databuffer, final Task mainTask, final Task task) throws StorageException, IOException  {
		// Subclasses override processDataSpec, not this method; this method only delegates to it.
		this.processDataSpec(databuffer, mainTask, task);
	}
	/** Beinhaltet spezifische Methoden zur Verarbeitung der bufferspezifischen Rohdaten */
	protected abstract void processDataSpec(final ByteBuffer databuffer, final Task mainTask, final Task task) throws StorageException, IOException;
	
}
