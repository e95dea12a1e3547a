/*
 * Declares a device service that reads the serial number and the firmware and hardware releases,
 * where each read can throw WrongSerialNumberException, and offers a reset.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

import java.io.IOException;

public interface ISystemInfoService extends IService {

  String getSerialNumber() throws IOException, WrongSerialNumberException;

  String getFirmwareRelease() throws IOException, WrongSerialNumberException;

  String getHardwareRelease() throws IOException, WrongSerialNumberException;

  void reset();
}
