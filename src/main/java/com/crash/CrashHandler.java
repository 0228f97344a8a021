package com.crash;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常：记录日志（有保存者时交给它保存），再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final LogSaver saver;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(LogSaver saver) {
        this.saver = saver;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter log = new StringWriter();
        ex.printStackTrace(new PrintWriter(log));
        Log.e("CrashHandler", log.toString());
        if (saver != null) {
            saver.saveLog(log.toString());
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    public interface LogSaver {
        void saveLog(String log);
    }
}
