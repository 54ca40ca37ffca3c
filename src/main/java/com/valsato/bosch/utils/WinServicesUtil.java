package com.valsato.bosch.utils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Queries and starts Windows services through the service control program {@code sc}.
 */
public class WinServicesUtil {

  /** The {@code STATE : <n>  <NAME>} line that sc prints. */
  private static final Pattern STATE_LINE = Pattern.compile("STATE\\s*:\\s*\\d+\\s+(\\w+)");

  /**
   * The states that sc reports for a service.
   */
  public enum ServiceState {
    UNKNOWN_STATE, STOPPED, START_PENDING, STOP_PENDING, RUNNING, CONTINUE_PENDING, PAUSE_PENDING, PAUSED
  }

  /**
   * Runs {@code sc query} for the service.
   * 
   * @param serviceName
   *          the name of the service.
   * @return the state sc reports.
   * @throws IOException
   *           if sc can't be run or fails; it carries what sc printed.
   */
  public ServiceState checkService(String serviceName) throws IOException {
    return runSc("query", serviceName);
  }

  /**
   * Runs {@code sc start} for the service.
   * 
   * @param serviceName
   *          the name of the service.
   * @return the state sc reports.
   * @throws IOException
   *           if sc can't be run or fails; it carries what sc printed.
   */
  public ServiceState startService(String serviceName) throws IOException {
    return runSc("start", serviceName);
  }

  private ServiceState runSc(String command, String serviceName) throws IOException {
    Process process = new ProcessBuilder("sc", command, serviceName).redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes());
    try {
      if (process.waitFor() != 0) {
        throw new IOException("sc " + command + " " + serviceName + " failed: " + output.trim());
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InterruptedIOException("Interrupted waiting for sc");
    }
    Matcher matcher = STATE_LINE.matcher(output);
    if (matcher.find()) {
      for (ServiceState state : ServiceState.values()) {
        if (state.name().equals(matcher.group(1))) {
          return state;
        }
      }
    }
    return ServiceState.UNKNOWN_STATE;
  }
}
