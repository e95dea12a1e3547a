/*
 * Adapts SetBooleanElementEditor to the selection-wrapper base class. The panel is created lazily
 * and bound to a set element together with the wrapper's item. Its name and label are then applied
 * through runInEDT. clearEditor unbinds the element but keeps the panel.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.simplelistviewedit.BaseSelectionCompWrapper;

import java.util.Set;

import javax.swing.JComponent;

public class SetBooleanElementWrapper<T> extends BaseSelectionCompWrapper<T> {
  private SetBooleanElementEditor<T> m_SBEEdit = null;

  public SetBooleanElementWrapper(T item) {
    super(item);
  }

  private void createComponent() {
    if(m_SBEEdit == null)
    {
      m_SBEEdit = new SetBooleanElementEditor<>();
    }
  }

  @Override
  public JComponent getEditComponent(boolean createIfNull) {
    // With createIfNull false this returns null until some call has created the panel.
    if(createIfNull)
    {
      createComponent();
    }
    return m_SBEEdit;
  }

  @Override
  public void setElement(final Element<Set<T>> setEle) {
    // Binding runs on the calling thread, while naming and labelling are handed to runInEDT.
    createComponent();
    m_SBEEdit.setElement(setEle, getItem());

    Runnable guiRunner = new Runnable()
    {
      @Override
      public void run()
      {
        // The name combines element name and name extension, so each item's editor gets its own
        // component name.
        m_SBEEdit.setName(String.format("sbee_%s_%s", setEle.getName(), getNameExtension()));
        m_SBEEdit.setLabel(getDisplayString());
      }
    };
    runInEDT(guiRunner);
  }

  @Override
  public void enableComponent(final boolean enabled) {
    Runnable guiRunner = new Runnable()
    {
      @Override
      public void run()
      {
        if(m_SBEEdit != null)
        {
          m_SBEEdit.setEnabled(enabled);
        }
      }
    };
    runInEDT(guiRunner);
  }

  @Override
  public void clearEditor() {
    if(m_SBEEdit != null) {
      m_SBEEdit.setElement(null, null);
    }
  }
}
