/*
 * Sends a portal1.3 request carrying the portal, section, category, page and count, and parses the
 * XML reply into a SubSectionListEntity with paging values, an enterprise list and an exhibition
 * list. myParser keeps one open Enterprise and one open Exhibition, fills them from child tags and
 * appends each record on its end tag. Each list is stored when its list element closes. The
 * enterprise list is read from enterprisePage_list, and comment_url always goes to an exhibition.
 * A failure anywhere in parsing returns null.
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

public class YellowParse1_3 extends AbstractBaseParser {

	//翻页
	private final String page_flag = "page_flag";
	private final String page_num = "page_num";

	/**
	 * The start tag of this element creates the enterprise list, and its end tag stores that list
	 * on the result.
	 */
	private final String enterprisePage_list= "enterprisePage_list";
	private final String enterprise = "enterprise";
	private final String name = "name";
	private final String id = "id";
	private final String img_url = "img_url";
	private final String intro = "intro";
	private final String IsVip = "IsVip";
	private final String VipType = "VipType";
	private final String detailType = "detailType";


	/**
	 * Exhibition records collect title, date and the two URLs, and also take id once no enterprise
	 * is open.
	 */
	private final String exhibition_list= "exhibition_list";
	private final String exhibition = "exhibition";
	private final String title = "title";
	private final String date = "date";
	private final String content_url = "content_url";
	private final String comment_url = "comment_url";



	/**
	 * Held only so that getSendXML can write it into the request.
	 */
	private String portalId;  //模块id
	private String sectionId;   //栏目id
	private String categoryId;  //分类id
	private String pageNum;  //当前页
	private String count;  //显示条数

   public YellowParse1_3(String portalId, String sectionId, String categoryId,String pageNum,String count){
	   this.portalId = portalId;
	   this.sectionId = sectionId;
	   this.categoryId = categoryId;
	   this.pageNum = pageNum;
	   this.count = count;

   }


	@Override
	public String getBackTestXML() {
		// This parser supplies no sample reply, so this returns null.
		return null;
	}

	@Override
	public String getSendXML() {
		// A null argument becomes the literal text null inside its element through Java string
		// concatenation.
		String portalXml= "<portal_id>"+portalId+"</portal_id>";
		String sectionXml= "<section_id>"+sectionId+"</section_id>";
		String categoryXml= "<category_id>"+categoryId+"</category_id>";
		String pageNumXml= "<page_num>"+pageNum+"</page_num>";
		String countXml= "<count>"+count+"</count>";

		// Example: categoryId 7 and count 20 put <category_id>7</category_id>, the page number and
		// <count>20</count> directly before <from>android</from></dns>.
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
		   // The entity is built up as tags arrive, while the locals track whichever list and
		   // record are currently open.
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
						   // nextTag lands on the root start tag and the loop's next() then skips
						   // it, so only elements inside the root are dispatched.
						   xmlPullParser.nextTag();
						   break;
					   case XmlPullParser.START_TAG:
						   String start_tag = xmlPullParser.getName();
						   /**翻页**/
						   if (page_flag.equals(start_tag)) {
							   // After nextText the parser sits on this element's end tag, and the
							   // loop's next() steps over it, so field end tags never reach the
							   // END_TAG case.
							   entity.setPageFlag(xmlPullParser.nextText());
						   } else if (page_num.equals(start_tag)) {
							   entity.setPageNum(xmlPullParser.nextText());

						   }


						   else if (enterprisePage_list.equals(start_tag)) {
							   mEnterList = new ArrayList<Enterprise>();
						   } else if (enterprise.equals(start_tag)) {
							   mEnterprise = new Enterprise();
						   } else if (name.equals(start_tag)) {
							   // Tags such as name, img_url and intro need an open enterprise.
							   // Otherwise the call throws and the catch turns the result into
							   // null.
							   mEnterprise.setName(xmlPullParser.nextText());
						   } else if (id.equals(start_tag)) {
						   // An id goes to the enterprise while one is open, otherwise to the open
						   // exhibition. With neither open, its text is left for the loop to pass
						   // over.
						   if(mEnterprise!=null){
	                        mEnterprise.setId(xmlPullParser.nextText());
						   }else if(mExhibition!=null){
								 mExhibition.setId(xmlPullParser.nextText());
						   }
						   }else if (img_url.equals(start_tag)) {
							   mEnterprise.setImgUrl(xmlPullParser.nextText());
						   } else if (intro.equals(start_tag)) {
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
							   mExhibition.setTitle(xmlPullParser.nextText());
						   }else if(date.equals(start_tag)){
							    mExhibition.setDate(xmlPullParser.nextText());

						   }
						   else if(content_url.equals(start_tag)){
							   mExhibition.setContentUrl(xmlPullParser.nextText());
						   }
						   else if(comment_url.equals(start_tag)){
							   // comment_url is not routed by which record is open; it always
							   // targets the exhibition, so an exhibition must be open.
							   mExhibition.setCommentUrl(xmlPullParser.nextText());
						   }


						   break;
					   case XmlPullParser.END_TAG:
						   String end_tag = xmlPullParser.getName();
						   if (enterprise.equals(end_tag)) {
							   mEnterList.add(mEnterprise);
							   // Clearing mEnterprise after it is added means later id tags are
							   // taken by an exhibition instead.
							   mEnterprise=null;
						   } else if (enterprisePage_list.equals(end_tag)) {
							   entity.setEnterpriseList(mEnterList);
						   } else if (exhibition.equals(end_tag)){
							   mExhibitionList.add(mExhibition);
	                           mExhibition=null;
						   }else if(exhibition_list.equals(end_tag)){
							   // Until exhibition_list closes, the collected exhibitions stay only
							   // in the local list.
							   entity.setExhibitionList(mExhibitionList);
						   }

						   break;
					   default:
						   break;
				   }
				   eventType = xmlPullParser.next();
			   }
		   } catch (Exception e) {
			   e.printStackTrace();
			   // Errors are printed and swallowed, so a null return is the only sign that the
			   // reply failed to parse.
			   entity = null;
		   }
		   return entity;
	   }

}
