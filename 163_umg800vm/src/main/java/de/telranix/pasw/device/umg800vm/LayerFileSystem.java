package de.telranix.pasw.device.umg800vm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

/**
 * Filesystem mit einem Template-Layer.
 */
public class LayerFileSystem extends MultiFileSystem
{
	/** Pfad zum Template */
	private static final String TEMPLATEPATH = "nbresloc:/de/telranix/pasw/device/umg800vm/TempLayerUMG800-VM.xml";
	/** Pfad zum Template im Testfall */
	private static final String TEMPLATE_TESTPATH = "TempLayerUMG800-VM.xml";
	/** Fehlermeldung bei nicht ladbarem Layerfile */
	private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";
	/** Testfall */
	private static URL g_TestTemplate = null;

	/** Default-Constructor fuer das Filesystem */
	public LayerFileSystem()
	{
		// Called before addTemplate, so the setting is already in place when the delegate is set.
		setPropagateMasks(true);
		addTemplate();
	}

	/**
	 * Testfall bezueglich der Templateverwendung setzen
	 * 
	 * @throws MalformedURLException
	 *             Urlpfad nicht ermittelbar - Verwendung nicht ausfuehrbar
	 */
	public static void setTestMode() throws MalformedURLException
	{
		// Affects only instances built after this call; if the file is not found, getResource
		// gives null and the nbresloc path is used again.
		g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
	}

	/**
	 * Templateurl zurueckgeben
	 * 
	 * @return Templateurl
	 * @throws MalformedURLException
	 *             Urlpfad nicht ermittelbar - Verwendung nicht ausfuehrbar
	 */
	private URL getTemplateURL() throws MalformedURLException
	{
		// The nbresloc protocol needs the NetBeans URL handler; without it, new URL throws
		// MalformedURLException.
		return g_TestTemplate == null ? new URL(TEMPLATEPATH) : g_TestTemplate;
	}

	/**
	 * Template dem Filesystem als weitere Ebene hinzufuegen
	 */
	private void addTemplate()
	{
		try
		{
			URL url = getTemplateURL();
			FileSystem delegate = new XMLFileSystem(url);
			setDelegates(delegate);
		}
		catch (SAXException | MalformedURLException exc)
		{
			// On failure the filesystem is left with no delegates, so construction still succeeds
			// with an empty filesystem.
			setDelegates();
			Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
		}
	}

}
