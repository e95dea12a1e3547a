package de.telranix.pasw.device.shared_esa_grimma.storagedeclaration;

/** Interface for different values in one buffer. */
public interface IValuesInBufferInfo {

	/**
	 * Count of values in one buffer; each one is reached through getValue.
	 */
	int getNumberValues();
	
	int getNumberBytes();
	
	StorageValueParams getValue(int i);
}
