/*
 * Process-wide registry mapping trigger type codes to lists of IStrategy classes, built lazily on
 * the first getInstance call; the constructor registers ListenBtRestartStrategy under the
 * close-Bluetooth trigger, so that entry exists before any caller adds more.
 */
package com.tencent.tws.pipe.strategy.framework;

import android.util.SparseArray;

import com.tencent.tws.pipe.strategy.btrestart.ListenBtRestartStrategy;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 连接异常后处理策略
 * <p/>
 * 根据不同的触发条件，判断执行不同的处理方案
 */
public class ConnectExtraStrategy {

    /**
     * TAG.
     */
    private static final String TAG = ConnectExtraStrategy.class.getSimpleName();

    /**
     * Singleton.
     */
    private static volatile ConnectExtraStrategy connectFailStrategy;

    // Key:触发器类型
    // Value:满足触发器类型的策略列表
    private SparseArray<ArrayList<Class>> registeTriggers = new SparseArray();
    private LinkedList<IStrategy> onRunningStrategy = new LinkedList<>();

    /**
     * Constructor.
     */
    private ConnectExtraStrategy() {
        registeStrategy(TriggerType.TRIGGER_TYPE_CLOSE_BT, ListenBtRestartStrategy.class);
    }

    /**
     * 获取本类对象.
     */
    public static ConnectExtraStrategy getInstance() {
        // Double-checked locking: the outer check skips the lock once built, the inner check stops
        // two racing threads each creating one, and the volatile field makes the finished object
        // visible to other threads.
        if (connectFailStrategy == null) {
            synchronized (ConnectExtraStrategy.class) {
                if (connectFailStrategy == null) {
                    connectFailStrategy = new ConnectExtraStrategy();
                }
            }
        }
        return connectFailStrategy;
    }

    /**
     * 注册方案.
     *
     * @param triggerType 触发器类型
     * @param strategy    策略类
     */
    public void registeStrategy(int triggerType, Class<? extends IStrategy> strategy) {
        ArrayList<Class> targetListToSave = (ArrayList<Class>) registeTriggers.get(triggerType);
        // The first class for a type creates and stores its list; nothing checks for duplicates,
        // so registering a class twice lists it twice.
        if (targetListToSave == null) {
            targetListToSave = new ArrayList<>();
            registeTriggers.put(triggerType, targetListToSave);
        }
        targetListToSave.add(strategy);
    }

    /**
     * 处理触发器对象.
     */
    public void handleTrigger(Trigger trigger) {
    }
}
