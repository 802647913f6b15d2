/*
 * Stand-in for PureMVC-Java's Mediator (old 1.x API, not served by any registry). Only the members the app calls.
 */
package org.puremvc.java.patterns.mediator;

import org.puremvc.java.interfaces.INotification;

public class Mediator {
    private final String mediatorName;
    protected Object viewComponent;

    public Mediator(String mediatorName, Object viewComponent) {
        this.mediatorName = mediatorName;
        this.viewComponent = viewComponent;
    }

    public String getMediatorName() {
        return mediatorName;
    }

    public String[] listNotificationInterests() {
        return new String[0];
    }

    public void handleNotification(INotification notification) {
    }
}
