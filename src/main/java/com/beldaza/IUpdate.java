/*
 * Plugin type 8: the game's update check.
 */
package com.beldaza;

public interface IUpdate {

    boolean isSupportMethod(String methodName);

    void queryUpdate();
}
