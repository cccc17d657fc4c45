/*
 * Receives a task's success flag and its result object.
 */
package com.jalralin.sharefriend.task;

public abstract interface LoadCallback {
    public abstract void onResult(boolean success, Object result);
}
