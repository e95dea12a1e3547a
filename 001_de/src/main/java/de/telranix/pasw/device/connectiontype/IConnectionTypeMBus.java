package de.telranix.pasw.device.connectiontype;

import java.util.Set;

/**
 * Declares its own slave address and retry count rather than extending IConnectionTypeBaseModbus,
 * so it has no timeout accessors.
 */
public interface IConnectionTypeMBus extends IConnectionType, IConnectionTypeCommport
{

	public void setCommportName(String comport);

	public void setBaudrate(int baudrate);

   /**Returns the slave address
    *
    * @return slave Address [hex]
    */
   public short getSlaveAddress();


   /**Setzt die SlaveAddress
    *
    * @param SlaveAddress SlaveAddress [hex]
    */
   public void setSlaveAddress(short SlaveAddress);


	public int getMaxRetryCount();

	public void setMaxRetryCount(int max_retry_count);

    /**Returns all supported baudrates
     *
     * @return Baudrates as a Set<Integer>
     */
	public Set<Integer> getSupportedBaudrates();
}
