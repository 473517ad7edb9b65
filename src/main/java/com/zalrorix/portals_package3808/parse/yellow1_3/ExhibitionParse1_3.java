/*
 * Builds the portal1.3 request for one page of a section and category, and turns the XML reply
 * into a SubSectionListEntity holding paging values, an enterprise list and an exhibition list.
 * getSendXML writes the five constructor values into a fixed envelope. myParser walks the reply
 * with a pull parser and keeps one open Enterprise and one open Exhibition as it goes. Field tags
 * fill whichever record is open, each record is appended when its end tag closes, and a list
 * reaches the entity only when its own end tag is seen. Any exception during parsing yields null
 * instead of a partial result.
 */
package com.zalrorix.portals_package3808.parse.yellow1_3;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.parse.yellow1_2.Enterprise;
import com.zalrorix.portals_package3808.parse.yellow1_2.Exhibition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExhibitionParse1_3   extends AbstractBaseParser{

	//翻页
	private final String page_flag = "page_flag";
	private final String page_num = "page_num";

	/**
	 * The start tag of this element creates a fresh enterprise list, and its end tag passes that
	 * list to the result.
	 */
	private final String enterprisePage_list= "advisementList";
	private final String enterprise = "enterprise";
	private final String name = "name";
	private final String id = "id";
	/**
	 * enter_id feeds the same id setter as id, but only ever for an enterprise, never for an
	 * exhibition.
	 */
	private final String enter_id = "enter_id";
	private final String img_url = "img_url";
	private final String adviseUrl = "adviseUrl";
	private final String adviseTitle = "adviseTitle";
	private final String webUrl = "webUrl";
	private final String intro = "intro";
	private final String IsVip = "IsVip";
	private final String VipType = "VipType";
	private final String detailType = "detailType";


	/**
	 * Like the enterprise list, the exhibition list is attached to the result only when its
	 * closing tag is reached.
	 */
	private final String exhibition_list= "exhibition_list";
	private final String exhibition = "exhibition";
	private final String title = "title";
	private final String date = "date";
	private final String content_url = "content_url";
	private final String comment_url = "comment_url";



	/**
	 * These request values are kept as given and are read only by getSendXML; nothing checks or
	 * converts them.
	 */
	private String portalId;  //模块id
	private String sectionId;   //栏目id
	private String categoryId;  //分类id
	private String pageNum;  //当前页
	private String count;  //显示条数

   public ExhibitionParse1_3(String portalId, String sectionId, String categoryId,String pageNum,String count){
	   this.portalId = portalId;
	   this.sectionId = sectionId;
	   this.categoryId = categoryId;
	   this.pageNum = pageNum;
	   this.count = count;

   }

	@Override
	public String getBackTestXML() {
		// No sample reply is provided, so this returns null.
		return null;
	}

	@Override
	public String getSendXML() {
		// Java string concatenation turns a null field into the literal text null inside its
		// element.
		String portalXml= "<portal_id>"+portalId+"</portal_id>";
		String sectionXml= "<section_id>"+sectionId+"</section_id>";
		String categoryXml= "<category_id>"+categoryId+"</category_id>";
		String pageNumXml= "<page_num>"+pageNum+"</page_num>";
		String countXml= "<count>"+count+"</count>";

		// Example: portalId 5 and pageNum 2 give <mode>portal1.3</mode><portal_id>5</portal_id>,
		// then the section and category elements, then <page_num>2</page_num>, the count, and
		// finally <from>android</from></dns>.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
				"<dns version=\"\"><mode>portal1.3</mode>"
				+portalXml
				+sectionXml
				+categoryXml
				+pageNumXml
				+countXml
				+"<from>android</from></dns>";
	}

	 @Override
	   public BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		   // The list and the current record are locals, so each call starts fresh, and a record
		   // is non-null only between its start and end tags.
		   SubSectionListEntity entity = new SubSectionListEntity();
		   List<Enterprise> mEnterList = null;
		   Enterprise mEnterprise = null;

		   List<Exhibition> mExhibitionList = null;
		   Exhibition mExhibition = null;

		   try {
			   int eventType = xmlPullParser.getEventType();
			   while (eventType != XmlPullParser.END_DOCUMENT) {
				   switch (eventType) {
					   case XmlPullParser.START_DOCUMENT:
						   // nextTag moves onto the root start tag, and the next() at the bottom
						   // of the loop then steps past it, so the root element itself never
						   // reaches the START_TAG branch.
						   xmlPullParser.nextTag();
						   break;
					   case XmlPullParser.START_TAG:
						   String start_tag = xmlPullParser.getName();
						   /**翻页**/
						   if (page_flag.equals(start_tag)) {
							   // nextText returns the element's text and leaves the parser on that
							   // element's end tag. The loop's next() then steps over that end
							   // tag, so field end tags never reach the END_TAG case.
							   entity.setPageFlag(xmlPullParser.nextText());
						   } else if (page_num.equals(start_tag)) {
							   entity.setPageNum(xmlPullParser.nextText());

						   }


						   else if (enterprisePage_list.equals(start_tag)) {
							   mEnterList = new ArrayList<Enterprise>();
						   } else if (enterprise.equals(start_tag)) {
							   mEnterprise = new Enterprise();
						   } else if (name.equals(start_tag)) {
							   // Enterprise field tags need an open enterprise. If one arrives
							   // outside an enterprise, the call throws, the catch below runs and
							   // the whole result is null.
							   mEnterprise.setName(xmlPullParser.nextText());
						   } else if (id.equals(start_tag)) {
						   // id is shared by both record kinds. It goes to the open enterprise if
						   // there is one, otherwise to the open exhibition, and with neither open
						   // its text is passed over unread.
						   if(mEnterprise!=null){
	                        mEnterprise.setId(xmlPullParser.nextText());
						   }else if(mExhibition!=null){
								 mExhibition.setId(xmlPullParser.nextText());
						   }
						   }else if (img_url.equals(start_tag)) {
							   mEnterprise.setImgUrl(xmlPullParser.nextText());
						   }else if (enter_id.equals(start_tag)) {
							   mEnterprise.setId(xmlPullParser.nextText());
						   }
						   else if (adviseUrl.equals(start_tag)) {
							   mEnterprise.setImgUrl(xmlPullParser.nextText());
						   }
						   else if (adviseTitle.equals(start_tag)) {
							   mEnterprise.setTitle(xmlPullParser.nextText());
						   }
						   else if (webUrl.equals(start_tag)) {
							   mEnterprise.setWebUrl(xmlPullParser.nextText());
						   }

						   else if (intro.equals(start_tag)) {
							   mEnterprise.setIntro(xmlPullParser.nextText());
						   }
						   else if(IsVip.equals(start_tag)){
							   mEnterprise.setIsVip(xmlPullParser.nextText());
						   }else if(VipType.equals(start_tag)){
							   mEnterprise.setIsVip(xmlPullParser.nextText());
						   }
						   else if(detailType.equals(start_tag)){
							   mEnterprise.setDetailType(xmlPullParser.nextText());
						   }



						   else if(exhibition_list.equals(start_tag)){
							   mExhibitionList = new ArrayList<Exhibition>();
						   }else if (exhibition.equals(start_tag)) {
							   mExhibition = new Exhibition();
						   }else if (title.equals(start_tag)) {
							   // title and date likewise need an open exhibition; an enterprise
							   // title comes from adviseTitle instead.
							   mExhibition.setTitle(xmlPullParser.nextText());
						   }else if(date.equals(start_tag)){
							    mExhibition.setDate(xmlPullParser.nextText());

						   }
						   else if(content_url.equals(start_tag)){
							   mExhibition.setContentUrl(xmlPullParser.nextText());
						   }
						   else if(comment_url.equals(start_tag)){
							   // comment_url follows the same routing as id and prefers the
							   // enterprise while one is open.
							   if(mEnterprise!=null){
								   mEnterprise.setCommentUrl(xmlPullParser.nextText());
							   } else if(mExhibition!=null){
								   mExhibition.setCommentUrl(xmlPullParser.nextText());
							   }

						   }


						   break;
					   case XmlPullParser.END_TAG:
						   String end_tag = xmlPullParser.getName();
						   if (enterprise.equals(end_tag)) {
							   // Clearing the enterprise after it is appended lets later shared
							   // tags such as id and comment_url fall through to an exhibition.
							   mEnterList.add(mEnterprise);
							   mEnterprise=null;
						   } else if (enterprisePage_list.equals(end_tag)) {
							   // If the reply has no advisementList element, the entity's
							   // enterprise list is never set.
							   entity.setEnterpriseList(mEnterList);
						   } else if (exhibition.equals(end_tag)){
							   mExhibitionList.add(mExhibition);
							   mExhibition=null;
						   }else if(exhibition_list.equals(end_tag)){
							   entity.setExhibitionList(mExhibitionList);
						   }

						   break;
					   default:
						   break;
				   }
				   eventType = xmlPullParser.next();
			   }
		   } catch (Exception e) {
			   // Any exception, including a parse error, is only printed. Callers then get null
			   // and none of the partially collected data.
			   e.printStackTrace();
			   entity = null;
		   }
		   return entity;
	   }
}
