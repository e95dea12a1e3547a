package de.telranix.pasw.device.connectiontype;

public interface IConnectionTypeBaseModbus extends IConnectionType {
    
    /**
     * Default timeout, in the milliseconds that getTimeout uses, and the default maximum retry
     * count.
     */
    public final static int DEFAULT_TIMEOUT = 5000;
    public final static int DEFAULT_MAX_RETRYNUMBER = 3;
    
    /**Returns the slave address
     *
     * @return slave Address [hex]
     */
    public short getSlaveAddress();


    /**
     * Slave address is a short, given in hex per getSlaveAddress.
     */
    public void setSlaveAddress(short SlaveAddress);

    public int getMaxRetryCount();


    public void setMaxRetryCount(int max_retry_count);

    /**Returns the timeout
     *
     * @return Timeout [ms]
     */
    public int getTimeout();


    /**Setzt den Timeout
     *
     * @param new_wert Timeout [ms]
     */
    public void setTimeout(int new_wert);

}
