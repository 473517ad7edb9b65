package com.zalrorix.portals_package3808.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.ServerTestBase;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.channel.ChannelList;
import com.zalrorix.portals_package3808.entity.industrynews.IndustryNews;
import com.zalrorix.portals_package3808.entity.opportunity.Opportunity;
import com.zalrorix.portals_package3808.login.LoginResult;
import com.zalrorix.portals_package3808.parse.blog.BlogListParse;
import com.zalrorix.portals_package3808.parse.blog.BlogsParseEntity;
import com.zalrorix.portals_package3808.parse.cate_product.CategoryProdParse;
import com.zalrorix.portals_package3808.parse.cate_product.CategoryProduct;
import com.zalrorix.portals_package3808.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package3808.parse.job.JobEntity;
import com.zalrorix.portals_package3808.parse.job.JobParse;
import com.zalrorix.portals_package3808.parse.opportunity.OpportunityParse;
import com.zalrorix.portals_package3808.parse.subscription.SubscriptionParse;
import com.zalrorix.portals_package3808.parse.yellow1_2.ExhibitionParse1_2;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowParse1_2;
import com.zalrorix.portals_package3808.parse.yellow1_3.ExhibitionParse1_3;
import com.zalrorix.portals_package3808.parse.yellow1_3.SubSectionListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_3.YellowParse1_3;
import com.zalrorix.portals_package3808.parse.yellow1_4.YellowParse1_4;
import com.zalrorix.portals_package3808.parse.yellow1_6.WeiBoParseEntity;
import com.zalrorix.portals_package3808.parse.yellow1_6.YellowParse1_6;
import com.zalrorix.portals_package3808.parse.yellow1_7.EnterpriseIntro;
import com.zalrorix.portals_package3808.parse.yellow1_7.YellowParser1_7;
import com.zalrorix.portals_package3808.parse.yellow1_7.YellowParser2_10;
import com.zalrorix.portals_package3808.parse.yellow1_8.ProductListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_8.YellowParse1_8;

import java.io.StringReader;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;

/** Each parser's request against the server stand-in, and the answer it parses. */
public class ParserRoundTripTest extends ServerTestBase {

	private BaseEntity ask(AbstractBaseParser parser) {
		return parser.request(mainUrl());
	}

	@Test
	public void newsPagesFiltersByCategoryTopicAndKeyword() {
		IndustryNews first = (IndustryNews) ask(new IndustryNewsParse("3808", "1", "2"));
		assertEquals(2, first.getInfo_list().size());
		assertEquals("down", first.getPage_flag());
		assertEquals("1", first.getPage_num());
		assertEquals(2, first.getCategoryList().size());
		assertEquals("Industry", first.getCategoryList().get(0).getCategory_name());
		assertEquals(1, first.getAdvisementList().size());
		assertEquals(1, first.getInfo_list().get(1).getType());

		IndustryNews next = (IndustryNews) ask(new IndustryNewsParse("3808", "1", "2", "-1", "2"));
		assertEquals("up", next.getPage_flag());
		assertEquals("104", next.getInfo_list().get(1).getId());
		assertEquals("yes", next.getInfo_list().get(1).getIsSubject());

		IndustryNews market = (IndustryNews) ask(new IndustryNewsParse("3808", "1", "20", "12", "1"));
		assertEquals(1, market.getInfo_list().size());
		assertEquals("", market.getPage_flag());

		IndustryNews topic = (IndustryNews) ask(new IndustryNewsParse("104"));
		assertEquals("Topic story", topic.getInfo_list().get(0).getTitle());
		assertTrue(topic.getInfo_list().get(0).getContent_url().startsWith("http://127.0.0.1:"));

		IndustryNews found = (IndustryNews) ask(new IndustryNewsParse("3808", "1", "20", "", "1", "steel", "", ""));
		assertEquals(1, found.getInfo_list().size());
		assertEquals("103", found.getInfo_list().get(0).getId());
	}

	@Test
	public void yellowPagesAndExhibitionsBySection() {
		YellowPageListEntity yellow = (YellowPageListEntity) ask(new YellowParse1_2("3808", "2", ""));
		assertEquals(1, yellow.getYcList().size());
		assertEquals(2, yellow.getEnterpriseList().size());
		assertNull(yellow.getExhibitionList());

		SubSectionListEntity machinery = (SubSectionListEntity) ask(new YellowParse1_3("3808", "2", "21", "1", ""));
		assertEquals(1, machinery.getEnterpriseList().size());
		assertEquals("North Works", machinery.getEnterpriseList().get(0).getName());
		assertEquals("2", machinery.getEnterpriseList().get(0).getIsVip());

		YellowPageListEntity fairs = (YellowPageListEntity) ask(new ExhibitionParse1_2("3808", "4", ""));
		assertEquals("Fairs", fairs.getYcList().get(0).getCategoryName());
		assertEquals("301", fairs.getEnterpriseList().get(0).getId());
		assertEquals("North Works", fairs.getEnterpriseList().get(0).getTitle());
		assertEquals(2, fairs.getExhibitionList().size());

		SubSectionListEntity spring = (SubSectionListEntity) ask(new ExhibitionParse1_3("3808", "4", "41", "1", ""));
		assertEquals(1, spring.getExhibitionList().size());
		assertEquals("2027-03-01", spring.getExhibitionList().get(0).getDate());
	}

