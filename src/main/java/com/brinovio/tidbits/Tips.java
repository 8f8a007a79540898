/*
 * A plain mutable record with no checks: id is 0 and tipContent is null until set, and setFav
 * changes only this object.
 */
package com.brinovio.tidbits;

/**
 * One tip: its database id, whether it is a favourite, and its text.
 */
public class Tips {

	private long id;
	private boolean isFav;
	private String tipContent;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isFav() {
		return isFav;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	public String getTipContent() {
		return tipContent;
	}

	public void setTipContent(String tipContent) {
		this.tipContent = tipContent;
	}

}
