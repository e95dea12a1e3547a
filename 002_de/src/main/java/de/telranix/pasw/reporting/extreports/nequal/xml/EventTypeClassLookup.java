package de.telranix.pasw.reporting.extreports.nequal.xml;

/* Lazily resolves the EventType class whose class loader locates the schema type system. */
class EventTypeClassLookup
{
  static Class eventTypeClass;
  
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Wrapped as an Error with the cause kept, so a field initializer can throw it.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
