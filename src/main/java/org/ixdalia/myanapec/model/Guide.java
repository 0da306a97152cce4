package org.ixdalia.myanapec.model;

/**
 * One page of the guide: the drawable resource shown on it.
 */
public class Guide {

	private int image;

	public Guide(int image) {
		this.image = image;
	}

	public int optImage() {
		return image;
	}

}
