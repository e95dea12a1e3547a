package de.telranix.pasw.device.umg806.modbus.services;

import java.io.IOException;

/**
 * Provides a simple lazy loading method for {@link de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo} objects.
 * An implementation is expected to load and return the needed object in the method
 * {@link #initialize() }.
 * 
 * @param <T> Concrete type of the needed {@link de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo}
 */
public abstract class AbstractLazyLoaderDeviceInfo<T> {

   /**
    * This must be volatile for the double-checked locking in get(). Without it, another thread
    * could see a reference to a partly built object.
    */
   private volatile T m_Object;

   /**
    * This method will try to init the device info if it is needed.
    * Feel free to call it as often as you need the instance.
    *
    * @return the loaded instance
    * @throws IOException if the instance could not be loaded
    */
   public T get() throws IOException {
      T result = m_Object;
      if( result == null ) {
         synchronized( this ) {
            result = m_Object;
            if( result == null ) {
               // If initialize() throws, m_Object stays null and the next get() tries again. A
               // null result is not cached either, so it is loaded again on every call.
               m_Object = result = initialize();
            }
         }
      }
      return result;
   }

   /**
    * Method is expected to create a new fully initialized instance of the
    * wanted concrete {@link de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo}
    *
    * @return Return fully initialized instance of {@link de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo}
    * @throws IOException if the instance could not be loaded
    */
   protected abstract T initialize() throws IOException;

   /** Invalidates the current object to ensure a reloading while the next get call */
   public void invalidate() {
      synchronized( this ) {
         // This waits for any load running in get() to finish before clearing, so the next get()
         // always reloads.
         m_Object = null;
      }
   }

}
