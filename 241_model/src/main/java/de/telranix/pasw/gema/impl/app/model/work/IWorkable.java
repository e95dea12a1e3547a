package de.telranix.pasw.gema.impl.app.model.work;

/**
 * Implemented by anything that carries one work item to process.
 */
public interface IWorkable {

	/**
	 * contains the working item
	 * @return a work item
	 */
	WorkItem workItem();
}
