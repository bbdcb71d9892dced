/*
 * Callback contract whose one method reports an unauthorized state.
 */
package com.tcs.mobile.mgaa.listener;

public interface UnauthorizedListener {
    void unauthorized();
}
