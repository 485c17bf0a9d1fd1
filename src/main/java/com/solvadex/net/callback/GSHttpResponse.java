package com.solvadex.net.callback;

/**
 * 网关接口的响应：{"status":1,"errorCode":"","errorMessage":"","body":...}，status 为 1 时成功
 */
public class GSHttpResponse<T> {
    private int status;
    private String errorCode;
    private String errorMessage;
    private String message;
    @com.google.gson.annotations.SerializedName(value = "body", alternate = {"data"})
    private T body;

    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return errorMessage != null ? errorMessage : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "GSHttpResponse{status=" + status + ", errorCode=" + errorCode + ", message=" + getMessage() + ", body=" + body + "}";
    }
}
