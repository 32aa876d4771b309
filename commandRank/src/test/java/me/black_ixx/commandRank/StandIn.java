package me.black_ixx.commandRank;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

import standin.ServerMain;

/**
 * Runs the plug-in on the stand-in server in its own plugins folder, feeding it action lines, and
 * returns what the server printed. A line "@name" runs the hook of that name at that point.
 */
class StandIn {

	final File config;
	private final File plugins;
	private final Map<String, Runnable> hooks = new HashMap<String, Runnable>();

	StandIn(Path folder) {
		plugins = folder.resolve("plugins").toFile();
		config = new File(plugins, "CommandRank/config.yml");
	}

	/** Writes config.yml before the start; the plug-in adds the missing defaults. */
	StandIn config(String yaml) throws IOException {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	StandIn at(String name, Runnable hook) {
		hooks.put(name, hook);
		return this;
	}

	/** Replaces text in config.yml. */
	void edit(String from, String to) {
		try {
			String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
			Files.write(config.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	String run(String... lines) throws Exception {
		return run(true, true, lines);
	}

	String run(boolean vault, boolean economy, String... lines) throws Exception {
		BufferedReader actions = new BufferedReader(new StringReader(String.join("\n", lines))) {
			@Override
			public String readLine() throws IOException {
				String line = super.readLine();
				while (line != null && line.startsWith("@")) {
					hooks.get(line.substring(1)).run();
					line = super.readLine();
				}
				return line;
			}
		};
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ServerMain.run(plugins, getClass().getClassLoader(), vault, economy, actions);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		out.print(text);
		return text;
	}

	/** The config.yml the plug-in saved. */
	FileConfiguration saved() throws IOException {
		FileConfiguration saved = new FileConfiguration();
		saved.load(config);
		return saved;
	}
}
