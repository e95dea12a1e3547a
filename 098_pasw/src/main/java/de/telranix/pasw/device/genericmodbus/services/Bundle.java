/*
 * Gives typed access to two localized messages, each fetched by key through NbBundle relative to
 * this class.
 */
package de.telranix.pasw.device.genericmodbus.services;

import org.openide.util.NbBundle;

class Bundle {
	static String DeviceInfo_NotAvail() {
		return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
	}
	/**
	 * Prüfen der Geräte-Verbindung
	 */
	static String ModbusService_CheckDeviceConnection() {
		return NbBundle.getMessage(Bundle.class, "ModbusService.CheckDeviceConnection");
	}
	private void Bundle() {
	}
}
