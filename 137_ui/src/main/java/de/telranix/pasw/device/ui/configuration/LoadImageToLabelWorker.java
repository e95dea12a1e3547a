package de.telranix.pasw.device.ui.configuration;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Asynchronous loads an image from the application resources.
 *
 */
final class LoadImageToLabelWorker extends SwingWorker<ImageIcon, Object> {

   /**
    * Map holding target components and a corresponding atomic counter for version management.
    */
   private static final Map<JComponent, AtomicInteger> g_VersionCounterMap = new WeakHashMap<>();

   /**
    * The target label receiving the image.
    */
   private final JLabel m_Target;

   /**
    * The version of the target component at the time this worker was created.
    * <p>If the current version and this version fits, the image 
    * and/or image descriptions can be changed without data inconsistent.
    */
   private final int m_Version;

   /**
    * The basename of the image.
    */
   private final String m_BaseName;

   /**
    * The class for retrieving a resource
    */
   private final Class<?> m_ClassForResource;

   /**
    * Creates a new {@link LoadImageToLabelWorker}
    *
    * @param classForResource
    *            the class for retrieving the resource
    * @param target
    *            the target component
    * @param baseName
    *            the base name of image without extension
    */
   public LoadImageToLabelWorker(final Class<?> classForResource, final JLabel target, final String baseName) {
      m_ClassForResource = classForResource;
      m_Target = target;
      m_BaseName = baseName;
      // Must follow the assignment of m_Target, which getNextVersion reads. Creating a worker for
      // a label makes every earlier worker for the same label stale.
      m_Version = getNextVersion();
   }

   /**
    * Loads the image in the background from the application resources and wraps it by an {@link ImageIcon}.
    * <p>
    * {@inheritDoc}
    */
   @Override
   protected ImageIcon doInBackground() throws Exception {

      // The leading slash makes the path absolute on the classpath. For base name "logo" it
      // becomes /de/telranix/pasw/device/ui/images/logo.png.
      final String filename = String.format("/de/telranix/pasw/device/ui/images/%s.png", m_BaseName);
      URL url = null;
      if (filename != null) {
         url = m_ClassForResource.getResource(filename);
      }

      final ImageIcon ret;
      // A missing resource yields null, and done() then sets that, clearing the label's icon.
      if (url != null) {
         ret = new ImageIcon(url);
      } else {
         ret = null;
      }
      return ret;
   }

   @Override
   protected void done() {
      // Runs on the event dispatch thread. Only the newest worker for the label applies its
      // result, so an older load that finishes late cannot overwrite a newer image.
      if (m_Version == getCurrentVersion()) {
         try {
            final ImageIcon icon = get();
            m_Target.setIcon(icon);
         } catch (InterruptedException | ExecutionException ex) {
            // A failed load is logged and the label keeps its current icon.
            Exceptions.printStackTrace(ex);
         }
      }
   }

   /**
    * Increments the current version counter of the target component and returns the new version number.
    *
    * @return the new version number
    */
   protected int getNextVersion() {
      return getAtomicCounterForComponent(m_Target).incrementAndGet();
   }

   /**
    * Returns the current version of the target component.
    *
    * @return the current version
    */
   protected int getCurrentVersion() {
      return getAtomicCounterForComponent(m_Target).get();
   }

   /**
    * Returns the atomic counter for a given component.
    *
    * @param comp the component
    * @return the atomic counter
    */
   private static AtomicInteger getAtomicCounterForComponent(final JComponent comp) {
      final AtomicInteger ret;

      // WeakHashMap is not thread-safe, and the check-then-put must be atomic so a component never
      // gets two counters. Weak keys let discarded labels be collected together with their
      // counters.
      synchronized (g_VersionCounterMap) {
         if (g_VersionCounterMap.containsKey(comp)) {
            ret = g_VersionCounterMap.get(comp);
         } else {
            ret = new AtomicInteger();
            g_VersionCounterMap.put(comp, ret);
         }
      }

      return ret;
   }
}
