/*
 * Holds three untyped lists stored by reference, so a list read back is the same object that was
 * passed in, and changes to it are shared.
 */
package com.jalralin.sharefriend.model;

import java.util.ArrayList;

public final class MediaLists {
	private ArrayList videos;
	private ArrayList images;
	private ArrayList audios;

	public ArrayList getVideos() { return videos; }
	public void setVideos(ArrayList videos) { this.videos = videos; }
	public ArrayList getImages() { return images; }
	public void setImages(ArrayList images) { this.images = images; }
	public void setAudios(ArrayList audios) { this.audios = audios; }
}
