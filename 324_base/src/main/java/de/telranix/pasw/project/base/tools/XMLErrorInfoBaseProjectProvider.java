/*
 * Supplies error-report attachments as a single-element list holding a new XMLErrorInfoBaseProject
 * on each create call.
 */
package de.telranix.pasw.project.base.tools;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.util.Collections;
import java.util.List;

public class XMLErrorInfoBaseProjectProvider implements IErrorInfoProvider {

    public List<IErrorInfo> create() {
        return Collections.singletonList(new XMLErrorInfoBaseProject());
    }
}
