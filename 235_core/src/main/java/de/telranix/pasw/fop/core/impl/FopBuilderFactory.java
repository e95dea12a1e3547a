/*
 * Registered as the builder factory service, it passes each call's mode, template URL and tree
 * unchanged to a fresh FopBuilder, so calls share no builder state.
 */
package de.telranix.pasw.fop.core.impl;

import de.telranix.pasw.fop.core.api.FopMode;
import de.telranix.pasw.fop.core.api.IFopBuilder;
import de.telranix.pasw.fop.core.api.IFopBuilderFactory;

import java.net.URL;

import org.openide.util.lookup.ServiceProvider;

/**
 * Default builder factory: every call gets a new {@link FopBuilder}.
 */
@ServiceProvider(service = IFopBuilderFactory.class)
public class FopBuilderFactory implements IFopBuilderFactory {

  @Override
  public IFopBuilder createBuilder(FopMode mode, URL url, Object pojoTree) {
    return new FopBuilder(mode, url, pojoTree);
  }
}
