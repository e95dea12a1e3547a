/*
 * Registered as the ISourceTagFactory lookup service, it supplies source tags: the online and
 * historical tags are shared instances created once with the class, while any other name gets a
 * new SourceTag per call.
 */
package de.telranix.pasw.device.impl.base.tag;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTagFactory;

/**
 *
 * Implementation of ISourceTagFactory.
 * 
 */
@ServiceProvider(service = de.telranix.pasw.device.core.value.api.tag.ISourceTagFactory.class)
public class SourceTagFactory implements ISourceTagFactory {

    private static final SourceTag SOURCE_TAG_HIST
                = new SourceTag("historical");
    private static final SourceTag SOURCE_TAG_ONLINE
                = new SourceTag("online");
    
    @Override
    public ISourceTag getInstance(String dd) {
        // Not cached, so equal names yield distinct objects.
        return new SourceTag(dd);
    }

    @Override
    public ISourceTag createOnline() {
        return SOURCE_TAG_ONLINE;
    }

    @Override
    public ISourceTag createHistorical() {
        return SOURCE_TAG_HIST;
    }
    
}
