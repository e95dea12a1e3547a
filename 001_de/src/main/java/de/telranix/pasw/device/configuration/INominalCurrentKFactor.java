/*
 * Reuses the constant name of INominalCurrent but with its own distinct key string.
 */
package de.telranix.pasw.device.configuration;

/**
 * device configuration
 *
 */
public interface INominalCurrentKFactor extends IBaseNominalCurrent {
	
	
	public static final String PROPERTY_NOMINAL_CURRENT = "NOMINAL_CURRENT_KFACTOR";
	
}
