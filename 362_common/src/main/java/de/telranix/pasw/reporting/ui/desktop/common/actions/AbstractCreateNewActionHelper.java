/*
 * Suggests a default name of the form prefix plus number for a new child of a data object's
 * primary folder, lets the user edit it in an input dialog and passes the accepted name to the
 * subclass. Subclasses choose which children are counted and what happens with the name.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;

public abstract class AbstractCreateNewActionHelper
{
  protected void create(MultiDataObject dObj, String prefix, String dialogTitle, String dialogText)
  {
    Set<String> usedNames = new HashSet<>();
    // Starting at 1 means the suggestion is prefix1 when no counted child carries the prefix.
    int index = 1;
    for (FileObject fileObject : dObj.getPrimaryFile().getChildren())
    {
      if (fulfillsCondition(fileObject))
      {
        String name = fileObject.getName();
        usedNames.add(name);
        if (name.startsWith(prefix))
        {
          String numberAsString = name.substring(prefix.length(), name.length());
          try
          {
            int index2 = Integer.parseInt(numberAsString);
            // The suggestion is one past the highest numeric suffix, so gaps are not reused: with
            // prefix Page and children Page1, Page3 and Pagex, index becomes 4 and Pagex is
            // skipped.
            index = Math.max(index, index2 + 1);
          }
          catch (NumberFormatException e)
          {
            // Suffix is not a number, ignore this name
          }
        }
      }
    }

    String pagename = prefix + index;

    AtomicReference<String> erg = new AtomicReference<>();
    NotifyDescriptor.InputLine input = new NotifyDescriptor.InputLine(dialogText, dialogTitle);
    
    input.setInputText(pagename);
    Object result = DialogDisplayer.getDefault().notify(input);
    // Cancelling or closing the dialog leaves processDialogInput uncalled.
    if (result == NotifyDescriptor.OK_OPTION)
    {
      String name = input.getInputText();
      if (usedNames.contains(name))
      {
        // A name typed by the user that matches an existing counted child is silently replaced by
        // the suggested name.
        name = pagename;
      }

      erg.set(name);
      processDialogInput(erg);
    }

  }

  protected abstract void processDialogInput(AtomicReference<String> erg);

  protected abstract boolean fulfillsCondition(FileObject fileObject);
}
