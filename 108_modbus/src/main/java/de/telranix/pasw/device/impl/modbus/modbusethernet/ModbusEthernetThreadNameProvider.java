package de.telranix.pasw.device.impl.modbus.modbusethernet;

import de.telranix.pasw.device.core.modbus.servicesupplier.IThreadNameProvider;

/**
 *
 * Liefert Threadname für die Dauerthread für ModbusEthernetService
 *
 */
public class ModbusEthernetThreadNameProvider implements IThreadNameProvider {

  // Instanz für alle
  final private static ModbusEthernetThreadNameProvider INSTANCE =
			new ModbusEthernetThreadNameProvider();
	
  /**
   * singelton "get" fuer thread names
   * @return Instanz auf ThreadNameProvider
   */
  public static IThreadNameProvider getInstance() {
		// The provider holds no state, so one instance serves every service.
		return INSTANCE;
	}

	@Override
	public String getThreadNameBase() {
		// A name prefix, not a full thread name. It is the same for every device using this
		// provider.
		return "modbuseth-";
	}
}
