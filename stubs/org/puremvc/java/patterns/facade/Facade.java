/*
 * Stand-in for PureMVC-Java's singleton Facade (old 1.x API, not served by any registry): mediators register under
 * their name and receive each notification they list an interest in. Only the members the app calls.
 */
package org.puremvc.java.patterns.facade;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.mediator.Mediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Facade {
    private static final Facade instance = new Facade();

    private final Map<String, Mediator> mediators = new LinkedHashMap<>();

    public static Facade getInstance() {
        return instance;
    }

    public synchronized void registerMediator(Mediator mediator) {
        mediators.put(mediator.getMediatorName(), mediator);
    }

    public synchronized Mediator removeMediator(String mediatorName) {
        return mediators.remove(mediatorName);
    }

    public void sendNotification(String name) {
        sendNotification(name, null);
    }

    public void sendNotification(final String name, final Object body) {
        List<Mediator> interested = new ArrayList<>();
        synchronized (this) {
            for (Mediator mediator : mediators.values()) {
                // Interests are read again at each send, unlike PureMVC, which reads
                // listNotificationInterests once when the mediator is registered, so a list that
                // changes later takes effect here at once.
                String[] interests = mediator.listNotificationInterests();
                if (interests != null && Arrays.asList(interests).contains(name)) {
                    interested.add(mediator);
                }
            }
        }
        INotification notification = new INotification() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public Object getBody() {
                return body;
            }
        };
        for (Mediator mediator : interested) {
            mediator.handleNotification(notification);
        }
    }
}
