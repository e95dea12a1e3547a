package de.telranix.pasw.programming.basic;

import de.telranix.pasw.programming.tools.ResourceTool;

import java.awt.Component;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Validate (named) variable names
 *
 */

public class BasicVariableValidator
{

   /**
    * An ASCII letter followed by ASCII letters or digits. Because of \A and \z, find() must match
    * the whole name. The empty string fails.
    */
   private final static Pattern PATTERN =
         Pattern.compile("\\A[a-zA-Z][a-zA-Z0-9]*\\z");

   /**
    * Variablenname überprüfen OHNE Fehlermeldung
    *
    * @param name  der Variablenname
    * @return TRUE - gültiger Variablenname
    */
   public static boolean validate(final String name)
   {
      // Both checks always run, and no dialog is shown.
      boolean result = validateFormat(name);
      result &= validateLength(name);
      return result;
   }

   /**
    * Variablenname überprüfen MIT Fehlermeldung (wenn parentComponent!= null)
    *
    * @param name  der Variablenname
    * @param parentComponent   die Komponente, über oder auf welcher die Fehlermeldungen angezeigt werden
    * @return TRUE - gültiger Variablenname
    */
   public static boolean validate(final String name, final Component parentComponent)
   {
      boolean formResult = validateFormat(name);
      // Error dialogs are shown only when a component is given. The length message is shown only
      // if the format is valid, so at most one dialog appears.
      if ((parentComponent != null))
      {
         if (!formResult)
         {
            String msg = ResourceTool.getResource("BasicVariableValidator.FormatOfVariable");
            String title = ResourceTool.getResource("PASW.Error");
            JOptionPane.showMessageDialog(parentComponent, msg, title,
                                          JOptionPane.ERROR_MESSAGE);
         }
      }
      boolean lengthResult = validateLength(name);
      if ((parentComponent != null))
      {
         if (!lengthResult && formResult)
         {
            String msg = ResourceTool.getResource("BasicVariableValidator.LengthVariable");
            String title = ResourceTool.getResource("PASW.Error");
            JOptionPane.showMessageDialog(parentComponent, msg, title,
                                          JOptionPane.ERROR_MESSAGE);
         }
      }
      return formResult && lengthResult;
   }

   private static boolean validateFormat(final String name)
   {
      boolean result = true;
      // A null name throws here.
      Matcher matcher = PATTERN.matcher(name);
      if (!matcher.find())
      {
         result = false;
      }
      return result;
   }

   /**
    * Erlaubte Länge: 32 Zeichen
    */
   private static boolean validateLength(final String name)
   {
      // A name of exactly 32 characters is still valid.
      return name.length() <= 32;
   }

}
