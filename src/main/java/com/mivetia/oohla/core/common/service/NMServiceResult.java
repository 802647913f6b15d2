/*
 * Abstract base for service results: it holds a status code and a result version string set by
 * callers, and each subclass turns its status into a message.
 */
package com.mivetia.oohla.core.common.service;

/**
 * 业务服务结果的基类：状态码和结果版本
 */
public abstract class NMServiceResult {

    private int status;

    private String resultVersion;

    public NMServiceResult() {
        super();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResultVersion() {
        return resultVersion;
    }

    public void setResultVersion(String resultVersion) {
        this.resultVersion = resultVersion;
    }

    public abstract String getStatusMessage();
}
