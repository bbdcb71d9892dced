/*
 * Common parent that makes each subclass Java-serializable; it adds no fields or methods of its
 * own.
 */
package com.tcs.mobile.mgaa.common.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
