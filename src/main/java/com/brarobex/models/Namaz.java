/*
 * Plain record pairing an index with a time value and a flag marking whether that time falls on
 * the next day.
 */
package com.brarobex.models;

public class Namaz {
  public int index;
  public long time;
  public boolean isTomorrow;

  public Namaz(int index, long time, boolean isTomorrow) {
    this.index = index;
    this.time = time;
    this.isTomorrow = isTomorrow;
  }

  @Override
  public String toString() {
    return "Namaz{" +
        "index=" + index +
        ", time=" + time +
        ", isTomorrow=" + isTomorrow +
        '}';
  }
}
