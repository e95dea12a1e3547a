package de.telranix.pasw.topology.impl.skill.device;

/**
 * Selects which devices a device skill controller lists; every mode leaves out devices marked for
 * deletion.
 */
public enum DeviceFilterMode {
	AllNonDeletedDevices,                 //< shows all devices that aren't set be deleted
	NonDeletedDevicesWithOnlineMeasureValues,   //< lists only devices that aren't set to be deleted and have online measure values
	NonDeletedDevicesWithHistoricalMeasureValues,   //< lists only devices that aren't set to be deleted and have historical measure values
}
