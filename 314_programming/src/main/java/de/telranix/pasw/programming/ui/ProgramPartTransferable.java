/*
 * Wraps one program part for drag and drop, offering it under a single ProgramPartDataFlavor and
 * returning that same part object from getTransferData.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.IProgramPart;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.openide.util.Exceptions;

public class ProgramPartTransferable implements Transferable
{

	private final IProgramPart m_Part;
	private ProgramPartDataFlavor m_DataFlavor;

	public ProgramPartTransferable(IProgramPart part)
	{
		m_Part = part;
		try
		{
			// Each instance builds its own flavor; separate instances still match, because
			// DataFlavor.equals compares MIME type and representation class.
			m_DataFlavor = new ProgramPartDataFlavor();
		} catch (ClassNotFoundException ex)
		{
			// If the class cannot be loaded, the error is logged and the flavor stays null.
			m_DataFlavor = null;
			Exceptions.printStackTrace(ex);
		}
	}

	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[]
		{
			m_DataFlavor
		};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		if (m_DataFlavor.equals(flavor))
		{
			return true;
		}
		return false;

	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if (isDataFlavorSupported(flavor))
		{
			return m_Part;
		} else
		{
			throw new UnsupportedFlavorException(flavor);
		}

	}

}
