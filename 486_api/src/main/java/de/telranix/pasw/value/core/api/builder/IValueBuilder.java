/*
 * Fluent builder for IValue: every setter returns the builder itself so calls chain, and build()
 * produces the value. Type and tariff may be supplied either as full tags or as lightweight
 * tokens.
 */
package de.telranix.pasw.value.core.api.builder;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.ITagToken;
import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;

/**
 * Builder for {@link IValue}s.
 */
public interface IValueBuilder extends ITaggedBuilder<IValueBuilder> {

  IValueBuilder type(IType type);

  IValueBuilder type(ITypeToken type);

  IValueBuilder tariff(ITariff tariff);

  IValueBuilder tariff(ITagToken<ITariff> tariff);

  /**
   * Varargs, so any number of indices, including none, can be passed.
   */
  IValueBuilder index(int... indices);

  IValueBuilder remove(Class<? extends ITag> tagClazz);

  IValue build();
}
