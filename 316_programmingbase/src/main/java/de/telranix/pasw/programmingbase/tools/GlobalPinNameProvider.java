package de.telranix.pasw.programmingbase.tools;

/**
 * These are fixed pin identifiers and are not translated. GlobalTranslationProvider supplies the
 * display texts. Changing any of these strings changes the identifier of that pin.
 */
public class GlobalPinNameProvider
{
  /**
   * @return the result pin name
   */
  public static String getNameForResultPin()
  {
    return "result";
  }

  /**
   * @return the input pin name
   */
  public static String getNameForInputPin()
  {
    return "input";
  }

  /**
   * @return the in pin name
   */
  public static String getNameForInPin()
  {
    return "in";
  }

  /**
   * @return the out pin name
   */
  public static String getNameForOutPin()
  {
    return "out";
  }

  /**
   * @return the value pin name
   */
  public static String getNameForValuePin()
  {
    return "value";
  }

  /**
   * @return the a pin name
   */
  public static String getPinNameForVariableA()
  {
    return "a";
  }

  /**
   * @return the b pin name
   */
  public static String getPinNameForVariableB()
  {
    return "b";
  }

  /**
   * @return the c pin name
   */
  public static String getPinNameForVariableC()
  {
    return "c";
  }

  /**
   * @return the d pin name
   */
  public static String getPinNameForVariableD()
  {
    return "d";
  }

  /**
   * @return the state pin name
   */
  public static String getPinNameForOutState()
  {
    return "outState";
  }

    /**
   * @return the start pin name
   */
  public static String getPinNameForOutStart()
  {
    return "outStart";
  }

    /**
   * @return the end pin name
   */
  public static String getPinNameForOutEnd()
  {
    return "outEnd";
  }
  
}
