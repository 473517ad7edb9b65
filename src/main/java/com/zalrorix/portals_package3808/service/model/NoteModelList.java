/*
 * One page of comments with its page number and a next-page flag.
 */
package com.zalrorix.portals_package3808.service.model;

import com.zalrorix.android.model.BaseModel;
import java.util.List;

/**
 * 一页评论，noteList为null表示失败
 */
public class NoteModelList extends BaseModel {

	private static final long serialVersionUID = 1L;

	private List<NoteModel> noteList;
	/**
	 * page defaults to 0 and hasNext to false until the setters run, so an unfilled model reports
	 * no next page.
	 */
	private int page;
	private boolean hasNext;

	public List<NoteModel> getNoteList() {
		return noteList;
	}

	public void setNoteList(List<NoteModel> noteList) {
		this.noteList = noteList;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public boolean hasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
}
