// 替身：框架的 JSON 工具，交给 Jackson
package com.yqbsoft.laser.service.tool.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {
	private static final ObjectMapper objectMapper = new ObjectMapper();

	public static JsonUtil buildNormalBinder() {
		return new JsonUtil();
	}

	public String toJson(Object object) {
		try {
			return objectMapper.writeValueAsString(object);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public <T> T fromJson(String json, Class<T> type) {
		try {
			return objectMapper.readValue(json, type);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
