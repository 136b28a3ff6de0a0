package com.obdaria.modulebase.crash;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

/**
 * 崩溃兜底：接管默认的未捕获异常处理。主线程崩溃时不结束进程，而是在原线程上重新跑
 * Looper.loop()（安全模式），之后主线程的异常都在这里拦下并交给处理器。
 */
public final class Cockroach {

    private static final String TAG = "Cockroach";

    private static AbstractExceptionHandler sHandler;

    private Cockroach() {
    }

    /**
     * 只装一次，重复调用无效
     *
     * @param context 应用 Context（与调用方的约定，当前实现用不到）
     * @param handler 异常回调
     */
    public static synchronized void install(Context context, AbstractExceptionHandler handler) {
        if (sHandler != null) {
            return;
        }
        sHandler = handler;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            notify(() -> sHandler.onUncaughtExceptionHappened(thread, throwable));
            if (thread == Looper.getMainLooper().getThread()) {
                checkBlackScreen(throwable);
                safeMode();
            }
        });
    }

    /**
     * 主线程的消息循环已因异常退出：在这里重新跑起来，不再返回
     */
    private static void safeMode() {
        notify(sHandler::onEnterSafeMode);
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                checkBlackScreen(e);
                notify(() -> sHandler.onBandageExceptionHappened(e));
            }
        }
    }

    /**
     * 堆栈经过 Activity 的生命周期处理或 Choreographer（测量、布局、绘制）时，界面可能停在黑屏
     */
    private static void checkBlackScreen(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                String cls = element.getClassName();
                if ("android.view.Choreographer".equals(cls)
                        || ("android.app.ActivityThread".equals(cls) && element.getMethodName().contains("Activity"))) {
                    notify(() -> sHandler.onMayBeBlackScreen(e));
                    return;
                }
            }
        }
    }

    private static void notify(Runnable callback) {
        try {
            callback.run();
        } catch (Throwable t) {
            Log.e(TAG, "exception handler failed", t);
        }
    }
}
