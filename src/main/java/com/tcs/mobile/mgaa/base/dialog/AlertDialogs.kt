/*
 * Shorthand for an alert that carries only a message, leaving every other argument at its default.
 */
package com.tcs.mobile.mgaa.base.dialog

import com.tcs.mobile.mgaa.base.BaseView

fun BaseView.showAlertDialog(text: String) = showAlertDialog(message = text)
