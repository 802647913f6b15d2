/*
 * Base for units of work run through onExecute, either on the caller's thread by syncExecute or on
 * a shared pool by asyncExecute. The async path passes the result or exception to the success or
 * fault handler on the main looper, using whichever handler is set when the posted message runs.
 * The cancel handler is only stored and returned by this class.
 */
package com.oohla.android.common.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 服务基类：syncExecute 在当前线程执行，asyncExecute 在后台线程池执行并在主线程回调
 */
public abstract class Service {

    public interface OnSuccessHandler {
        void onSuccess(Service service, Object result);
    }

    public interface OnFaultHandler {
        void onFault(Service service, Exception e);
    }

    public interface OnCancelHandler {
        void onCancel(Service service, Object result);
    }

    /**
     * 多线程池：一个阻塞的服务不会挡住其它服务
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "service");
            thread.setDaemon(true);
            return thread;
        }
    });

    private OnSuccessHandler onSuccessHandler;
    private OnFaultHandler onFaultHandler;
    private OnCancelHandler onCancelHandler;

    protected abstract Object onExecute() throws Exception;

    /**
     * 在调用线程执行，返回结果或抛出异常
     */
    public Object syncExecute() throws Exception {
        return onExecute();
    }

    /**
     * 在后台线程执行，结果在主线程交给 OnSuccessHandler，异常交给 OnFaultHandler
     */
    public void asyncExecute() {
        // A Handler on the main looper always posts to the main thread, so asyncExecute can be
        // called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Goes through syncExecute so overrides such as RemoteService's still prepare
                    // their fields before onExecute.
                    final Object result = syncExecute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onSuccessHandler != null) {
                                onSuccessHandler.onSuccess(Service.this, result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onFaultHandler != null) {
                                onFaultHandler.onFault(Service.this, e);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setOnSuccessHandler(OnSuccessHandler onSuccessHandler) {
        this.onSuccessHandler = onSuccessHandler;
    }

    public void setOnFaultHandler(OnFaultHandler onFaultHandler) {
        this.onFaultHandler = onFaultHandler;
    }

    public OnCancelHandler getOnCancelHandler() {
        return onCancelHandler;
    }

    public void setOnCancelHandler(OnCancelHandler onCancelHandler) {
        this.onCancelHandler = onCancelHandler;
    }
}
