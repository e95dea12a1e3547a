package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;

import java.util.Collection;

public interface IExecutingEmitterManager
{
    public static interface IExecutingEmitter
    {
        public static interface IExecuteExceptionLog
        {
            /**
             * Time the last exception was recorded, as a long.
             */
            long getDate();

            Exception getLastException();
        }

        public static interface IExecutionStatistics
        {
            /**
             * Counts of triggered executions, of executions that ended with an exception, and of
             * runs still queued.
             */
            long getExecutions();

            long getExecutionsWithException();

            long getQueued();
        }

        /**
         * Lifecycle state of an emitter; getPossibleNextState reports the state it may move to
         * next.
         */
        public static enum State
        {
            DEACTIVATED,
            RUNNING,
            ERROR
        }

        IEmitterInstance getEmitter();

        /**
         * Frozen counterpart kept beside the live getEmitter() instance.
         */
        IEmitterInstance getFrozenEmitter();

        State getState();

        State getPossibleNextState();

        IExecuteExceptionLog getLastException();

        /**
         * Returns an String describing the current stats of the all-open-alarms cache value
         */
        String getAllOpenAlarmDetailsCacheStats();

        /**
         * Returns the time this emitter was initialized.
         *
         * @return time as epoch
         */
        long getTimeInitialized();

        /**
         * Returns the time this emitter was started.
         *
         * @return time as epoch
         */
        long getTimeStarted();

        /**
         * Returns the time this emitter was called last time.
         *
         * @return time as epoch or <b>0</b>
         */
        long getTimeLastRun();

        /**
         * Returns the stats since initialization how often this emitter triggered and was canceled.
         */
        IExecutionStatistics getStatisticsSinceInitialized();

        /**
         * Returns the stats since the last start how often this emitter triggered and was canceled.
         */
        IExecutionStatistics getStatisticsSinceLastStarted();

        /**
         * Forces this emitter instance to trigger in a unsynchronized interval.
         */
        void triggerExecution();
    }

    /**
     * The wildcard return type lets callers read elements but not add any.
     */
    Collection<? extends IExecutingEmitter> getAll();
}
