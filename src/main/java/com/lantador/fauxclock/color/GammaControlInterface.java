/*
 * Contract for restoring gamma, setting gamma file permissions, and reaching the gamma preferences
 * and their editor.
 */
package com.lantador.fauxclock.color;

import android.content.SharedPreferences;

public abstract interface GammaControlInterface
{
  public abstract void restoreGamma();

  public abstract SharedPreferences getGammaPreferences();

  public abstract SharedPreferences.Editor getGammaEditor();

  public abstract void fixGammaPermissions();
}
