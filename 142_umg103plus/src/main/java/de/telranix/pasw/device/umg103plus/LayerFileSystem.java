package de.telranix.pasw.device.umg103plus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

/**
 * Multi file system that can delegate to the UMG103Plus template layer
 * (TempLayerUMG103Plus.xml) from the umg103plus resources.
 */
public class LayerFileSystem extends MultiFileSystem
{
   /**
    * path to device-specific device template
    */
   private final static String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/umg103plus/TempLayerUMG103Plus.xml";
   /**
    * Resolved relative to this class's package once test mode is set.
    */
   private final static String TEMPLATE_TESTPATH = "TempLayerUMG103Plus.xml";
   
   /**
    * Static, so setTestMode affects every instance; while null the nbresloc template path is used.
    */
   private static URL g_TestTemplate = null;
      
   /** --------------------------------------------------------------------
    * Constructor, enables propagation of masks.
    */
   public LayerFileSystem()
   {
      // Mask entries of the delegates are passed on to an enclosing MultiFileSystem instead of
      // being applied only here.
      setPropagateMasks(true);
   }

   public static void setTestMode()
         throws MalformedURLException
   {
      // getResource gives null if the file is not on the classpath, which leaves the nbresloc
      // template in use.
      g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
   }
   
   private URL getTemplateURL()
         throws MalformedURLException
   {
      return (g_TestTemplate == null)
            // in test mode the template is taken from the classpath
            ? new URL(TEMPLATERESPATH)
            : g_TestTemplate;
   }
   
   /** --------------------------------------------------------------------
    * Adds the template layer as delegate of this filesystem
    */
   private void addTemplate()
   {
      try
      {
         URL url = getTemplateURL();
         FileSystem delegate = new XMLFileSystem(url);
         // Replaces any previous delegates, so repeated calls never stack template layers.
         setDelegates(new FileSystem[] { delegate });
      }
      catch (SAXException | MalformedURLException exc)
      {
         // hide template-layer in any case on error
         setDelegates(new FileSystem[] {});
         Logger.getLogger(LayerFileSystem.class.getName())
               .log(Level.SEVERE, exc.getLocalizedMessage(), exc);
      }
   }

   /** --------------------------------------------------------------------
    * Empties the delegates of this filesystem thereby hiding 
    * all folders with templates and folders from within this Filesystem
    */
   private void hideTemplate()
   {
      setDelegates(new FileSystem[] {});
   }

}
