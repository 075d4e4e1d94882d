/*
 * Pairs an integer event type with a text message.
 */
package com.obvadex.tgbus.home.beans;

public class EventMsgBean {

    public int eventType;
    public String eventMsg;
}
