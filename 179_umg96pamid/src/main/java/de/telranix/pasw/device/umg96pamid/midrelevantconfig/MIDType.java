/*
 * Distinguishes two device variants as plain enum constants with no attached data.
 */
package de.telranix.pasw.device.umg96pamid.midrelevantconfig;

public enum MIDType{ 
	
	UMG96PAMID, 
	
	UMG96PAMIDPlus; 
}
