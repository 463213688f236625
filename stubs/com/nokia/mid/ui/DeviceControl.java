package com.nokia.mid.ui;

/**
 * Stand-in for Nokia's DeviceControl, which no registry serves: the game only declares a field of
 * this type.
 */
public class DeviceControl {
}
