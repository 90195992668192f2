package com.vellavio.model.entity;

import java.io.Serializable;

/**
 * This has no setters, so both fields are only filled when an instance is deserialized.
 */
public class Image implements Serializable {
	String copyright;
	String path;

	public String getCopyright() {
		return copyright;
	}

	public String getPath() {
		return path;
	}
}
