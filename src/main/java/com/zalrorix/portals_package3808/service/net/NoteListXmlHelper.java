/*
 * Requests one page of comments with mode comment1.1 and parses the XML reply into a
 * NoteModelList. updateData sets section, item id, page size and page number, with page 1 as the
 * default. parseXml walks the parser event by event and fills one NoteModel between each note
 * start tag and end tag. A result of 0 replaces the list with an ErrorModel that carries msg.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.portals_package3808.service.model.NoteModel;
import com.zalrorix.portals_package3808.service.model.NoteModelList;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 一页评论（comment1.1）：结果为NoteModelList，result为0时是ErrorModel
 */
public class NoteListXmlHelper extends BaseMenHuXmlHelper {

	private int selectId;
	private long id;
	private int count;
	private int page;

	public NoteListXmlHelper(Context context) {
		super(context);
	}

	/** 第一页 */
	public void updateData(int selectId, long id, int count) {
		updateData(selectId, id, count, 1);
	}

	public void updateData(int selectId, long id, int count, int page) {
		this.selectId = selectId;
		this.id = id;
		this.count = count;
		this.page = page;
	}

	@Override
	public String createReqXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>comment1.1</mode>"
				+ "<section_id>" + selectId + "</section_id>"
				+ "<id>" + id + "</id>"
				+ "<count>" + count + "</count>"
				+ "<page_num>" + page + "</page_num>"
				+ "<from>android</from></dns>";
	}

	@Override
	protected Object parseXml(XmlPullParser parser) throws Exception {
		NoteModelList list = new NoteModelList();
		NoteModel note = null;
		// result starts as "1", so a reply with no result tag counts as success.
		String result = "1";
		String msg = "";
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				if ("result".equals(tag)) {
					result = parser.nextText();
				} else if ("msg".equals(tag)) {
					msg = parser.nextText();
				} else if ("page_num".equals(tag)) {
					// A page_num that is not an integer throws, and the base parse turns that into
					// an ErrorModel.
					list.setPage(Integer.parseInt(parser.nextText()));
				} else if ("page_flag".equals(tag)) {
					// page_flag is matched by substring, so any value that contains down marks a
					// following page.
					list.setHasNext(parser.nextText().contains("down"));
				} else if ("note_list".equals(tag)) {
					// Notes are added to the list created here, so note_list must come before any
					// note.
					list.setNoteList(new ArrayList<NoteModel>());
				} else if ("note".equals(tag)) {
					note = new NoteModel();
				} else if ("id".equals(tag)) {
					// These fields go into the note opened by the last note tag, so they are read
					// correctly only inside a note element.
					note.setId(parser.nextText());
				} else if ("user_name".equals(tag)) {
					note.setUserName(parser.nextText());
				} else if ("pub_date".equals(tag)) {
					note.setPubDate(parser.nextText());
				} else if ("content".equals(tag)) {
					note.setContent(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG && "note".equals(parser.getName())) {
				list.getNoteList().add(note);
				note = null;
			}
			eventType = parser.next();
		}
		if ("0".equals(result)) {
			ErrorModel error = new ErrorModel();
			error.setErrorCode(msg);
			return error;
		}
		return list;
	}
}
