package de.telranix.pasw.programmingbase.tools;

/**
 * Each method looks up its text through Bundle on every call, so the result follows the current
 * locale.
 */
public class GlobalTranslationProvider
{

  /**
   * @return result pin text
   */
  public static String getTranslationForResultPin()
  {
    return Bundle.JasicWidget_Pins_Result();
  }

  /**
   * @return in pin text
   */
  public static String getTranslationForInPin()
  {
    return Bundle.JasicWidget_Pins_In();
  }

  /**
   * @return out pin text
   */
  public static String getTranslationForOutPin()
  {
    return Bundle.JasicWidget_Pins_Out();
  }

  /**
   * @return value pin text
   */
  public static String getTranslationForValuePin()
  {
    return Bundle.JasicWidget_Pins_Value();
  }

  /**
   * @return a variable name
   */
  public static String getTranslationForVariableA()
  {
    return Bundle.JasicWidget_Variables_A();
  }

  /**
   * @return b variable name
   */
  public static String getTranslationForVariableB()
  {
    return Bundle.JasicWidget_Variables_B();
  }

  /**
   * @return c variable name
   */
  public static String getTranslationForVariableC()
  {
    return Bundle.JasicWidget_Variables_C();
  }

  /**
   * @return d variable name
   */
  public static String getTranslationForVariableD()
  {
    return Bundle.JasicWidget_Variables_D();
  }

  /**
   * @return "a=b"
   */
  public static String getTranslationAEqualB()
  {
    // The separator is put between the translated texts, so if A and B were "x" and "y" the result
    // would be "x=y". Other comparison formats work the same way, e.g. "x>=y".
    return String.format( "%s=%s", Bundle.JasicWidget_Variables_A(), Bundle.JasicWidget_Variables_B() );
  }

  /**
   * @return "a>b"
   */
  public static String getTranslationAGreaterB()
  {
    return String.format( "%s>%s", Bundle.JasicWidget_Variables_A(), Bundle.JasicWidget_Variables_B() );
  }

  /**
   * @return "a>=b"
   */
  public static String getTranslationAGreaterEqualB()
  {
    return String.format( "%s>=%s", Bundle.JasicWidget_Variables_A(), Bundle.JasicWidget_Variables_B() );
  }

  /**
   * @return "a<b"
   */
  public static String getTranslationALessB()
  {
    return String.format( "%s<%s", Bundle.JasicWidget_Variables_A(), Bundle.JasicWidget_Variables_B() );
  }

  /**
   * @return "a<=b"
   */
  public static String getTranslationALessEqualB()
  {
    return String.format( "%s<=%s", Bundle.JasicWidget_Variables_A(), Bundle.JasicWidget_Variables_B() );
  }

  /**
   * @return the empty text in angle brackets
   */
  public static String getTranslationForEmpty()
  {
    return String.format( "<%s>", Bundle.JasicWidget_Empty() );
  }
}
