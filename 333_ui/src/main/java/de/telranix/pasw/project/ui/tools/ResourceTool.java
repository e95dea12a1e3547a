package de.telranix.pasw.project.ui.tools;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Hilfsklasse zum Lesen von Resources für das Projektfenster.
 * 
 */
public final class ResourceTool {
	/**
	 * ResourceBundle in dem die Ressourcen definiert sind.
	 */
	private final static ResourceBundle RESOURCEBUNDLE =
			NbBundle.getBundle("de.telranix.pasw.project.ui.resources.project-ui",
											Locale.getDefault(),
											ResourceTool.class.getClassLoader()); 
	/**
	 * Privater Konstruktor, damit niemand ein Objekt erstellen kann.
	 */
	private ResourceTool() {
	}
	
	/**
	 * Gibt den Ressource zum übergebenen Bezeichner zurück.
	 * Wird kein Ressource für diesen Bezeichner gefunden, so wird der
	 * Bezeichner selbst zurückgegeben.
	 * 
	 * @param msgname Bezeichner für die gesuchte Ressource.
	 * @return Der Bezeichner oder ein Ressource.
	 */
	public static String getResource(String msgname) {
		String result = msgname;
		
		try {
			result = getResouceBundle().getString(msgname);
		}
		catch (MissingResourceException mre) {
			// A missing key is only logged as a warning, and the caller then gets msgname back
			// unchanged.
			Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
		}
		
		return result;
	}

	/**
	 * Always the same bundle, loaded once with the default locale in effect when the class was
	 * first initialised.
	 */
	public static ResourceBundle getResouceBundle() {
		return RESOURCEBUNDLE;
	}
}
