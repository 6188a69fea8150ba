/*
 * Plain mutable holder for four text values, each read or replaced directly by its getter and
 * setter with no checks or conversion. Every field starts as null until its setter runs.
 */
package com.sg.velnoto.bean;

public class NegotiateBean {
    private String user_service;
    private String rejected;  		//拒绝
    /**
     * Stored as raw text, so nothing here parses it or checks its format.
     */
    private String ctime;
    private String operation;

    public String getUser_service() {
        return user_service;
    }

    public void setUser_service(String user_service) {
        this.user_service = user_service;
    }

    public String getRejected() {
        return rejected;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
