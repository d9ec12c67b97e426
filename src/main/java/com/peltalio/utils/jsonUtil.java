package com.peltalio.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Maps server JSON onto the beans with Gson: bean fields are named as the JSON keys, and nested
 * lists of beans are filled too.
 */
public class jsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * A JSON array to a list of beans.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getObjects(String json, Class<T> cls) {
		// getParameterized builds List<cls> at run time, since erased T cannot name the type.
		// Without it Gson would fill the list with maps instead of beans.
		return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}

	/**
	 * A JSON object to one bean.
	 */
	public static <T> T getObject(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

}
