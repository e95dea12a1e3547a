/*
 * Registers ItemCountInfo as an error-report attachment through the NetBeans service registry,
 * giving a list with one new instance on each call.
 */
package de.telranix.pasw.project.base.tools;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.util.Collections;
import java.util.List;

@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class ItemCountCSVErrorInfoProvider implements IErrorInfoProvider {

    public List<IErrorInfo> create() {
        return Collections.singletonList(new ItemCountInfo());
    }
}
