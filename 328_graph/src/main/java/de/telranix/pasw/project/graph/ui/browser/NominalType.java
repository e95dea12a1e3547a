package de.telranix.pasw.project.graph.ui.browser;

/**
 * The type of a nominal value
 */
public enum NominalType
{
	/**
	 * The kind of quantity a nominal value belongs to.
	 */
	Voltage, Current
}
