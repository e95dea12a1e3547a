/*
 * Static facade over an optional IPerformanceService that Lookup finds once, when the class is
 * initialised. If no service is found, every log method does nothing and every timer Optional is
 * empty. Meters and timers are named from the connection string and a fixed prefix joined by an
 * underscore. Counters use the name they are given. Callers pair startTimerModbusTransaction with
 * stopTimer, passing the returned Optional.
 */
package de.telranix.pasw.device.impl.modbus.statistic;

import de.telranix.pasw.performance.core.performance.api.ICounter;
import de.telranix.pasw.performance.core.performance.api.IMeter;
import de.telranix.pasw.performance.core.performance.api.IMetricTimer;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.performance.core.performance.api.IReporter;

import java.util.Optional;

import org.openide.util.Lookup;

public final class ModbusStatistic {

    private static final String UNIT_TRANSACTION = "transaction"; // NOI18N
    private static final String UNIT_TRANSACTIONS = "transactions"; // NOI18N
    private static final String UNIT_BYTES = "bytes"; // NOI18N
    private static final String PREFIX_BYTES_READ_SUCCESS = "readBytes"; // NOI18N
    private static final String PREFIX_BYTES_READ_FAIL = "failedReadBytes"; // NOI18N
    private static final String PREFIX_BYTES_SEND_SUCCESS = "sendBytes"; // NOI18N
    private static final String PREFIX_BYTES_SEND_FAIL = "failedSendBytes"; // NOI18N
    private static final String PREFIX_PACKETS_SUCCESS = "transferredPackets"; // NOI18N
    private static final String PREFIX_PACKETS_FAIL = "failedPackets"; // NOI18N
    private static final String PREFIX_TRANSACTION_TIME = "timeTransaction"; // NOI18N

    /**
     * Derived once from the service found at class load. It stays empty when there is no service
     * or when getConsoleReporter returns null, because Optional.map turns a null result into
     * empty.
     */
    private static final Optional<IReporter> g_ModbusReporter;

    /**
     * Public, static and non-final. Replacing it affects later meter, timer and counter lookups,
     * but not the reporter, which was computed when the class loaded.
     */
    public static Optional<IPerformanceService> optPerfService = Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));

    static {
        g_ModbusReporter = optPerfService.map(perfService -> perfService.getConsoleReporter());
    }

    private ModbusStatistic() {
    }

    public static void logReadBytes(String connString, int bytesRead) {
        // Marks bytesRead events in the unit "bytes", so one call records the whole byte count at
        // once.
        getMeter(connString, PREFIX_BYTES_READ_SUCCESS, UNIT_BYTES).ifPresent(t -> t.mark(bytesRead));
    }

    public static void logFailedReadBytes(String connString, int bytesToRead) {
        getMeter(connString, PREFIX_BYTES_READ_FAIL, UNIT_BYTES).ifPresent(t -> t.mark(bytesToRead));
    }

    public static void logTransferredPackets(String connString) {
        // Marks a single event, counting one packet per call.
        getMeter(connString, PREFIX_PACKETS_SUCCESS, UNIT_TRANSACTIONS).ifPresent(IMeter::mark);
    }

    public static void logFailedPackets(String connString) {
        getMeter(connString, PREFIX_PACKETS_FAIL, UNIT_TRANSACTIONS).ifPresent(IMeter::mark);

    }

    public static void logSendBytes(String connString, int bytesSended) {
        getMeter(connString, PREFIX_BYTES_SEND_SUCCESS, UNIT_BYTES).ifPresent(t -> t.mark(bytesSended));
    }

    public static void logFailedSendBytes(String connString, int bytesToSend) {
        getMeter(connString, PREFIX_BYTES_SEND_FAIL, UNIT_BYTES).ifPresent(t -> t.mark(bytesToSend));
    }

    private static Optional<IMeter> getMeter(String connString, String namePrefix, String countUnit) {
        // Example: connString "line1" with prefix "readBytes" gives the meter name
        // "line1_readBytes" in unit "bytes". Each call asks the service for the meter again by
        // that name.
        return optPerfService.map(perfSrvc -> perfSrvc.getMeter(String.format("%s_%s", connString, namePrefix), countUnit));
    }

    public static Optional<IMetricTimer> startTimerModbusTransaction(String connString) {
        return startTimer(connString, PREFIX_TRANSACTION_TIME, UNIT_TRANSACTION);
    }

    private static Optional<IMetricTimer> startTimer(String connString, String namePrefix, String eventUnit) {
        // The timer is started before the Optional is returned. With no service the result is
        // empty, and stopTimer then does nothing.
        return optPerfService.map(perfSrvc -> perfSrvc.getTimer(String.format("%s_%s", connString, namePrefix), eventUnit)).map(timer -> {
            timer.start();
            return timer;
        });
    }
    
    public static void stopTimer(Optional<IMetricTimer> timer) {
        timer.ifPresent(IMetricTimer::stop);
    }
    
    private static Optional<ICounter> getCounter(String counterName) {
        // The name is used exactly as given, with no connection prefix. Counters such as
        // "UDPSockets_Opened" are therefore shared by all connections.
        return optPerfService.map(perfSrvc -> perfSrvc.getCounter(counterName));
    }
    
    public static void logCountEvent(String counterName) {
        getCounter(counterName).ifPresent(ICounter::increment);
    }

}
