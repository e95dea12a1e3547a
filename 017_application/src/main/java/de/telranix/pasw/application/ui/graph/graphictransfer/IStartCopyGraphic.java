/*
 * Declares a single no-argument, no-result action named copyGraphic.
 */
package de.telranix.pasw.application.ui.graph.graphictransfer;

public interface IStartCopyGraphic {
	void copyGraphic();
}
