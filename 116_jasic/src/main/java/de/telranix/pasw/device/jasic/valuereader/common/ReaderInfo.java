package de.telranix.pasw.device.jasic.valuereader.common;

/**
 * Liste, mit welche Information über ein ValueReader-Lauf übertragen wird. 
 *
 */
public class ReaderInfo
{
	/** Gibt an, ob Datei fehlerlos ist.	 */
	private boolean m_FileOK;

	/** Gibt an, ob Datei vollständig gelesen wurde.	 */
	private boolean m_Finish;

	/**
	 * Konstruktor.
	 * 
	 * @param fileOK
	 *			  Datei fehlerlos.
	 * @param finish
	 *			  Datei vollständig gelesen.
	 */
	public ReaderInfo( boolean fileOK, boolean finish )
	{
		// Both flags can still be changed through the setters, so an instance is not fixed after
		// construction.
		m_FileOK = fileOK;
		m_Finish = finish;
	}

	public void setFileOK( boolean isFileOK )
	{
		m_FileOK = isFileOK;
	}

	public boolean isFileOK()
	{
		return m_FileOK;
	}

	public void setFinish( boolean isFinish )
	{
		m_Finish = isFinish;
	}

	public boolean isFinish()
	{
		return m_Finish;
	}
}
