package de.telranix.pasw.reporting.extreports.nequal.xml;

  /**
  * Holds the cached class used to locate the schema type system of SpectralValueType.
  */
  
  class SpectralValueTypeClassHelper
  {
    /**
    * Loads the named class; a missing class is reported as NoClassDefFoundError.
    */
    static java.lang.Class loadClass ( java.lang.String className )
    {
      // Class.forName resolves the name through the loader that defined this helper.
      try {
        return java.lang.Class.forName(className);
      }
      catch ( java.lang.ClassNotFoundException e ) {
        // ClassNotFoundException is checked and cannot leave a field initializer, so it is
        // rethrown as an Error.
        throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError( ).initCause( e );
      }
    }
    
    /**
     * Filled on first use; unsynchronized, so concurrent first uses may each load it.
     */
    static java.lang.Class spectralValueTypeClass; 
  }
