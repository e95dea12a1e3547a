package de.telranix.pasw.reporting.extreports.nequal.xml;

/* Lazily resolves the EventTypeType class whose class loader locates the schema type system. */
class EventTypeTypeClassLookup
{
  /**
   * Null until EventTypeType.type first initializes; after that it holds that interface's Class.
   */
  static Class eventTypeTypeClass;
  
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
