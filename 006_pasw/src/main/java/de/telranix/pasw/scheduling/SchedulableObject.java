package de.telranix.pasw.scheduling;

/**
 * an enumeration object to hold the different objects that can be scheduled by
 * the scheduling framework.
 *
 */
public enum SchedulableObject {
	/**
	 * Kinds of objects returned by getSchedulableObjectType of scheduler factories.
	 */
	Report, Export, DataManager;
}
