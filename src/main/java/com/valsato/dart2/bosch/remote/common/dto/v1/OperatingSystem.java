package com.valsato.dart2.bosch.remote.common.dto.v1;

import java.util.Locale;

/**
 * The operating systems a client can run on.
 */
public enum OperatingSystem {
  WINDOWS, LINUX, UNKNOWN;

  /**
   * Tells the running operating system from the {@code os.name} system property.
   * 
   * @return the local operating system, {@link #UNKNOWN} if it is none of the others.
   */
  public static OperatingSystem getLocal() {
    String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    if (name.startsWith("windows")) {
      return WINDOWS;
    } else if (name.startsWith("linux")) {
      return LINUX;
    }
    return UNKNOWN;
  }
}
