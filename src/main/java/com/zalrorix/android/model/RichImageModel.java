/*
 * Serializable holder for one image URL string, read and written only through its getter and
 * setter.
 */
package com.zalrorix.android.model;

import java.io.Serializable;

public class RichImageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
