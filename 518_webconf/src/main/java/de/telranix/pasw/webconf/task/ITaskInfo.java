/*
 * Describes a task's status, work done against its work load, and name; TaskInfo implements it as
 * an immutable, JSON-serializable value.
 */
package de.telranix.pasw.webconf.task;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface ITaskInfo {

    enum Status {
        PROGRESS,
        OK, ERROR
    }

    Status status();
    int workDone();
    int workLoad();
    String name();

}