	@Test
	public void searchKeepsToItsSection() {
		SubSectionListEntity enterprises = (SubSectionListEntity) ask(new YellowParse1_4("2", "1", "20", "tools", "", "", "", ""));
		assertEquals("East Tools", enterprises.getEnterpriseList().get(0).getName());
		assertEquals(1, enterprises.getEnterpriseList().size());
		assertNull(enterprises.getProductList());

		SubSectionListEntity later = (SubSectionListEntity) ask(new YellowParse1_4("4", "1", "20", "", "", "", "2027-06-01", ""));
		assertEquals("Autumn Expo", later.getExhibitionList().get(0).getTitle());
		assertEquals(1, later.getExhibitionList().size());

		SubSectionListEntity pumps = (SubSectionListEntity) ask(new YellowParse1_4("6", "1", "20", "Pump", "", "", "", ""));
		assertEquals(2, pumps.getProductList().size());
		assertEquals("North Works", pumps.getProductList().get(0).getEnterpriseName());
		assertNull(pumps.getEnterpriseList());
	}

	@Test
	public void enterpriseIntroProductsAndCategories() {
		EnterpriseIntro intro = (EnterpriseIntro) ask(new YellowParser1_7("3808", "301"));
		assertEquals("North Works", intro.getEnterpriseName());
		assertEquals("301", intro.getEnterpriseId());
		assertEquals("yes", intro.getIs_cate());
		assertTrue(intro.getWebSite().endsWith("/page/enterprise/301"));

		ProductListEntity products = (ProductListEntity) ask(new YellowParse1_8("3808", "301", "", "1", "20"));
		assertEquals(2, products.getProductList().size());
		assertEquals("20.00", products.getProductList().get(1).getProductPrice());

		ChannelList categories = (ChannelList) ask(new YellowParser2_10("3808", "301"));
		assertEquals("Pumps", categories.getChannelVec().get(0).getSectionName());
		assertEquals("North app", categories.getAppName());

		CategoryProduct inCategory = (CategoryProduct) ask(new CategoryProdParse("501", ""));
		assertEquals(2, inCategory.getProductList().size());
		assertEquals("1", inCategory.getPageNum());
	}

	@Test
	public void offersAndJobsFilterByEnterpriseKeywordAndVip() {
		Opportunity ofNorth = (Opportunity) ask(new OpportunityParse("3808", "3", "20", "301", "1"));
		assertEquals(1, ofNorth.getmOpportunityList().size());
		assertEquals("1", ofNorth.getmOpportunityList().get(0).getBelong_id());

		Opportunity grain = (Opportunity) ask(new OpportunityParse("3808", "3", "20", "", "1", "grain", ""));
		assertEquals("East Tools", grain.getmOpportunityList().get(0).getCompany());

		JobEntity vip2 = (JobEntity) ask(new JobParse("3808", "8", "20", "", "1", "", "2"));
		assertEquals(1, vip2.getInfo_list().size());
		assertEquals("Driver", vip2.getInfo_list().get(0).getTitle());
	}

	@Test
	public void blogSearchCountsAllAndPagesAfterContentId() {
		BlogsParseEntity first = (BlogsParseEntity) new BlogListParse("trade", "").request(memberUrl());
		assertEquals("3", first.getCount());
		assertEquals(3, first.getBlogInfoList().size());
		BlogsParseEntity after = (BlogsParseEntity) new BlogListParse("trade", "902").request(memberUrl());
		assertEquals("903", after.getBlogInfoList().get(0).getContentID());
		assertEquals(1, after.getBlogInfoList().size());
	}

	@Test
	public void subscriptionAndWeiboCommentChangeTheStore() {
		Constants.mobileNumber = "13800000001";
		LoginResult subscribed = (LoginResult) ask(new SubscriptionParse("301"));
		assertEquals("yes", subscribed.getResult());
		LoginResult again = (LoginResult) ask(new SubscriptionParse("301"));
		assertEquals("no", again.getResult());
		assertEquals(1, server.getStore().all("subscription").size());

		WeiBoParseEntity comment = (WeiBoParseEntity) ask(new YellowParse1_6("3808", "1", "1", "1", "me <too>", "1", ""));
		assertEquals("yes", comment.getResult());
		assertEquals("me <too>", server.getStore().all("weibocomment").get(1).get("detail"));
	}

	@Test
	public void noServerGivesNullAndBrokenReplyGivesNullEntity() throws Exception {
		server.stop();
		server = null;
		assertNull(ask(new IndustryNewsParse("3808", "1", "20")));

		XmlPullParser broken = Xml.newPullParser();
		broken.setInput(new StringReader("<?xml version=\"1.0\"?><dns><enterprisePage_list><enterprise><name>A"));
		assertNull(new YellowParse1_3("3808", "2", "", "1", "").myParser(broken));
	}
}
