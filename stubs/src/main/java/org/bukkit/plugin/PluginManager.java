// Stand-in for the Bukkit API (not the real one): the loaded plug-ins and the listeners they register.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Listener listener, Method method) {
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/** Hands the event to each handler that takes it; answers whether it ends cancelled. */
	public boolean callEvent(Event event) {
		// Registration order, priority unread; a handler's exception stops the rest, unlike
		// Bukkit, which logs it.
		for (Handler handler : handlers) {
			Method method = handler.method();
			if (method.getParameterTypes()[0].isInstance(event)
					&& !(event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled())) {
				try {
					method.invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event.isCancelled();
	}
}
