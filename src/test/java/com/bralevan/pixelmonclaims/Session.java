package com.bralevan.pixelmonclaims;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server with the mod, loaded in a class loader of its own as a new process would load
 * it, so that each session starts from the files alone. Collects what the server prints.
 */
class Session implements AutoCloseable {
	final URLClassLoader loader;
	final Object standin;
	final String started;
	private boolean stopped;

	Session(File gameDir) throws Exception {
		List<URL> urls = new ArrayList<URL>();
		for (String path : System.getProperty("java.class.path").split(File.pathSeparator))
			urls.add(new File(path).toURI().toURL());
		loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
		standin = loader.loadClass("standin.StandInServer").getConstructor(File.class).newInstance(gameDir);
		started = capture(() -> call(standin, "start"));
	}

	/** Types each line into the server, as the console or as "Player: ..." */
	String type(String... lines) {
		return capture(() -> {
			for (String line : lines)
				if (!(Boolean)call(standin, "line", line))
					stop();
		});
	}

	String tick(int ticks) {
		return capture(() -> {
			for (int i = 0; i < ticks; i++)
				call(standin, "tick");
		});
	}

	void stop() {
		if (!stopped)
			call(standin, "stop");
		stopped = true;
	}

	/** A static field of a class loaded in this session. */
	Object get(String className, String field) {
		try {
			return field(null, loader.loadClass(className), field).get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** A field of an object of this session, public or not. */
	static Object field(Object target, String name) {
		try {
			return field(target, target.getClass(), name).get(target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Object target, Class<?> cls, String name) throws NoSuchFieldException {
		for (Class<?> c = cls; c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(name);
	}

	/** Calls the public method of that name and argument count. */
	static Object call(Object target, String name, Object... args) {
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				try {
					return m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		throw new IllegalArgumentException(name);
	}

	/** The online player of that name. */
	Object player(String name) {
		return call(field(standin, "server"), "getPlayer", name);
	}

	/** Constructs a class of this session with the arguments given. */
	Object make(String className, Object... args) throws Exception {
		return loader.loadClass(className).getConstructors()[0].newInstance(args);
	}

	private static synchronized String capture(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
		old.print(text);
		return text;
	}

	@Override
	public void close() throws Exception {
		capture(this::stop);
		loader.close();
	}
}
