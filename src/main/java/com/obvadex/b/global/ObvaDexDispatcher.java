/*
 * Maps message strings to IEvent handlers in one static HashMap and runs a handler either by key
 * lookup or by creating a new instance of a given class.
 */
package com.obvadex.b.global;

import com.obvadex.b.start.IEvent;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 分发器，负责事件注册与事件的分发。
 * </pre>
 */
public final class ObvaDexDispatcher {

    public static HashMap<String, IEvent> hashmap = new HashMap<>();

    public static void addListener(String key, IEvent iEvent) {
        hashmap.put(key, iEvent);
    }


    /**
     * Returns the handler that was found, or null for an unknown key; anything thrown by excute is
     * printed and swallowed.
     */
    public static Object dispatcher(String msg, Object obj) {
        IEvent iEvent = null;
        try {
            iEvent = hashmap.get(msg);
            if (iEvent != null) {
                iEvent.excute(msg, obj);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return iEvent;
    }

    public static void removeAllListener() {
        hashmap.clear();
    }

    /**
     * 创建事件类的新实例，并以类名为消息执行该事件
     */
    public static Object dispatcher(Class cs, Object obj) {
        IEvent iEvent = null;
        String simpleName = cs.getName();
        try {
            // Needs an accessible no-argument constructor and does not consult the registered map;
            // the message passed is getName, the fully qualified class name.
            iEvent = (IEvent) cs.newInstance();
            if (iEvent != null) {
                iEvent.excute(simpleName, obj);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return iEvent;
    }
}
