/*
 * Sends the same portal1.2 request as the exhibition parser and parses the yellow-page category
 * response into a YellowPageListEntity. myParser walks the events once. Start tags create a list
 * or the current category, enterprise or exhibition, or fill a field of the open item from a leaf
 * tag's text. End tags append the open item to its list and clear it, and a list's closing tag
 * hands the list to the entity. Leaf tags must sit inside their parent element; otherwise the null
 * dereference ends in the catch, and the result is null.
 */
package com.zalrorix.portals_package3808.parse.yellow1_2;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * 黄页分类信息解析类
 */
public class YellowParse1_2 extends AbstractBaseParser{
	

	// 定义服务端返回标签
	private final String defaultindex = "defaultIndex";
	
	private final String categoryList = "categoryList";//类别列表标签
	private final String category = "category";//类别标签
	private final String category_id = "category_id";//类别ID
	private final String category_name = "category_name";//类别名称
	
	private final String page_flag = "page_flag";//翻页标志
	private final String page_num = "page_num";//总共页数
	
	/**
	 * Enterprises here come from the enterprisePage_list element, unlike the exhibition parser,
	 * which reads them from advisementList.
	 */
	private final String enterprisePage_list = "enterprisePage_list";//企业列表
	private final String enterprise = "enterprise";//企业
	private final String name = "name";//名称
	private final String id = "id";//企业ID
	private final String img_url = "img_url";//图片
	
	private final String intro = "intro";//介绍
	private final String IsVip = "IsVip";//是否VIP
	private final String VipType = "VipType";//VIP类别
	private final String detailType = "detailType";//详情类型
	
	private final String exhibition_list = "exhibition_list";//展会列表
	private final String exhibition = "exhibition";//展会
	private final String title = "title";//展会名称
	private final String date = "date";//日期
	private final String content_url = "content_url";//内容链接
	private final String comment_url = "comment_url";//评论链接
    
	
	/**
	 * Stored by the constructor and used only to build the request in getSendXML.
	 */
	private String portalId;
	private String sectionId;
	private String count;
	
	public YellowParse1_2(String portalId,String sectionId,String count){
		this.portalId = portalId;
		this.sectionId = sectionId;
		this.count = count;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		// Values are inserted unescaped; for example, portalId "5", sectionId "2" and count "20"
		// give <portal_id>5</portal_id><section_id>2</section_id><count>20</count>.
		String xml_portalId = "<portal_id>"+portalId+"</portal_id>"; 
		String xml_sectionId = "<section_id>"+sectionId+"</section_id>";
		String xml_count = "<count>"+count+"</count>";
		
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>portal1.2</mode>" + xml_portalId
				+ xml_sectionId + xml_count + "<from>android</from></dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		String str_tag;
		YellowPageListEntity entity = new YellowPageListEntity();
        
		List<YellowCategory> mcategoryList = null;
		List<Enterprise> mEnterList = null;
		
		YellowCategory mCategory = null;
		Enterprise mEnterprise = null;
		
		List<Exhibition> mExhibitionList = null;
		Exhibition mExhibition = null;
		
		try {
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					str_tag = xmlPullParser.getName();
					
					if (defaultindex.equals(str_tag)) {//起始索引
						// After nextText the parser sits on this element's end tag, and the loop's
						// next() skips it, so only container end tags are handled below.
						entity.setDefaultIndex(xmlPullParser.nextText());
					}else if (categoryList.equals(str_tag)) {//类别列表
						mcategoryList = new ArrayList<YellowCategory>();
					}else if (category.equals(str_tag)) {//类别
						mCategory = new YellowCategory();
					}else if (category_id.equals(str_tag)) {//ID
						mCategory.setCategoryId(xmlPullParser.nextText());
					}else if (category_name.equals(str_tag)) {//名称
						mCategory.setCategoryName(xmlPullParser.nextText());
					}else if (page_flag.equals(str_tag)) {//翻页标签
						entity.setPageFlag(xmlPullParser.nextText());
					}else if (page_num.equals(str_tag)) {//总页数
						entity.setPageNum(xmlPullParser.nextText());
					}else if (enterprisePage_list.equals(str_tag)) {//列表标签
						mEnterList = new ArrayList<Enterprise>();
					}else if (enterprise.equals(str_tag)) {//企业
						mEnterprise = new Enterprise();
					}else if (name.equals(str_tag)) {//名称
						mEnterprise.setName(xmlPullParser.nextText());
					}else if (id.equals(str_tag)) {//ID
						// id is routed by which item is open: an enterprise takes it first, an
						// exhibition otherwise, and with neither open the text is left unread and
						// passed over.
						if(mEnterprise != null){
							mEnterprise.setId(xmlPullParser.nextText());
						}else if (mExhibition != null) {
							mExhibition.setId(xmlPullParser.nextText());
						}
					}else if (img_url.equals(str_tag)) {//图片
						mEnterprise.setImgUrl(xmlPullParser.nextText());
					}else if (intro.equals(str_tag)) {//介绍
						mEnterprise.setIntro(xmlPullParser.nextText());
					}else if (IsVip.equals(str_tag)) {//是否VIP
						mEnterprise.setIsVip(xmlPullParser.nextText());
					}else if (VipType.equals(str_tag)) {//类型
						mEnterprise.setIsVip(xmlPullParser.nextText());
					}else if (detailType.equals(str_tag)) {//详情类型
						mEnterprise.setDetailType(xmlPullParser.nextText());
					}else if (exhibition_list.equals(str_tag)) {//展会列表标签
						mExhibitionList = new ArrayList<Exhibition>();
					}else if (exhibition.equals(str_tag)) {//展会
						mExhibition = new Exhibition();
					}else if (title.equals(str_tag)) {//展会名称
						mExhibition.setTitle(xmlPullParser.nextText());
					}else if (date.equals(str_tag)) {//展会日期
						mExhibition.setDate(xmlPullParser.nextText());
					}else if (content_url.equals(str_tag)) {//展会内容链接
						mExhibition.setContentUrl(xmlPullParser.nextText());
					}else if (comment_url.equals(str_tag)) {//评论链接
						// Unlike id, comment_url is always written to the current exhibition, so a
						// comment_url outside an exhibition element throws and the method returns
						// null.
						mExhibition.setCommentUrl(xmlPullParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:
					str_tag = xmlPullParser.getName();
					if (category.equals(str_tag)) {//类别
						// Nulling the item after appending it ensures that a later id tag is not
						// credited to an item already added.
						mcategoryList.add(mCategory);
						mCategory = null;
					}else if (categoryList.equals(str_tag)) {
						// The entity takes the same list the items were added to; without a
						// categoryList element, ycList is never set and stays null.
						entity.setYcList(mcategoryList);
					}else if (enterprise.equals(str_tag)) {//企业
						mEnterList.add(mEnterprise);
						mEnterprise = null;
					}else if (enterprisePage_list.equals(str_tag)) {
						entity.setEnterpriseList(mEnterList);
					}else if (exhibition.equals(str_tag)) {//展会
						mExhibitionList.add(mExhibition);
						mExhibition = null;
					}else if (exhibition_list.equals(str_tag)) {
						entity.setExhibitionList(mExhibitionList);
					}
					
					break;
				case XmlPullParser.START_DOCUMENT:
					// Reached only if the parser is still at the start of the document: nextTag
					// lands on the root start tag and the loop's next() moves beyond it, so the
					// root never reaches the START_TAG branch.
					xmlPullParser.nextTag();
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing parent element, discards the partly built entity so
			// the caller sees null.
			entity = null;
		}
		
		return entity;
	}

}
