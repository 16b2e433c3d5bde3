/*
 * Plugin type 14: location.
 */
package com.beldaza;

/**
 * Three calls with no arguments and no return value.
 */
public interface ILbs {

    boolean isSupportMethod(String methodName);

    void startLbs();

    void stopLbs();

    void reStartLbs();
}
