package com.tcs.mobile.mgaa.adapter2

/**
 * Diff settings of an adapter; the default compares items by equals().
 */
open class DiffConfig<T>
