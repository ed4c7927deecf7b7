package com.lantador.fauxclock.memory;

import android.content.SharedPreferences;

/**
 * Contract for a compressed-memory controller: availability and state checks, counters, setters,
 * and SharedPreferences access. save and reload are part of every implementation.
 */
public interface ZControlInterface {
  boolean isAvailable();

  boolean isAutoStart();

  boolean isBusy();

  boolean isRunning();

  boolean isEnabled();

  boolean isReady();

  boolean isSupported();

  boolean isWritable();

  String getAlgorithm();

  int getMaxLevel();

  int getMinLevel();

  int getRatio();

  int getReads();

  int getWrites();

  long getDataSize();

  SharedPreferences getPreferences();

  SharedPreferences.Editor getEditor();

  void setDiskSize(final long sizeMB);

  void setLimit(final int sizeMB);

  void setMaxPages(int numberMax);

  void setThreshold(int threshold);

  void setSwappiness(int swp);

  void setThresholdEnabled(int maxLevel, boolean threshold_enable);

  void setPriority(int priority);

  void setFlag(String keyName, boolean flag);

  void putBoolean(String keyName, boolean value);

  void save();

  void reload();
}
