package com.raltevio.djmixer;

/**
 * One playlist entry: the name the list shows and the path a deck loads. A bundled sample keeps
 * its bare asset name as path, a track added in the file browser its absolute path.
 */
public class Musicmodel {
	/**
	 * The text MusicAdapter shows for the row.
	 */
	public String name;
	public String path;
}
