/*
 * Issues Triggers with ids counting up from 0 under a class lock, resetting to 0 once the counter
 * reaches Integer.MAX_VALUE.
 */
package com.tencent.tws.pipe.strategy.framework;

/**
 * Trigger工厂
 *
 */
public class TriggerFactory {

    private static int id = 0;

    public synchronized static Trigger createTrigger(int type, String msg) {
        Trigger trigger = new Trigger(id, type, msg);
        id++;
        if (id == Integer.MAX_VALUE) {
            id = 0;
        }
        return trigger;
    }
}
