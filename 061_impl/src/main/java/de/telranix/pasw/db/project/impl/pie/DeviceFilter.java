/*
 * Lists device kinds, each paired with the exact unique-name string a device reports, and groups
 * Virtual, DataInput, KPI, RESTClientDevice and REST_Input in VIRTUALS for set matching.
 */
package de.telranix.pasw.db.project.impl.pie;

import java.util.EnumSet;

/**
 * Device types, identified by their unique name.
 *
 */
public enum DeviceFilter {

	Virtual("Virtual Device"), 
	DataInput( "extern-values-device"), 
	KPI("KPI Device"), 
	RESTClientDevice("RestClientDevice"),
	REST_Input("Manual value input"),
	
	UMG801("UMG801"),
	UMG801_BaseModule("UMG801BaseModule"),
	UMG801_Measurement_Group("UMG801 Measurement Group"),
	
	OPC_UA("Generic OPC-UA client"),
	OPC_UA_Group("Generic OPC-UA client Group"),
	
	;
	
	/**
	 * Compared with exact, case-sensitive string equality in PredicateHelper.isOf.
	 */
	private final String m_UniqueName;
	
	private DeviceFilter(String uName) {
		m_UniqueName = uName;
	}
	
	public String getUniqueName() {
		return m_UniqueName;
	}
	

	/**
	 * Meant to be passed to PredicateHelper.isAnyOf to match any one of these five kinds.
	 */
	public static EnumSet<DeviceFilter> VIRTUALS = EnumSet.of(DeviceFilter.Virtual, DeviceFilter.DataInput, DeviceFilter.KPI,DeviceFilter.RESTClientDevice,DeviceFilter.REST_Input);
	
}
