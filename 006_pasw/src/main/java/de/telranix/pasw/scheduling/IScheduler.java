package de.telranix.pasw.scheduling;

import org.openide.util.LookupListener;

/**
 * Interface eines Schedulors, welcher für die automatische Planung und Ausführung
 *  einer Report-Instanz verantwortlich ist.
 *
 */
public interface IScheduler {
	/**
	 * Triggert das anstoßen der Planungsdaten und bei validen Daten entsprechende
	 *  Fortführung der Eventverarbeitung.
	 */
	public void schedule();

	/**
	 * Methode über welches mittels des IScheduler interfaces die Information ob
	 *  der Scheduler für diese oder diese zu verarbeitenden Reportinstanz gesetzt wurde.
	 *
	 * @return <i>true</i> if the properties are correct<br><i>false</i> if the properties are incorrect
	 */
	public boolean isEnabled();

	/**
	 * Methods adds a listener to change of the enabling property. After each
	 * property change all listeners are informed.
	 *
	 * @param listener
	 */
	public void registerWeakEnableListener(LookupListener listener);
}
