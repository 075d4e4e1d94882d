package com.obvadex.b.start;

/**
 * An event that ObvaDexDispatcher creates and runs: the engine and every ad task.
 */
public interface IEvent {

    void excute(String msg, Object obj);
}
