package de.telranix.pasw.rest.cloudbridge.endpoints.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.ws.rs.NameBinding;

/**
 * This Annotation is used to check if the current user has the required permissions to access the annotated method
 */
@NameBinding
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckCloudBridgePermission {
}
