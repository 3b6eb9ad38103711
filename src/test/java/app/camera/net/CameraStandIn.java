/*
 * Wraps a shell script that brings a camera stub up and down inside a network namespace chosen by
 * number. start runs the up step, takes the address the script prints last and publishes it in a
 * system property. close clears that property and runs the down step. Every script call goes
 * through script, which passes the number as CAM_NET and turns a failing run into an IOException.
 */
package app.camera.net;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * For tests: starts the camera stand-in (stubs/com/quavidex/stub/CameraStub.java) in its own network
 * namespace through stubs/camera-netns.sh and points the app's camera scan at it (the system property
 * quavidex.camera.broadcast). Needs root. {@code net} picks the namespace (CAM_NET of the script).
 */
public final class CameraStandIn implements AutoCloseable {
    /**
     * The namespace number picks both the script's CAM_NET and the log directory; for example, net
     * 2 reads the stub.log under the cam2 directory.
     */
    public final int net;
    public final String address;

    private CameraStandIn(int net, String address) {
        this.net = net;
        this.address = address;
    }

    /** Makes the namespace and starts the stand-in with CameraStub's arguments. */
    public static CameraStandIn start(int net, String... stubArgs) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("bash", "stubs/camera-netns.sh", "up"));
        command.addAll(Arrays.asList(stubArgs));
        String out = script(net, command).trim();
        // The address is the final output line: after trimming, lastIndexOf('\n') + 1 starts just
        // past the last newline, and with no newline it is 0, so one-line output is taken whole.
        String address = out.substring(out.lastIndexOf('\n') + 1).trim();
        System.setProperty("quavidex.camera.broadcast", address);
        return new CameraStandIn(net, address);
    }

    /** What the stand-in printed so far, one line per command it received. */
    public String log() throws IOException {
        return new String(Files.readAllBytes(new File("/tmp/quavidex-cam" + net + "/stub.log").toPath()),
                StandardCharsets.UTF_8);
    }

    /** Stops the stand-in and removes the namespace. */
    @Override
    public void close() throws IOException, InterruptedException {
        // The property is cleared before the down step runs, so it is already gone even when that
        // step fails and close throws.
        System.clearProperty("quavidex.camera.broadcast");
        script(net, Arrays.asList("bash", "stubs/camera-netns.sh", "down"));
    }

    private static String script(int net, List<String> command) throws IOException, InterruptedException {
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        builder.environment().put("CAM_NET", String.valueOf(net));
        Process process = builder.start();
        // Output is read to its end before waiting, so the 60 s limit only starts once the script
        // has closed its output; stderr is merged in, so a failure message carries both streams.
        byte[] out = process.getInputStream().readAllBytes();
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new IOException(command + " failed: " + new String(out, StandardCharsets.UTF_8));
        }
        return new String(out, StandardCharsets.UTF_8);
    }
}
