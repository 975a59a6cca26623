package com.mycompany.myapp;

import unnamed.ConnectionRequest;

class TaskCallback extends ConnectionRequest {
    private final UltimateHiderStub stub;
    
    TaskCallback(UltimateHiderStub stub) {
        this.stub = stub;
    }
    
    /**
     * Server error codes and exceptions for this request are ignored and never reported.
     */
    protected void handleErrorResponseCode(int serverResponse, String responseMessage) {}
    protected void handleException(Exception e) {}
}
