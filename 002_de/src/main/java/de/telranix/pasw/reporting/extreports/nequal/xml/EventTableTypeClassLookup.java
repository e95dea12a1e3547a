package de.telranix.pasw.reporting.extreports.nequal.xml;

/* Lazily resolves the EventTableType class whose class loader locates the schema type system. */
class EventTableTypeClassLookup
{
  static Class eventTableTypeClass;
  
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rethrown as an Error with the cause kept, because a field initializer cannot throw checked
      // exceptions.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
