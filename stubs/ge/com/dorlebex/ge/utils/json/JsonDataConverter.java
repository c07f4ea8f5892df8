// Stand-in for the maker's framework (com.dorlebex.ge), which no registry serves:
// JSON conversion handed on to Jackson.
package com.dorlebex.ge.utils.json;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class JsonDataConverter {

	private static JsonDataConverter converter;

	private final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

	public static synchronized JsonDataConverter createInstance() {
		if (converter == null)
			converter = new JsonDataConverter();
		return converter;
	}

	private JsonDataConverter() {
	}

	public String toJsonTxt(Object obj) {
		try {
			return mapper.writeValueAsString(obj);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Object toObject(String jsonTxt, Class<?> cls) {
		try {
			return mapper.readValue(jsonTxt, cls);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
