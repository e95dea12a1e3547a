/*
 * Names the property key under which a nominal current setting is identified.
 */
package de.telranix.pasw.device.configuration;

/**
 * device configuration
 *
 */
public interface INominalCurrent extends IBaseNominalCurrent {
	
	public static final String PROPERTY_NOMINAL_CURRENT = "NOMINAL_CURRENT";
	
}
