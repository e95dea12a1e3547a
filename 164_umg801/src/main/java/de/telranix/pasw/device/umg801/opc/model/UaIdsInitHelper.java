/*
 * Holds the model namespace, built from its URI, which the node id factories pair with each
 * number.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNamespace;

class UaIdsInitHelper {
  static UaNamespace NAMESPACE = UaNamespace.from("https://opc.telranix.de/umg801/public");
}
