// 替身：框架的字符串工具；String.valueOf(null) 的 "null" 也算空
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty() || "null".equals(str);
	}
}
