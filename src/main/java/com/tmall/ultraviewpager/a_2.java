/*
 * Chainable interface: every method except a returns an a_2, so setter calls such as h(left, top,
 * right, bottom) can be strung together.
 */
package com.tmall.ultraviewpager;

public abstract interface a_2
{
  public abstract void a();
  
  public abstract a_2 c(UltraViewPager.c_2 mode);
  
  public abstract a_2 e(int value);
  
  public abstract a_2 f(int value);
  
  public abstract a_2 h(int left, int top, int right, int bottom);
  
  public abstract a_2 i(int value);
  
  public abstract a_2 j(int value);
}
