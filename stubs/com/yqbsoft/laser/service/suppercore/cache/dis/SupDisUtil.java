// 替身：框架的分布式缓存，内存实现，由 supdis.properties 预置
package com.yqbsoft.laser.service.suppercore.cache.dis;

import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class SupDisUtil {
	private static final Map<String, String> cache = new ConcurrentHashMap<String, String>();

	static {
		ResourceBundle seed = ResourceBundle.getBundle("supdis");
		for (String key : seed.keySet())
			cache.put(key, seed.getString(key));
	}

	public static String getMap(String key, String field) {
		return cache.get(key + "." + field);
	}

	public static void set(String key, String value) {
		cache.put(key, value);
	}

	public static String getRemot(String key) {
		return cache.get(key);
	}

	public static void del(String key) {
		cache.remove(key);
	}
}
