package com.obdaria.modulebase.crash;

/**
 * Cockroach 的回调。回调里再抛出的异常会被 Cockroach 吞掉，不会打断主线程的消息循环。
 */
public abstract class AbstractExceptionHandler {

    /**
     * 某个线程出现未捕获的异常（主线程的第一次崩溃也在这里）
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * 进入安全模式后，主线程又抛出的异常已被拦下
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /**
     * 主线程崩溃后进入安全模式：消息循环重新跑起，应用继续运行
     */
    protected abstract void onEnterSafeMode();

    /**
     * 异常出在 Activity 生命周期或界面绘制中，界面可能已黑屏
     */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
