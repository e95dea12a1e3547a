package de.telranix.pasw.device.core.api.cache;

/** The Interface ICacheControl.
 */
public interface ICacheControl {
   
   /** Sets a value to setup if caching is supported or not.
    * 
    * @param supported true if cache updates are supported, false
    *        if caching is not supported.
    */
   void setCacheUpdateSupported(boolean supported);
   
   /** Returns true if cache updates are supported, false otherwise.
    * 
    * @return true, if is cache update supported
    */
   boolean isCacheUpdateSupported();
}
