/*
 * Registered as an error-info service, this provider adds one plain-text attachment. The
 * attachment lists the TCP local port recorded for each connection ID in the static map that
 * TCPSocket fills.
 */
package de.telranix.pasw.device.impl.modbus.socketstcp;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IErrorInfoProvider.class)
public class ErrorInfoProvider implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        // The provider always contributes exactly one entry.
        return Collections.<IErrorInfo>singletonList(new ErrInfo());
    }

    private static class ErrInfo implements IErrorInfo {

        @Override
        public String getFilename() {
            return "TCPSocketPortInfo.json"; // NOI18N
        }

        @Override
        public InputStream getData() throws Exception {
            // Each map entry becomes one "id: port" line, joined with newlines, e.g. "line1:
            // 50123". An empty map gives an empty stream. Line order follows the ConcurrentHashMap
            // iteration order, which is not sorted.
            String out = TCPSocket.IP_PORT_MAP.entrySet().stream()
                    .map(entry -> entry.getKey() + ": " + entry.getValue())
                    .collect(Collectors.joining("\n")); // NOI18N

            return new ByteArrayInputStream(out.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean isText() {
            return true;
        }

        @Override
        public Lookup getLookup() {
            return null;
        }
    }

}
