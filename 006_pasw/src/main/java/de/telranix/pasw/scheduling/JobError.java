package de.telranix.pasw.scheduling;

/**
 * Object for holding error messages from job runs.
 *
 */
public class JobError {
	private String m_ErrorMessage;

	private boolean m_IsError;

	/**
	 * Counts every raiseError call since construction or the last reset. The message keeps only
	 * the latest error.
	 */
	private int m_ErrorCount;

	/**
	 * default constructor
	 */
	public JobError() {
		// The constructor and reset share resetInt, so a reset object equals a new one.
		resetInt();
	}

	/**
	 * Methode erzeugt ein Standardobjekt
	 */
	private void resetInt() {
		m_ErrorMessage = null;
		m_IsError = false;
		m_ErrorCount = 0;
	}

	/**
	 * Gibt die aktuelle Fehlermeldung zurück
	 */
	public String getMessage() {
		return m_ErrorMessage;
	}

	/**
	 * Gibt an ob ein Fehler vorliegt oder nicht
	 */
	public boolean isError() {
		return m_IsError;
	}

	/**
	 * Setzt einen neuen Fehler
	 */
	public void raiseError(String errorMessage) {
		m_ErrorMessage = errorMessage;
		m_IsError = true;
		m_ErrorCount++;
	}

	/**
	 * Bring den Fehlerspeicher in den Einschaltzustand
	 */
	public void reset() {
		resetInt();
	}

	/**
	 * Gibt an wie oft ein fehler im Forschritt eingetreten ist
	 */
	public int getErrorCount() {
		return m_ErrorCount;
	}
}
