/*
 * Declares what a zram and swap controller offers: checks for zram, frontswap and cleancache
 * support, and getters for limits and sizes. It also has setters for tuning values, swap on and
 * off per device, a SharedPreferences object with its editor, and save and reload.
 */
package com.lantador.fauxclock.memory;

import android.content.SharedPreferences;

public interface ZControlInterface {
  boolean hasZram();

  boolean isAutoStart();

  boolean isBusy();

  boolean hasFrontSwap();

  boolean isEnabled();

  boolean hasCleanCache();

  boolean isSupported();

  boolean isWritable();

  String getZramDevice();

  int getLimit();

  int getMinLevel();

  int getPriority();

  int getThreshold();

  int getSwappiness();

  long getDataSize();

  SharedPreferences getPreferences();

  SharedPreferences.Editor getEditor();

  void setDiskSize(final long bytes);

  void setLimit(final int ratio);

  void setMaxPages(int numberMax);

  void setThreshold(int threshold);

  void setSwappiness(int swp);

  void setLaptopMode(int laptopMode, boolean persist);

  void setPriority(int priority);

  void swapOff(String device, boolean persist);

  void swapOn(String device, boolean persist);

  void save();

  void reload();
}
