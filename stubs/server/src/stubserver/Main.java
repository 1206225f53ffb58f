// Part of the replacement server for the app's backend: command-line start (java stubserver.Main [--test] [--host H] [--port N] [--data DIR]).
package stubserver;

import java.nio.file.Path;

public class Main {
    /** Starts a server; tests call this in-process (port 0 picks a free port). */
    public static Server start(Path dataDir, String host, int port, boolean testMode) throws Exception {
        return new Server(dataDir, testMode).start(host, port);
    }

    public static void main(String[] args) throws Exception {
        boolean test = Boolean.getBoolean("stubserver.test");
        String host = "127.0.0.1", data = System.getProperty("stubserver.data", "stubs/server/data");
        int port = Integer.getInteger("stubserver.port", 8765);
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--test": test = true; break;
                case "--host": host = args[++i]; break;
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--data": data = args[++i]; break;
                default: throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        start(Path.of(data), host, port, test);
        Thread.currentThread().join();
    }
}
