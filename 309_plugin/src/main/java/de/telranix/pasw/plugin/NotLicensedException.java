package de.telranix.pasw.plugin;

/**
 * Thrown when a module is not licensed.
 */
public class NotLicensedException extends Exception
{

	private final String m_Module;

	public NotLicensedException(String module)
	{
		super();
		m_Module = module;
	}

	/**
	 * get the name of the module which is meant.
	 */
	public String getModule()
	{
		return m_Module;
	}
}
