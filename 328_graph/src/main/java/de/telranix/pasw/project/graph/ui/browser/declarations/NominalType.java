/*
 * Kinds of nominal value, keying the voltage and current maps.
 */
package de.telranix.pasw.project.graph.ui.browser.declarations;

public enum NominalType {
	Voltage,
	Current
}
