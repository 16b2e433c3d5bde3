/*
 * Plugin type 7: the player feedback page.
 */
package com.beldaza;

public interface IFeedback {

    boolean isSupportMethod(String methodName);

    void openFeedback();
}
