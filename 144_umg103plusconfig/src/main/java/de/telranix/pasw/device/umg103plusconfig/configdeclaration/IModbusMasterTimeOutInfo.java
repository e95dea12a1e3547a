/*
 * Declares the millisecond timeout range and default for Modbus master mode.
 */
package de.telranix.pasw.device.umg103plusconfig.configdeclaration;

public interface IModbusMasterTimeOutInfo {

    public int getTimeOutMSekMin();

    public int getTimeOutMSekMax();
    
    public int getTimeOutMSekDefault();

}
