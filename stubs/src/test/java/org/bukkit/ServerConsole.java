package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** For a part's tests: the stand-in server on that part's classes, in a folder of its own, with what it prints. */
public abstract class ServerConsole {

	protected static final String ESSENTIALS = "../stubs/essentials";

	@TempDir
	protected File dir;
	protected Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** Writes AFKSafeZone's config.yml (unless null), starts the server with this part and the other plug-ins. */
	protected String start(String config, String... plugins) {
		File file = new File(dir, "plugins/AFKSafeZone/config.yml");
		try {
			if (config != null) {
				file.getParentFile().mkdirs();
				Files.writeString(file.toPath(), config);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.setOut(new PrintStream(out, true));
		server = Server.start(dir, Stream.concat(Stream.of("target/classes"), Stream.of(plugins)).toArray(String[]::new));
		return out.toString();
	}

	/** Types the console lines; answers all the server has printed so far. */
	protected String run(String... lines) {
		for (String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	protected String runAfter(long millis, String... lines) throws InterruptedException {
		Thread.sleep(millis);
		return run(lines);
	}

	protected FileConfiguration saved() {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/AFKSafeZone/config.yml"));
	}

	@AfterEach
	void stop() {
		server.stop();
	}
}
