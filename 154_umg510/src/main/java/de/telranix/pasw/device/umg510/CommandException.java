package de.telranix.pasw.device.umg510;

/**
 * This exception is thrown if the device returns an error code.
 * 
 */
public class CommandException extends Exception
{

	/**
	 * serialVersionUID 
	 */
	public static final long serialVersionUID = 9823174L;

	/**
	 * Both fields are set once in the constructor and only read afterwards.
	 */
	private final int m_DeviceErrorNumber;
	private final String m_DeviceErrorMessage;

	/**
	 * Creates a new exception.
	 * 
	 * @param deviceErrNo The error number from the device
	 * @param deviceMsg  The message from the device
	 */
	public CommandException(int deviceErrNo, String deviceMsg) //NO_UCD
	{
		m_DeviceErrorMessage = deviceMsg;
		m_DeviceErrorNumber = deviceErrNo;
	}

	/**
	 * The number of the device error.
	 *
	 * @return  The number of the device error as given by the device. 
	 */
	public int getErrorNumber()
	{
		return m_DeviceErrorNumber;
	}
	
	/**
	 * The error message from the device.
	 *
	 * @return a message as given by the device.
	 */
	public String getDeviceMessage() //NO_UCD
	{
		return m_DeviceErrorMessage;
	}
	
	/**
	 * Always returns an empty string, whatever the device sent; the device's text is only
	 * available through getDeviceMessage().
	 */
	@Override
	public String getMessage()
	{
		return "";
	}
}
