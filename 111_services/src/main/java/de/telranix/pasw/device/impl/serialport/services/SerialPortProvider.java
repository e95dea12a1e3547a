/*
 * Lists serial port names reported by the Serialio library, and is registered as an
 * ISerialPortProvider lookup service; a failed query is logged and yields an empty list.
 */
package de.telranix.pasw.device.impl.serialport.services;

import org.openide.util.lookup.ServiceProvider;

import Serialio.SerialPortLocal;

import de.telranix.pasw.device.core.serialport.api.services.ISerialPortProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
@ServiceProvider(service = de.telranix.pasw.device.core.serialport.api.services.ISerialPortProvider.class)

public class SerialPortProvider implements ISerialPortProvider {

   @Override
   public List<String> getPortList() {

      // Stays null when the port query throws.
      List<String> ports = null;
      try {
         ports = Arrays.asList(SerialPortLocal.getPortList());
      } catch (IOException ioe) {
         Logger.getLogger(SerialPortProvider.class.getName()).log(Level.SEVERE, "Error while retrieving list of serial" +
                  " ports", ioe);
      }

      // A null result from the failed query becomes an empty list, so callers never get null.
      return Optional.ofNullable(ports).orElseGet(Collections::emptyList);
   }

}
