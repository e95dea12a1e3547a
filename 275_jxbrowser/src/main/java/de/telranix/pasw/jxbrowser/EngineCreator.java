/*
 * Creates a JxBrowser engine in off-screen mode with Chromium traffic disabled, using the
 * directory given as the first argument as its Chromium directory. It then exits the JVM when the
 * engine closes or crashes, and createInstance adds the license key to any caller's builder before
 * building.
 */
package de.telranix.pasw.jxbrowser;

import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.event.EngineClosed;
import com.teamdev.jxbrowser.engine.event.EngineCrashed;

import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class EngineCreator {

  private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

  public static Engine createInstance(EngineOptions.Builder builder) {
    EngineOptions.Builder builderWithLicenseKey = builder.licenseKey(LICENSE_KEY);
    return Engine.newInstance(builderWithLicenseKey.build());
  }


  public static void main(String[] args) {
    // Requires at least one argument; without one this throws ArrayIndexOutOfBoundsException.
    Path path = Paths.get(args[0]);
    EngineOptions.Builder builder = EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).chromiumDir(path).disableChromiumTraffic();

    // Leaving the try block closes the engine, which the EngineClosed listener reacts to.
    try (Engine engine = createInstance(builder)) {
      System.out.println(">>> JxBrowser binaries extracted to: " + path.toString());
      engine.on(EngineClosed.class, (EngineClosed event) -> {
        System.out.println(">>> JxBrowser Engine closed");
        System.exit(0);
      });

      engine.on(EngineCrashed.class, (EngineCrashed event) -> {
        int exitCode = event.exitCode();
        System.out.println(">>> JxBrowser Engine crashed with exitCode: " + exitCode);
        // Uses the crashed engine's exit code as the JVM's exit status.
        System.exit(exitCode);
      });
    }
  }

}
