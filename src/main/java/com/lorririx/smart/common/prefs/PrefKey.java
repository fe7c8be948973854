/*
 * Key contract for BasePreferences: name() becomes the stored preference key.
 */
package com.lorririx.smart.common.prefs;

public interface PrefKey {
    String name();
}
