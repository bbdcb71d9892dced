/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.tcs.mobile.history;

public class EmptyModel {
}
