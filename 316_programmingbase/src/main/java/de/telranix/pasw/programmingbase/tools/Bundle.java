/*
 * Gives a typed accessor for each localized widget message, each looking up its key through
 * NbBundle in the Bundle properties of this class's package. This class keeps no copy of the text.
 * EBooleanConstant reads the true/false texts once, when its constants are created, so those keep
 * the language that was active at that time. GlobalTranslationProvider calls these methods anew on
 * every request.
 */
package de.telranix.pasw.programmingbase.tools;

import org.openide.util.NbBundle;

class Bundle
{
  static String JasicWidget_BooleanValueConstant_False_Text()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.BooleanValueConstant.False.Text" );
  }

  static String JasicWidget_BooleanValueConstant_True_Text()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.BooleanValueConstant.True.Text" );
  }

  static String JasicWidget_Empty()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Empty" );
  }

  static String JasicWidget_Pins_In()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Pins.In" );
  }

  static String JasicWidget_Pins_Out()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Pins.Out" );
  }

  static String JasicWidget_Pins_Result()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Pins.Result" );
  }

  static String JasicWidget_Pins_Value()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Pins.Value" );
  }

  static String JasicWidget_Variables_A()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Variables.A" );
  }

  static String JasicWidget_Variables_B()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Variables.B" );
  }

  static String JasicWidget_Variables_C()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Variables.C" );
  }

  static String JasicWidget_Variables_D()
  {
    return NbBundle.getMessage( Bundle.class, "JasicWidget.Variables.D" );
  }

  /**
   * This is a method named like the class, not a constructor, so the class still has its default
   * constructor.
   */
  private void Bundle()
  {
  }
}
