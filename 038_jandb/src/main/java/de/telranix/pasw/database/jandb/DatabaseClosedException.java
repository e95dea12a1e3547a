/*
 * A StorageException that signals use of a database after it was closed; the no-argument form
 * carries a fixed default message.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.device.core.api.storage.StorageException;

public class DatabaseClosedException extends StorageException {
	
	private static final String DATABASE_CLOSED = "Database already closed";

    public DatabaseClosedException() {
        // Delegates so the default message comes from the single shared constant.
        this(getGridVisClosedMessage());
    }
    public DatabaseClosedException( final String msg ) {
        super( msg );
    }
	public DatabaseClosedException(Throwable cause) {
		super(cause);
	}
	public DatabaseClosedException(String message, Throwable cause) {
		super(message, cause);
	}


	public static String getGridVisClosedMessage(){
		return DATABASE_CLOSED;
	}

}
