/*
 * Describes the debug-log tab of a Jasic multiview. It keeps the Jasic data object and, when
 * asked, builds a DebugLogPanel bound to it. The panel receives the device and program number that
 * are stored as attributes on the object's primary file.
 */
package de.telranix.pasw.project.jasic.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.jasic.JasicDataObject;

import java.awt.Image;
import java.io.Serializable;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.filesystems.FileObject;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.windows.TopComponent;

/**
 * creates the multiview element for showing and handling the Jasic debug log
 */
public class DebugMultiviewDescription implements MultiViewDescription, Serializable
{
	private final JasicDataObject m_JasicDO;

	public DebugMultiviewDescription( JasicDataObject dobj )
	{
		m_JasicDO = dobj;
	}


	@Override
	public int getPersistenceType()
	{
		// The tab is never persisted, so the window system does not restore it in a later session.
		return TopComponent.PERSISTENCE_NEVER;
	}

	@Override
	public String getDisplayName()
	{
		return Bundle.JasicDebugLog_Title();
	}

	@Override
	public Image getIcon()
	{
		return ImageUtilities.loadImage("de/telranix/pasw/project/jasic/jasic.png",true);
	}

	@Override
	public HelpCtx getHelpCtx()
	{
		return null;
	}

	@Override
	public String preferredID()
	{
		return "DebugMultiviewDescription";
	}

	@Override
	public MultiViewElement createElement()
	{
		DebugLogPanel obj = new DebugLogPanel(m_JasicDO);

		FileObject fobj = m_JasicDO.getPrimaryFile();
		// Both attributes are cast unchecked: a missing attribute reaches setProgram as null, and
		// a value of another type throws ClassCastException.
		obj.setProgram((DeviceInformation)fobj.getAttribute("Device"),(Integer)fobj.getAttribute("ProgNr"));

		return obj;
	}

}
