package de.telranix.pasw.device.umg96pql.modbus.storage.sequences;

/**
 * Sequence-ids for sequential readout
 */
public final class SequenceReadDeclarations {
  /**
   * Alles Headers
   */
  public static final int MODBUS_REG_SEQUENCE_HEADERS = 0x40ED;

  /**
   * Alles Sequenzen aus Basisgerät
   */
  public static final int MODBUS_REG_SEQUENCE_BASE = 0x40EE;

  /**
   * Alles Sequenzen aus allen Modulen, die angesteckt sind
   */
  public static final int MODBUS_REG_SEQUENCE_MODULE = 0x40EF;


  /**
   * Constants only. The headers, base and module sequence registers sit at consecutive addresses
   * 0x40ED, 0x40EE and 0x40EF.
   */
  private SequenceReadDeclarations() {
    //an instance on this class not needed
  }
}
