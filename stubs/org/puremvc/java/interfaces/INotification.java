/*
 * Stand-in for PureMVC-Java's INotification (the old 1.x API the app was written against; Maven Central serves only
 * the 2.x multicore port, whose Facade has no getInstance()). Only the members the app calls.
 */
package org.puremvc.java.interfaces;

public interface INotification {
    String getName();

    Object getBody();
}
