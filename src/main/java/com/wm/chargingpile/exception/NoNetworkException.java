/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package com.wm.chargingpile.exception;

/**
 * 无网络异常
 */
public class NoNetworkException extends RuntimeException {

    public NoNetworkException(String message) {
        super(message);
    }
}
