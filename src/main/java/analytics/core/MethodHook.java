package analytics.core;

import java.lang.reflect.Method;

/**
 * 方法调用回调.
 */
public interface MethodHook {

    /**
     * @param thiz   调用者
     * @param method 方法
     * @param args   参数
     */
    void onBefore(Object thiz, Method method, Object[] args);

    /**
     * @param thiz   调用者
     * @param method 方法
     * @param args   参数
     * @param result 返回值
     */
    void onAfter(Object thiz, Method method, Object[] args, Object result);
}
