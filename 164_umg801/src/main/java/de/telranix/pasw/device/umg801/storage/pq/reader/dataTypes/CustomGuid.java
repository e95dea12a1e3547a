/*
 * Builds a Guid whose only varying part is the first field.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes;

public class CustomGuid extends Guid {

	public CustomGuid(int data1) {
		super(data1, (short) -2249, (short) -2981, 503157122716296140L);
	}
	
}
