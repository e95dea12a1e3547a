package de.telranix.pasw.configurationui;

import com.google.common.base.Function;

import de.telranix.pasw.configurationui.simplelistviewedit.ISelectionComponentWrapper;

import javax.swing.ButtonGroup;

/**
 * Erzeugt eine Wrapper um ein RadioButton.
 * Alle gleich gruppierten Radio Buttons ({@link ButtonGroup}) stellen ein Wert von Auswahloptionen dar.
 *
 *
 * @param <T> Typ des Items
 */
public class SetRadioEditorCreator<T> implements Function<T, ISelectionComponentWrapper<T>> {

  /**
   * Shared by every wrapper this creator makes, so selecting one item's radio button deselects the
   * others.
   */
  private final ButtonGroup m_BtnGroup;

  public SetRadioEditorCreator(ButtonGroup btnGroup) {
    m_BtnGroup = btnGroup;
  }

  @Override
  public ISelectionComponentWrapper<T> apply(T item) {
    return new SetRadioElementWrapper<>(item, m_BtnGroup);
  }
}
